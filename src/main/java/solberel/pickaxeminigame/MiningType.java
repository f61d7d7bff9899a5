/*
 * Each constant pairs three texture identifiers, resolved once when the enum loads from the given
 * blocks, with a replacement block and the rarityModifier that MiningGrid takes as its starting
 * treasure modifier; fromBlockState maps a block state back to a constant.
 */
package solberel.pickaxeminigame;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Defines the types of minerals the player can encounter.
 * Uses vanilla block textures for the hard, soft and background layers.
 */
public enum MiningType {
	/**
	 * Arguments are the hard, soft and background texture blocks, the replacement block and
	 * rarityModifier; the replacement repeats the hard block for every type except DIRT.
	 */
	STONE(
			class_2246.field_10340,
			class_2246.field_10566,
			class_2246.field_28888,
			class_2246.field_10340,
			0.8f
	),
	DIRT(
			class_2246.field_10253,
			class_2246.field_28685,
			class_2246.field_37576,
			class_2246.field_10566,
			0.5f
	),
	SAND(
			class_2246.field_9979,
			class_2246.field_10102,
			class_2246.field_10361,
			class_2246.field_9979,
			0.9f
	),
	DEEPSLATE(
			class_2246.field_28888,
			class_2246.field_27165,
			class_2246.field_29031,
			class_2246.field_28888,
			1.2f
	),
	NETHERRACK(
			class_2246.field_10515,
			class_2246.field_10114,
			class_2246.field_23869,
			class_2246.field_10515,
			1.1f
	),
	END(
			class_2246.field_10471,
			class_2246.field_10286,
			class_2246.field_10540,
			class_2246.field_10471,
			1.2f
	);

	public final class_2960 hardTexture;
	public final class_2960 softTexture;
	public final class_2960 backgroundTexture;
	public final float rarityModifier;
	/**
	 * Kept as a block rather than a texture and exposed only through getReplacementBlock.
	 */
	private final class_2248 replacementBlock;

	MiningType(class_2248 hard, class_2248 soft, class_2248 bg, class_2248 replacement, float rarityModifier) {
		this.hardTexture = getBlockTexture(hard);
		this.softTexture = getBlockTexture(soft);
		this.backgroundTexture = getBlockTexture(bg);
		this.replacementBlock = replacement;
		this.rarityModifier = rarityModifier;
	}

	/**
	 * Helper method to convert a Block reference into its internal texture file path.
	 * Example for Stone: converts to "minecraft:textures/block/stone.png"
	 */
	private static class_2960 getBlockTexture(class_2248 block) {
		// The texture keeps the block identifier's namespace and wraps its path as
		// textures/block/<path>.png.
		class_2960 blockId = class_7923.field_41175.method_10221(block);
		return class_2960.method_60655(blockId.method_12836(), "textures/block/" + blockId.method_12832() + ".png");
	}

	public class_2248 getReplacementBlock() {
		return replacementBlock;
	}

	public static MiningType fromBlockState(class_2680 state) {
		// Checks run in order and the first match wins; SAND and DIRT each accept several blocks,
		// and any unlisted state returns null.
		if (state.method_27852(class_2246.field_10340)) {
			return STONE;
		} else if (state.method_27852(class_2246.field_28888)) {
			return DEEPSLATE;
		} else if (state.method_27852(class_2246.field_10515)) {
			return NETHERRACK;
		} else if (state.method_27852(class_2246.field_10471)) {
			return END;
		} else if (state.method_27852(class_2246.field_10102) || state.method_27852(class_2246.field_9979) || state.method_27852(class_2246.field_10534) || state.method_27852(class_2246.field_10344)) {
			return SAND;
		} else if (state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_10253) || state.method_27852(class_2246.field_10219)) {
			return DIRT;
		}
		return null;
	}
}
