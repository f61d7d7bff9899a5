// Stand-in for Minecraft's StringNbtReader: SNBT parsed by adventure-nbt; malformed text throws.
package net.minecraft;

import java.io.IOException;
import net.kyori.adventure.nbt.TagStringIO;

public class class_2522 {
	public static class_2487 method_10718(String snbt) throws IOException {
		return new class_2487(TagStringIO.get().asCompound(snbt));
	}
}
