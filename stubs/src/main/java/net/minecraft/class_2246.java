// Stand-in for Minecraft's Blocks: the blocks that the mod and the host's world use, under their vanilla ids.
package net.minecraft;

/**
 * Only these blocks exist in this stub, so any other vanilla block id gives air from the block
 * registry, where Minecraft has a block for every vanilla id.
 */
public class class_2246 {
	public static final class_2248 field_10124 = new class_2248("air");
	public static final class_2248 field_10340 = new class_2248("stone");
	public static final class_2248 field_10566 = new class_2248("dirt");
	public static final class_2248 field_10219 = new class_2248("grass_block");
	public static final class_2248 field_10253 = new class_2248("coarse_dirt");
	public static final class_2248 field_28685 = new class_2248("rooted_dirt");
	public static final class_2248 field_37576 = new class_2248("mud");
	public static final class_2248 field_10102 = new class_2248("sand");
	public static final class_2248 field_10534 = new class_2248("red_sand");
	public static final class_2248 field_9979 = new class_2248("sandstone");
	public static final class_2248 field_10344 = new class_2248("red_sandstone");
	public static final class_2248 field_10361 = new class_2248("cut_sandstone");
	public static final class_2248 field_28888 = new class_2248("deepslate");
	public static final class_2248 field_27165 = new class_2248("tuff");
	public static final class_2248 field_29031 = new class_2248("cobbled_deepslate");
	public static final class_2248 field_10515 = new class_2248("netherrack");
	public static final class_2248 field_10114 = new class_2248("soul_sand");
	public static final class_2248 field_23869 = new class_2248("blackstone");
	public static final class_2248 field_10471 = new class_2248("end_stone");
	public static final class_2248 field_10286 = new class_2248("purpur_block");
	public static final class_2248 field_10540 = new class_2248("obsidian");
}
