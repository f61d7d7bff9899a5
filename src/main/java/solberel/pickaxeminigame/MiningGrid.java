/*
 * Runs one dig-site minigame. The constructor derives a rarity modifier from the type and
 * position. initNewGame rolls grid size, super-stability and a stability budget, and generateLevel
 * fills per-tile stone and dirt counts, bedrock and weighted, non-overlapping treasures. Play
 * alternates between hitTile, which chips layers under the current tool's footprint, charges
 * stability and sets lastHitFeedback and the win/loss flags, and checkAndCollectTreasures, which
 * banks the yields of newly uncovered treasures. startNextLevel keeps size and tool but refills
 * some stability and rebuilds the tiles.
 */
package solberel.pickaxeminigame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_2338;

public class MiningGrid {

	/**
	 * Fixed at construction; it scales both the treasure count in generateLevel and the selection
	 * weights in placeTreasureFromConfig.
	 */
	private final float effectiveRarityModifier;

	public static final int STONE_LAYER_HEALTH = 3;
	public static final int DIRT_LAYER_HEALTH = 2;

	private int width;
	private int height;

	/**
	 * Per-tile hits left on each layer, indexed [y][x]; hitTile removes stone before dirt, and a
	 * tile is open when both counts reach 0.
	 */
	private int[][] stoneHealth;
	private int[][] dirtHealth;
	/**
	 * Null marks an empty tile; canPlaceTreasure relies on non-null entries to keep treasures from
	 * overlapping.
	 */
	private class_1792[][] hiddenItems;
	private boolean[][] hasBedrock;
	private final MiningType type;

	// --- ENUM for available tools ---
	public enum Tool {
		/**
		 * Arguments are footprint size and the stability charged per hitting swing; getToolOffsets
		 * treats any size other than 1 as a 3x3 area.
		 */
		STONE_PICKAXE(1, 1),
		DIAMOND_PICKAXE(3, 3);

		public final int size;
		public final int stabilityCost; 

		Tool(int size, int cost) {
			this.size = size;
			this.stabilityCost = cost;
		}
	}

	public enum HitFeedback { NONE, DIRT, STONE, BEDROCK, REVEAL_ITEM }

	/**
	 * HiddenTreasure has no equals or hashCode, so this set tracks treasure instances by identity.
	 */
	private final Set<HiddenTreasure> collectedTreasures = new HashSet<>();
	private final List<HiddenTreasure> treasures = new ArrayList<>();
	private final Map<class_1792, Integer> collectedItems = new HashMap<>();
	private final Random random = new Random();

	private int stabilityRemaining;
	private int maxStability;
	private boolean gameOver;
	private boolean won;

	private Tool currentTool = Tool.STONE_PICKAXE;

	public enum GridSize {
		NORMAL(""), LARGE("Large"), VERY_LARGE("Very Large"), HUGE("Huge");
		public final String displayName;
		GridSize(String displayName) { this.displayName = displayName; }

		public float getRarityBonus() {
			MiningConfig config = Pickaxeminigame.CONFIG;
			return switch (this) {
				case LARGE -> config.largeGridRarityBonus;
				case VERY_LARGE -> config.veryLargeGridRarityBonus;
				case HUGE -> config.hugeGridRarityBonus;
				default -> 1.0f;
			};
		}
	}

	private GridSize currentGridSize = GridSize.NORMAL;
	private boolean isSuperStable = false;

	/**
	 * Non-null values override the random rolls in initNewGame on every new game.
	 */
	private GridSize forcedGridSize = null;
	private Boolean forcedSuperStable = null;

	/**
	 * Reset only by a valid hitTile call while the game runs; an out-of-range or post-game call
	 * leaves the previous value.
	 */
	public HitFeedback lastHitFeedback = HitFeedback.NONE;

	public MiningGrid(MiningType type, class_2338 pos) {
		this(type, pos, null, null);
	}

