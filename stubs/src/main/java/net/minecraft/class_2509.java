// Stand-in for Minecraft's NbtOps: the ops under which NBT values are decoded.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public class class_2509 implements DynamicOps<Object> {
	public static final class_2509 field_11560 = new class_2509();
}
