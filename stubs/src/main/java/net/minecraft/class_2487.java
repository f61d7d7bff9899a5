// Stand-in for Minecraft's NbtCompound: an adventure-nbt compound, printed as SNBT.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

public record class_2487(CompoundBinaryTag tag) {
	@Override
	public String toString() {
		try {
			return TagStringIO.get().asString(tag);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
