// Stand-in for Minecraft's RegistryWrapper: its WrapperLookup, the registries that registry-aware ops read.
package net.minecraft;

import com.mojang.serialization.DynamicOps;
import java.util.Set;

public interface class_7225 {
	interface class_7874 {
		Set<String> enchantments();

		default <V> class_6903<V> method_57093(DynamicOps<V> ops) {
			return new class_6903<>(ops, this);
		}
	}
}
