// Stand-in for Minecraft's RegistryOps: ops that also reach the registries, as registry references need.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public record class_6903<T>(DynamicOps<T> delegate, class_7225.class_7874 registries) implements DynamicOps<T> {
}
