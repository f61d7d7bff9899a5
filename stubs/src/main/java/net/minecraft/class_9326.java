// Stand-in for Minecraft's ComponentChanges: component data decoded from a compound keyed by component type;
// enchantments are registry references, so they decode only under registry-aware ops.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.kyori.adventure.nbt.CompoundBinaryTag;

public record class_9326(class_2487 nbt) {
	public static final Codec<class_9326> field_49589 = new Codec<>() {
		@Override
		public <T> DataResult<Pair<class_9326, T>> decode(DynamicOps<T> ops, T input) {
			if (!(input instanceof class_2487 nbt)) return DataResult.error(() -> "Not a compound: " + input);
			for (String type : nbt.tag().keySet()) {
				// Only the stored enchantments component is accepted here; the real component
				// changes codec decodes every registered component type and the "!" keys that mark
				// removed components.
				if (!type.equals("minecraft:stored_enchantments")) return DataResult.error(() -> "No component with type: " + type);
				if (!(ops instanceof class_6903<?> registryOps)) return DataResult.error(() -> "Can't access registry");
				CompoundBinaryTag levels = nbt.tag().getCompound(type).getCompound("levels");
				for (String enchantment : levels.keySet()) {
					if (!registryOps.registries().enchantments().contains(class_2960.method_60654(enchantment).toString()))
						return DataResult.error(() -> "Unknown registry element: " + enchantment);
				}
			}
			return DataResult.success(Pair.of(new class_9326(nbt), input));
		}
	};
}
