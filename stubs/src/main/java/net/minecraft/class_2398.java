// Stand-in for Minecraft's ParticleTypes: the end rod particle.
package net.minecraft;

public class class_2398 {
	public static final class_2400 field_11207 = new class_2400();
}
