// Stand-in for Minecraft's SimpleParticleType: a particle without parameters.
package net.minecraft;

public class class_2400 {
}