	public MiningGrid(MiningType type, class_2338 pos, String forcedGridSizeStr, Boolean forcedSuperStable) {
		this.type = type;
		this.effectiveRarityModifier = calculateEffectiveModifier(type, pos);

		// The string is upper-cased before valueOf, so "huge" gives HUGE, while an unmatched value
		// such as "very large" is ignored and the size is rolled randomly.
		if (forcedGridSizeStr != null && !forcedGridSizeStr.isEmpty()) {
			try {
				this.forcedGridSize = GridSize.valueOf(forcedGridSizeStr.toUpperCase());
			} catch (IllegalArgumentException ignored) {}
		}
		this.forcedSuperStable = forcedSuperStable;

		initNewGame();
	}

	/**
	 * Rolls size, super-stability and the stability budget, then builds the first level.
	 */
	public void initNewGame() {
		MiningConfig config = Pickaxeminigame.CONFIG;

		if (forcedGridSize != null) {
			currentGridSize = forcedGridSize;
			switch (forcedGridSize) {
				// Ranges per size: LARGE 14 to 16 by 9 to 10, VERY_LARGE 17 to 19 by 11 to 12,
				// HUGE 20 to 22 by 13 to 14, otherwise 10 to 13 by 6 to 8.
				case LARGE -> { width = 14 + random.nextInt(3); height = 9 + random.nextInt(2); }
				case VERY_LARGE -> { width = 17 + random.nextInt(3); height = 11 + random.nextInt(2); }
				case HUGE -> { width = 20 + random.nextInt(3); height = 13 + random.nextInt(2); }
				default -> { width = 10 + random.nextInt(4); height = 6 + random.nextInt(3); }
			}
		} else {
			// The chances stack into cumulative thresholds checked from the rarest up: with 0.05,
			// 0.1 and 0.15 the cut-offs are 0.05, 0.15 and 0.30, so a roll of 0.2 gives LARGE and
			// anything from 0.30 up gives NORMAL.
			float sizeRoll = random.nextFloat();
			float hugeThreshold = config.hugeGridChance;
			float veryLargeThreshold = hugeThreshold + config.veryLargeGridChance;
			float largeThreshold = veryLargeThreshold + config.largeGridChance;

			if (sizeRoll < hugeThreshold) {
				currentGridSize = GridSize.HUGE;
				width = 20 + random.nextInt(3); height = 13 + random.nextInt(2);
			} else if (sizeRoll < veryLargeThreshold) {
				currentGridSize = GridSize.VERY_LARGE;
				width = 17 + random.nextInt(3); height = 11 + random.nextInt(2);
			} else if (sizeRoll < largeThreshold) {
				currentGridSize = GridSize.LARGE;
				width = 14 + random.nextInt(3); height = 9 + random.nextInt(2);
			} else {
				currentGridSize = GridSize.NORMAL;
				width = 10 + random.nextInt(4); height = 6 + random.nextInt(3);
			}
		}

		if (forcedSuperStable != null) {
			isSuperStable = forcedSuperStable;
		} else {
			isSuperStable = random.nextFloat() < config.superStableChance;
		}

		float multiplier = config.stabilityMultiplier;
		// Base 85 to 119, scaled up by area over 80 but never down: a 12 by 8 grid gives 96 / 80 =
		// 1.2, so 100 becomes 120, while a 10 by 6 grid keeps 100.
		int baseStability = 85 + random.nextInt(35);

		float sizeMultiplier = (width * height) / 80.0f;
		baseStability = (int)(baseStability * Math.max(1.0f, sizeMultiplier));

		if (isSuperStable) {
			baseStability = (int)(baseStability * config.superStableBonus);
		}

		// Each multiplication truncates to int; the game starts at full stability.
		this.maxStability = (int) (baseStability * multiplier);
		this.stabilityRemaining = maxStability;

		generateLevel();
	}

	public void startNextLevel() {
		// Adds 45, capped at the maximum: 30 of 120 becomes 75, 100 of 120 becomes 120; size,
		// super-stability and tool carry over.
		this.stabilityRemaining = Math.min(maxStability, stabilityRemaining + 45);
		generateLevel();
	}

	public int getTotalTreasureCount() { return treasures.size(); }
	public int getFoundTreasureCount() { return collectedTreasures.size(); }

