// Stand-in for Minecraft's ItemStack: an item, a count and the component data applied to it.
package net.minecraft;

import net.kyori.adventure.nbt.CompoundBinaryTag;

public class class_1799 {
	final class_1792 item;
	private int count = 1;
	private class_2487 components = new class_2487(CompoundBinaryTag.empty());

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public void method_7939(int count) {
		this.count = count;
	}

	public void method_59692(class_9326 changes) {
		components = new class_2487(components.tag().put(changes.nbt().tag()));
	}

	@Override
	public String toString() {
		return count + "x " + item + (components.tag().size() == 0 ? "" : " " + components);
	}
}
