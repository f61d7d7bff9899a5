package solberel.pickaxeminigame;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.client.main.Main;
import solberel.pickaxeminigame.client.PickaxeminigameClient;

/**
 * Drives the game host in stubs/ as a player would, and gives each test the same start.
 */
public final class Host {
	/** Runs the commands and returns what the host printed. */
	public static String run(String... commands) throws Exception {
		Main.start();
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, UTF_8));
		try {
			for (String command : commands) Main.run(command);
		} finally {
			System.setOut(console);
		}
		return out.toString(UTF_8);
	}

	/** Closes the screen, lets every spot expire, restores the floor and empties the inventory. */
	public static void reset() throws Exception {
		MiningConfig config = Pickaxeminigame.CONFIG;
		config.spawnChancePerTick = 0;
		config.spotTimeoutSeconds = 0;
		config.stabilityMultiplier = 1;
		run("key 256", "tp 0.5 64 0.5", "fill -1 63 -1 1 63 1 minecraft:stone", "tick 2");
		config.spotTimeoutSeconds = 180;
		config.spawnRadius = 1;
		player().method_31548().field_7547.clear();
	}

	/** Lets the server place one spot next to the player and returns it as the client knows it. */
	public static class_2338 spawnSpot() throws Exception {
		Pickaxeminigame.CONFIG.spawnChancePerTick = 1;
		while (PickaxeminigameClient.clientActiveSpots.isEmpty()) run("tick 1");
		Pickaxeminigame.CONFIG.spawnChancePerTick = 0;
		return PickaxeminigameClient.clientActiveSpots.iterator().next();
	}

	public static class_3222 player() {
		return class_310.method_1551().method_1576().method_3760().method_14571().get(0);
	}
}