	private void generateLevel() {
		// Resets every board array, flag and treasure record, so items collected on an earlier
		// level are cleared here too.
		stoneHealth = new int[height][width];
		dirtHealth = new int[height][width];
		hiddenItems = new class_1792[height][width];
		hasBedrock = new boolean[height][width];
		gameOver = false;
		won = false;
		collectedItems.clear();
		collectedTreasures.clear();
		treasures.clear();

		float multiLayerChance = 0.2f;
		float dirtLayerChance = 0.4f;

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Standard stone is 3, doubled layers are 6
				stoneHealth[y][x] = (random.nextFloat() < multiLayerChance) ? 6 : STONE_LAYER_HEALTH;
				// A dirt layer, when present, is 2
				dirtHealth[y][x] = (random.nextFloat() < dirtLayerChance) ? DIRT_LAYER_HEALTH : 0;
			}
		}

		int area = width * height;
		// Bedrock goes down before the treasures, which clear it from their tiles
		for (int i = 0; i < area / 20; i++) placeBedrock();
		// A 12 by 8 grid (area 96) gets 4 bedrock attempts and a base of 2 + nextInt(6), so 2 to 7
		// items; with a modifier of 1.3 a base of 5 gives 6.5, truncated to 6, and the target is
		// never below 3.
		int baseItems = 2 + random.nextInt(Math.max(1, area / 15));
		int targetItems = (int) Math.max(3, baseItems * effectiveRarityModifier);

		// Placement can fail, so at most 150 tries are made and fewer treasures than targeted may
		// end up on the board.
		for (int attempts = 0; treasures.size() < targetItems && attempts < 150; attempts++) {
			placeTreasureFromConfig();
		}
	}

	private void placeBedrock() {
		// Up to 50 random picks; if all land on existing bedrock, this call adds none.
		for (int i = 0; i < 50; i++) {
			int x = random.nextInt(width);
			int y = random.nextInt(height);

			if (!hasBedrock[y][x]) {
				hasBedrock[y][x] = true;
				return;
			}
		}
	}

	private void placeTreasureFromConfig() {
		// Only entries passing isValid take part; with none, no treasure is placed.
		List<MiningConfig.TreasureEntry> validEntries = Pickaxeminigame.CONFIG.possibleTreasures.stream()
				.filter(MiningConfig.TreasureEntry::isValid)
				.toList();

		if (validEntries.isEmpty()) return;

		float totalRarityMod = this.effectiveRarityModifier * currentGridSize.getRarityBonus();

		double totalWeight = 0.0;
		for (MiningConfig.TreasureEntry e : validEntries) {
			// Each weight is (1 / rarity)^(1 / mod): with mod 1 a rarity-4 entry weighs 0.25
			// against 1 for rarity 1 (a 20% share), with mod 2 it weighs 0.5 (33%), so higher
			// modifiers flatten the odds toward rare entries.
			totalWeight += Math.pow(1.0 / e.rarity, 1.0 / totalRarityMod);
		}

		double randomValue = random.nextDouble() * totalWeight;

		// Defaults to the first entry so a pick exists even if rounding leaves randomValue just
		// above 0 after the loop.
		MiningConfig.TreasureEntry selectedEntry = validEntries.get(0);
		for (MiningConfig.TreasureEntry e : validEntries) {
			randomValue -= Math.pow(1.0 / e.rarity, 1.0 / totalRarityMod);
			if (randomValue <= 0.0) {
				selectedEntry = e;
				break;
			}
		}

		class_1792 item = selectedEntry.getItem();
		int w = selectedEntry.width;
		int h = selectedEntry.height;

		for (int i = 0; i < 50; i++) {
			// Start ranges keep the rectangle inside the grid; Math.max keeps the nextInt bound
			// positive when the treasure is larger than the grid, and canPlaceTreasure then
			// rejects that spot.
			int startX = random.nextInt(Math.max(1, width - w + 1));
			int startY = random.nextInt(Math.max(1, height - h + 1));

			if (canPlaceTreasure(startX, startY, w, h)) {
				// Yield is uniform over minYield to maxYield inclusive.
				int amount = selectedEntry.minYield + random.nextInt((selectedEntry.maxYield - selectedEntry.minYield) + 1);
				HiddenTreasure t = new HiddenTreasure(item, startX, startY, w, h, amount);
				treasures.add(t);

				for (int dy = 0; dy < h; dy++) {
					for (int dx = 0; dx < w; dx++) {
						hiddenItems[startY + dy][startX + dx] = item;
						// Clearing bedrock and forcing dirt to 2 means each treasure tile needs
						// its stone (3 or 6) plus 2 dirt hits, 5 or 8 in all.
						hasBedrock[startY + dy][startX + dx] = false;
						// Treasure tiles are always covered by a dirt layer
						dirtHealth[startY + dy][startX + dx] = DIRT_LAYER_HEALTH;
					}
				}
				return;
			}
		}
	}

	private boolean canPlaceTreasure(int x, int y, int w, int h) {
		if (x + w > width || y + h > height) return false;
		for (int dy = 0; dy < h; dy++)
			for (int dx = 0; dx < w; dx++)
				if (hiddenItems[y + dy][x + dx] != null) return false;
		return true;
	}

	// --- TOOL MANAGEMENT METHODS ---

	public Tool getCurrentTool() { return currentTool; }

	public void setTool(Tool tool) { this.currentTool = tool; }

	public void cycleTool() {
		// Wraps around, so DIAMOND_PICKAXE cycles back to STONE_PICKAXE.
		int nextOrdinal = (currentTool.ordinal() + 1) % Tool.values().length;
		currentTool = Tool.values()[nextOrdinal];
	}

	/**
	 * Offsets are {dx, dy} pairs around the hit tile; hitTile skips any that fall off the grid.
	 */
	public int[][] getToolOffsets() {
		if (currentTool.size == 1) {
			return new int[][] { {0, 0} }; // Single hit
		} else {
			// 3x3 AOE Area
			return new int[][] {
					{-1, -1}, {0, -1}, {1, -1},
					{-1, 0},  {0, 0},  {1, 0},
					{-1, 1},  {0, 1},  {1, 1}
			};
		}
	}

	public int getWidth() { return width; }
	public int getHeight() { return height; }
	/**
	 * Out-of-range coordinates read as 0 or false instead of throwing.
	 */
	public int getStoneHealth(int x, int y) { return (x >= 0 && x < width && y >= 0 && y < height) ? stoneHealth[y][x] : 0; }
	public int getDirtHealth(int x, int y) { return (x >= 0 && x < width && y >= 0 && y < height) ? dirtHealth[y][x] : 0; }
	public boolean hasBedrock(int x, int y) { return (x >= 0 && x < width && y >= 0 && y < height) && hasBedrock[y][x]; }
	public int getStabilityRemaining() { return stabilityRemaining; }
	public int getMaxStability() { return maxStability; }
	public boolean isGameOver() { return gameOver; }
	public boolean hasWon() { return won; }
	/**
	 * Read-only view of the collected totals, while getTreasures hands out the live list.
	 */
	public Map<class_1792, Integer> getCollectedItems() { return Collections.unmodifiableMap(collectedItems); }
	public List<HiddenTreasure> getTreasures() { return treasures; }
	public boolean isValidTile(int x, int y) { return x >= 0 && x < width && y >= 0 && y < height; }

	public GridSize getGridSize() { return currentGridSize; }
	public boolean isSuperStable() { return isSuperStable; }

	/**
	 * Returns whether any tile in the footprint was struck; bedrock counts as struck once both
	 * layers above it are gone.
	 */
	public boolean hitTile(int cx, int cy) {
		if (!isValidTile(cx, cy) || gameOver) return false;
		lastHitFeedback = HitFeedback.NONE;

		boolean anyHit = false;

		for (int[] off : getToolOffsets()) {
			int nx = cx + off[0];
			int ny = cy + off[1];

			if (!isValidTile(nx, ny)) continue;

			// Feedback precedence across the footprint: REVEAL_ITEM beats everything, BEDROCK
			// stays unless a reveal follows, STONE replaces only NONE or DIRT, and DIRT is set
			// only from NONE.
			if (hasBedrock[ny][nx] && stoneHealth[ny][nx] == 0 && dirtHealth[ny][nx] == 0) {
				if (lastHitFeedback != HitFeedback.REVEAL_ITEM) lastHitFeedback = HitFeedback.BEDROCK;
				anyHit = true;
			} else if (stoneHealth[ny][nx] > 0) {
				stoneHealth[ny][nx]--;
				anyHit = true;

				if (stoneHealth[ny][nx] == 0 && dirtHealth[ny][nx] == 0 && hiddenItems[ny][nx] != null) {
					lastHitFeedback = HitFeedback.REVEAL_ITEM;
				} else if (lastHitFeedback == HitFeedback.NONE || lastHitFeedback == HitFeedback.DIRT) {
					lastHitFeedback = HitFeedback.STONE;
				}
			} else if (dirtHealth[ny][nx] > 0) {
				// Dirt is only reached once this tile's stone count is 0.
				dirtHealth[ny][nx]--;
				anyHit = true;

				if (dirtHealth[ny][nx] == 0 && hiddenItems[ny][nx] != null) {
					lastHitFeedback = HitFeedback.REVEAL_ITEM;
				} else if (lastHitFeedback == HitFeedback.NONE) {
					lastHitFeedback = HitFeedback.DIRT;
				}
			}
		}

		// Stability cost depends on the selected tool
		if (anyHit) {
			// Charged once per swing, not per tile: a diamond pickaxe costs 3 whether it hits one
			// tile or nine.
			stabilityRemaining -= currentTool.stabilityCost;
		}

		// Win is checked first, so a swing that uncovers the last treasure wins even if stability
		// drops to 0 or below; treasures are not collected here.
		if (isAllTreasuresRevealed()) { gameOver = true; won = true; }
		else if (stabilityRemaining <= 0) { gameOver = true; won = false; }

		return anyHit;
	}

	public boolean checkAndCollectTreasures() {
		boolean newlyCollected = false;
		// Yields of several treasures holding the same item are summed into one total by merge.
		for (HiddenTreasure t : treasures) {
			if (!collectedTreasures.contains(t) && isTreasureFullyRevealed(t)) {
				collectedTreasures.add(t);
				collectedItems.merge(t.item, t.yieldAmount, Integer::sum);
				newlyCollected = true;
			}
		}
		return newlyCollected;
	}

	private boolean isAllTreasuresRevealed() {
		// With an empty treasure list this returns true.
		for (HiddenTreasure t : treasures) if (!isTreasureFullyRevealed(t)) return false;
		return true;
	}

	public boolean isTreasureFullyRevealed(HiddenTreasure t) {
		for (int dy = 0; dy < t.height; dy++)
			for (int dx = 0; dx < t.width; dx++)
				// Bedrock doesn't matter for treasure collection, just the blocking layers
				if (stoneHealth[t.y + dy][t.x + dx] > 0 || dirtHealth[t.y + dy][t.x + dx] > 0)
					return false;
		return true;
	}

	public static class HiddenTreasure {
		public final class_1792 item;
		public final int x, y, width, height;
		public final int yieldAmount;
		public HiddenTreasure(class_1792 item, int x, int y, int width, int height, int yieldAmount) {
			this.item = item; this.x = x; this.y = y; this.width = width; this.height = height; this.yieldAmount = yieldAmount;
		}
	}

	/**
	 * Only STONE and DEEPSLATE are adjusted by pos.method_10264(): below 10 adds 0.5, above 64
	 * subtracts at least 0.3 (at 100, 36 / 128 is about 0.28, so 0.3), making STONE 1.3 at 5 and
	 * 0.5 at 100.
	 */
	private float calculateEffectiveModifier(MiningType type, class_2338 pos) {
		float mod = type.rarityModifier;
		if (type == MiningType.STONE || type == MiningType.DEEPSLATE) {
			if (pos.method_10264() < 10) mod += 0.5f;
			else if (pos.method_10264() > 64) {
				float heightFactor = Math.max(0, (pos.method_10264() - 64) / 128.0f);
				mod -= Math.max(0.3f, heightFactor);
			}
		}
		return mod;
	}
}
