// Stand-in for Minecraft's ComponentChanges: component data decoded from a compound; anything else is an error.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public record class_9326(class_2487 nbt) {
	public static final Codec<class_9326> field_49589 = new Codec<>() {
		@Override
		public <T> DataResult<Pair<class_9326, T>> decode(DynamicOps<T> ops, T input) {
			return input instanceof class_2487 nbt ? DataResult.success(Pair.of(new class_9326(nbt), input))
					: DataResult.error(() -> "Not a compound: " + input);
		}
	};
}
