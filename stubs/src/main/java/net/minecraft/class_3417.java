// Stand-in for Minecraft's SoundEvents: the sounds that the mod names.
package net.minecraft;

public class class_3417 {
	public static final class_3414 field_26980 = of("block.amethyst_block.chime");
	public static final class_3414 field_15119 = of("block.enchantment_table.use");
	public static final class_6880.class_6883<class_3414> field_15015 = new class_6880.class_6883<>(of("ui.button.click"));

	private static class_3414 of(String id) {
		return class_3414.method_47908(class_2960.method_60656(id));
	}
}
