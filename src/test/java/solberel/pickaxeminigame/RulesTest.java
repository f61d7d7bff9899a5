/*
 * Unit tests of MiningGrid's digging, stability and level rules, TreasureEntry validation and
 * MiningType block mapping, run against the shared Pickaxeminigame.CONFIG. Tests change config
 * fields directly, and restoreConfig writes them back after each test so none leaks into the next.
 */
package solberel.pickaxeminigame;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_5455;
import solberel.pickaxeminigame.MiningConfig.TreasureEntry;
import solberel.pickaxeminigame.MiningGrid.HitFeedback;

class RulesTest {
	private static final class_2338 POS = new class_2338(0, 40, 0);
	private final MiningConfig config = Pickaxeminigame.CONFIG;
	/**
	 * Copied when each test instance is made, before any test edits the list.
	 */
	private final List<TreasureEntry> table = new ArrayList<>(config.possibleTreasures);

	@AfterEach
	void restoreConfig() {
		config.stabilityMultiplier = 1;
		config.hugeGridChance = 0.01f;
		config.possibleTreasures.clear();
		config.possibleTreasures.addAll(table);
	}

	@Test
	void bedrockLiesUnderTheLayersButNeverUnderATreasure() {
		MiningGrid grid = new MiningGrid(MiningType.STONE, POS, "huge", false);
		for (MiningGrid.HiddenTreasure t : grid.getTreasures())
			for (int y = t.y; y < t.y + t.height; y++)
				for (int x = t.x; x < t.x + t.width; x++) assertFalse(grid.hasBedrock(x, y));

		int x = -1, y = -1;
		for (int ty = 0; ty < grid.getHeight(); ty++)
			for (int tx = 0; tx < grid.getWidth(); tx++) if (grid.hasBedrock(tx, ty)) { x = tx; y = ty; }
		assertTrue(x >= 0, "no bedrock");
		while (grid.getStoneHealth(x, y) + grid.getDirtHealth(x, y) > 0) grid.hitTile(x, y);
		int stability = grid.getStabilityRemaining();
		assertTrue(grid.hitTile(x, y));
		assertEquals(HitFeedback.BEDROCK, grid.lastHitFeedback);
		// A hit on bedrock still costs one stability.
		assertEquals(stability - 1, grid.getStabilityRemaining());
	}

	@Test
	void theDiamondPickaxeHitsThreeByThreeForOneCost() {
		MiningGrid grid = new MiningGrid(MiningType.STONE, POS, "huge", null);
		grid.setTool(MiningGrid.Tool.DIAMOND_PICKAXE);
		int[] stone = new int[9];
		// i % 3 and i / 3 walk the 3×3 block from (4,4) to (6,6), centred on the hit at (5,5).
		for (int i = 0; i < 9; i++) stone[i] = grid.getStoneHealth(4 + i % 3, 4 + i / 3);
		int stability = grid.getStabilityRemaining();
		grid.hitTile(5, 5);
		for (int i = 0; i < 9; i++) assertEquals(stone[i] - 1, grid.getStoneHealth(4 + i % 3, 4 + i / 3));
		// Nine tiles are hit for a cost of 3.
		assertEquals(stability - 3, grid.getStabilityRemaining());
	}

	@Test
	void aLevelEndsWonWhenAllIsRevealedEvenWithoutStabilityElseLost() {
		// A multiplier of 0 leaves no stability, so a single hit ends the level. It is lost while
		// treasures remain and won once the table is emptied.
		config.stabilityMultiplier = 0;
		MiningGrid lost = new MiningGrid(MiningType.STONE, POS, "", null);
		lost.hitTile(0, 0);
		assertTrue(lost.isGameOver());
		assertFalse(lost.hasWon());

		config.possibleTreasures.clear();
		MiningGrid won = new MiningGrid(MiningType.STONE, POS, "", null);
		won.hitTile(0, 0);
		assertTrue(won.hasWon());
	}

	@Test
	void theNextLevelRefills45StabilityUpToTheMaximum() {
		MiningGrid grid = new MiningGrid(MiningType.STONE, POS, "", null);
		int max = grid.getMaxStability();
		grid.hitTile(0, 0);
		grid.startNextLevel();
		assertEquals(max, grid.getStabilityRemaining());

		// Each stone-pickaxe hit costs 1, so the loop stops at exactly max − 50. The next level
		// adds 45, giving max − 5.
		for (int i = 0; grid.getStabilityRemaining() > max - 50; i++) grid.hitTile(i % grid.getWidth(), i / grid.getWidth());
		grid.startNextLevel();
		assertEquals(max - 5, grid.getStabilityRemaining());
	}

	@Test
	void aForcedGridSizeAndSuperStableAreUsedAndAnUnknownSizeIsRolled() {
		MiningGrid large = new MiningGrid(MiningType.STONE, POS, "large", true);
		assertEquals(MiningGrid.GridSize.LARGE, large.getGridSize());
		assertTrue(large.getWidth() >= 14 && large.getWidth() <= 16);
		assertTrue(large.isSuperStable());

		config.hugeGridChance = 1;
		// An unknown size name is rolled, and a huge chance of 1 makes the roll huge.
		assertEquals(MiningGrid.GridSize.HUGE, new MiningGrid(MiningType.STONE, POS, "giant", null).getGridSize());
	}

	@Test
	void theDropTableClampsItsEntriesAndPlacesOnlyValidOnes() {
		// Swapped yield bounds come out ordered, and a rarity of 0 is raised to 1.
		TreasureEntry reversed = new TreasureEntry("minecraft:coal", 1, 1, 5, 2, 0);
		assertEquals(5, reversed.maxYield);
		assertEquals(1, reversed.rarity);
		assertTrue(reversed.isValid());
		assertFalse(new TreasureEntry("cobblemon:master_ball", 4, 4, 1, 1, 1500).isValid());
		assertFalse(new TreasureEntry("Not An Id", 1, 1, 1, 1, 1).isValid());
		// Unreadable extra data still gives a plain book stack.
		assertEquals("1x minecraft:enchanted_book", new TreasureEntry("minecraft:enchanted_book", "{StoredEnchantments:[", 2, 2, 1, 1, 1).createStack(new class_5455()).toString());

		for (MiningGrid.HiddenTreasure t : new MiningGrid(MiningType.STONE, POS, "huge", null).getTreasures())
			assertNotEquals(class_1802.field_8162, t.item);
	}

	@Test
	void blocksMapToTheirMiningType() {
		assertEquals(MiningType.SAND, MiningType.fromBlockState(class_2246.field_10344.method_9564()));
		assertEquals(MiningType.DIRT, MiningType.fromBlockState(class_2246.field_10219.method_9564()));
		assertEquals(MiningType.DEEPSLATE, MiningType.fromBlockState(class_2246.field_28888.method_9564()));
		// A block outside every mining type gives null.
		assertNull(MiningType.fromBlockState(class_2246.field_10540.method_9564()));
	}
}
