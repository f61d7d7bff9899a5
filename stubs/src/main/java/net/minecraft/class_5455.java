// Stand-in for Minecraft's DynamicRegistryManager: the data-driven registries, here the vanilla enchantments that MiningConfig names.
package net.minecraft;

import java.util.Set;

public class class_5455 implements class_7225.class_7874 {
	@Override
	public Set<String> enchantments() {
		return Set.of("minecraft:protection", "minecraft:sharpness", "minecraft:efficiency", "minecraft:unbreaking",
				"minecraft:fortune", "minecraft:looting", "minecraft:feather_falling", "minecraft:mending", "minecraft:silk_touch");
	}
}
