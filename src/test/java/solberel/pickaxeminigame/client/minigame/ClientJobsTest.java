/*
 * Integration tests of the client, driven through the stub host: sparkle particles, the dig
 * dialog, the minigame opened by a server payload, tile clicks and level-end rewards. The helpers
 * open, click and press turn payloads, grid coordinates and button labels into host commands.
 */
package solberel.pickaxeminigame.client.minigame;

import static org.junit.jupiter.api.Assertions.*;
import static solberel.pickaxeminigame.Host.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import solberel.pickaxeminigame.MiningGrid;
import solberel.pickaxeminigame.Pickaxeminigame;
import solberel.pickaxeminigame.Pickaxeminigame.OpenMinigamePayload;
import solberel.pickaxeminigame.client.PickaxeminigameClient;

class ClientJobsTest {
	@BeforeEach
	void start() throws Exception {
		reset();
	}

	/** The server opens the minigame, as after a granted dig. */
	private MiningMinigameScreen open(OpenMinigamePayload payload) throws Exception {
		// Sent as the server would. The tick delivers it and opens the screen.
		ServerPlayNetworking.send(player(), payload);
		run("tick 1");
		return (MiningMinigameScreen) class_310.method_1551().field_1755;
	}

	private String click(MiningMinigameScreen screen, int x, int y) throws Exception {
		// One pixel inside the tile's top-left corner keeps the click clear of the tile's edge.
		return run("click " + (screen.gridX + x * screen.tileSize + 1) + " " + (MiningMinigameScreen.GRID_TOP + y * screen.tileSize + 1));
	}

	private String press(MiningMinigameScreen screen, String label) throws Exception {
		// Throws if no button has the label, for example Next Level before a win.
		class_4185 button = screen.buttons.stream().filter(b -> b.message.getString().equals(label)).findFirst().orElseThrow();
		return run("click " + (button.x + 1) + " " + (button.y + 1));
	}

	@Test
	void sparklesShowOnNearbySpotsOnly() throws Exception {
		class_2338 spot = spawnSpot();
		run("particles");
		// Particles show near the spot. Moving away or turning the block to air stops them.
		assertNotEquals("particles 0\n", run("tick 200", "particles"));
		run("tp 100 64 0", "tick 200");
		assertEquals("particles 0\n", run("particles"));
		run("tp 0.5 64 0.5", "fill " + spot + " " + spot + " minecraft:air", "tick 200");
		assertEquals("particles 0\n", run("particles"));
	}

	@Test
	void useOnASpotOpensTheDigDialog() throws Exception {
		class_2338 spot = spawnSpot();
		// Using a block that is no spot passes.
		assertEquals("use PASS\nscreen none\n", run("use 5 63 5", "screen"));
		String used = run("use " + spot, "screen");
		assertTrue(used.startsWith("sound minecraft:block.amethyst_block.chime pitch 1.0\nuse SUCCESS\nscreen DigDialogScreen\n"), used);
		// A spot whose block is no longer minable passes
		assertTrue(run("key 256", "fill " + spot + " " + spot + " minecraft:obsidian", "use " + spot, "screen").endsWith("use PASS\nscreen none\n"));
	}

	@Test
	void theDialogClosesOnNoAndAsksTheServerOnYes() throws Exception {
		class_2338 spot = spawnSpot();
		run("use " + spot);
		// This click closes the dialog without a request, so the spot stays.
		assertEquals("sound minecraft:ui.button.click pitch 1.0\nclick handled\nscreen none\n", run("click 290 175", "screen"));
		assertTrue(PickaxeminigameClient.clientActiveSpots.contains(spot));

		run("use " + spot);
		assertTrue(run("click 350 175", "screen").endsWith("screen none\n"));
		// The minigame opens only after the server's reply arrives on the next tick, and the spot
		// is gone by then.
		assertTrue(run("tick 1", "screen").contains("screen MiningMinigameScreen"));
		assertFalse(PickaxeminigameClient.clientActiveSpots.contains(spot));
	}

	@Test
	void theServersOpenPayloadOpensTheMinigameForItsType() throws Exception {
		open(new OpenMinigamePayload("SAND", new class_2338(0, 20, 0), "HUGE", true));
		String shown = run("screen");
		assertTrue(shown.contains("text Huge SAND Deposit [Super Stable]\n"), shown);
		assertTrue(shown.contains("text Tool: Stone Pickaxe\n"), shown);

		// The screen for a GRAVEL payload is titled as a STONE deposit.
		open(new OpenMinigamePayload("GRAVEL", new class_2338(0, 20, 0)));
		assertTrue(run("screen").contains("STONE Deposit"));
	}

	@Test
	void aClickDigsTheTileUnderItWithTheCurrentTool() throws Exception {
		MiningMinigameScreen screen = open(new OpenMinigamePayload("DIRT", new class_2338(0, 40, 0)));
		MiningGrid grid = screen.grid;
		int stone = grid.getStoneHealth(1, 2);
		int stability = grid.getStabilityRemaining();
		// Tile (1,2) of this deposit has stone, and one hit costs one stability.
		assertTrue(click(screen, 1, 2).contains("sound minecraft:block.stone.hit"));
		assertEquals(stone - 1, grid.getStoneHealth(1, 2));
		assertEquals(stability - 1, grid.getStabilityRemaining());

		// x = 2 lies left of the grid, so the click is ignored and costs nothing.
		assertEquals("click ignored\n", run("click 2 100"));
		assertEquals(stability - 1, grid.getStabilityRemaining());

		press(screen, "Switch Tool");
		assertEquals(MiningGrid.Tool.DIAMOND_PICKAXE, grid.getCurrentTool());
	}

	@Test
	void aWonLevelGivesItsTreasuresOnceAndTheNextLevelRefillsStability() throws Exception {
		// A large multiplier gives enough stability to clear the whole grid by clicking every tile
		// until the level ends.
		Pickaxeminigame.CONFIG.stabilityMultiplier = 100;
		MiningMinigameScreen screen = open(new OpenMinigamePayload("STONE", new class_2338(0, 40, 0)));
		MiningGrid grid = screen.grid;
		while (!grid.isGameOver()) {
			for (int y = 0; y < grid.getHeight(); y++)
				for (int x = 0; x < grid.getWidth(); x++) click(screen, x, y);
		}
		assertTrue(grid.hasWon());
		assertFalse(grid.getCollectedItems().isEmpty());
		String inventory = run("inv");
		// One stack per collected item arrives in the inventory.
		assertTrue(inventory.startsWith("inventory " + grid.getCollectedItems().size() + "\n"), inventory);
		grid.getCollectedItems().forEach((item, count) -> assertTrue(inventory.contains("stack " + count + "x " + item), inventory));

		int stability = grid.getStabilityRemaining();
		press(screen, "Next Level");
		assertFalse(grid.isGameOver());
		// Next Level adds 45, capped at the maximum.
		assertEquals(Math.min(grid.getMaxStability(), stability + 45), grid.getStabilityRemaining());
	}
}
