// Stand-in for the game and Fabric Loader: loads the mod through fabric.mod.json, runs one player with an integrated server and a client, and takes commands from standard input.
package net.minecraft.client.main;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import solberel.pickaxeminigame.client.PickaxeminigameClient;

public class Main {
	private static class_310 client;
	private static class_3222 player;
	private static int mouseX, mouseY;

	public static void main(String[] args) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			if (line.isBlank()) continue;
			try {
				run(line);
			} catch (Exception e) {
				System.out.println("error " + e);
			}
		}
	}

	/** Makes the world, the player, the server and the client, then runs the mod's entrypoints; once. */
	public static synchronized void start() throws Exception {
		if (client != null) return;
		System.setProperty("java.awt.headless", "true");
		// Bootstrap: the blocks register themselves as Blocks loads
		class_2246.field_10124.method_9564();
		Map<class_2338, class_2680> blocks = new HashMap<>();
		class_243 spawn = new class_243(0.5, 64, 0.5);
		class_638 clientWorld = new class_638(blocks);
		player = new class_3222(new class_1937(false, blocks), spawn);
		client = new class_310(clientWorld, new class_1657(clientWorld, spawn), new MinecraftServer(player));
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), UTF_8))
				.getAsJsonObject().getAsJsonObject("entrypoints");
		for (String kind : new String[] {"main", "client"}) {
			// Each entry must be a plain class-name string, and both the "main" and "client" lists
			// must be present; Fabric Loader also accepts entries given as objects with a value
			// and adapter, and skips lists that are missing.
			for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
				Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
				if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
				else ((ClientModInitializer) entrypoint).onInitializeClient();
				System.out.println("entrypoint " + kind + " " + name.getAsString());
			}
		}
	}

	public static void run(String line) throws Exception {
		String[] a = line.trim().split("\\s+");
		class_437 screen = client.field_1755;
		switch (a[0]) {
			case "tick" -> {
				for (int i = Integer.parseInt(a[1]); i > 0; i--) {
					// The integrated server stands still while a pausing screen is open
					if (!client.method_1493()) client.method_1576().method_3748(() -> true);
					client.method_1574();
				}
				System.out.println("ticked " + a[1]);
			}
			case "fill" -> {
				class_2680 state = class_7923.field_41175.method_10223(class_2960.method_60654(a[7])).method_9564();
				class_2338 from = pos(a, 1), to = pos(a, 4);
				for (int x = Math.min(from.method_10263(), to.method_10263()); x <= Math.max(from.method_10263(), to.method_10263()); x++)
					for (int y = Math.min(from.method_10264(), to.method_10264()); y <= Math.max(from.method_10264(), to.method_10264()); y++)
						for (int z = Math.min(from.method_10260(), to.method_10260()); z <= Math.max(from.method_10260(), to.method_10260()); z++)
							player.method_37908().method_8501(new class_2338(x, y, z), state);
				System.out.println("filled " + from + " to " + to + " with " + class_7923.field_41175.method_10221(state.block()));
			}
			case "tp" -> {
				player.pos = client.field_1724.pos = new class_243(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
				System.out.println("player at " + a[1] + " " + a[2] + " " + a[3]);
			}
			case "spots" -> System.out.println("spots " + PickaxeminigameClient.clientActiveSpots);
			case "particles" -> {
				System.out.println("particles " + client.field_1687.particles);
				client.field_1687.particles = 0;
			}
			case "use" -> {
				class_1269 result = class_1269.field_5811;
				for (class_1268 hand : class_1268.values())
					if (result == class_1269.field_5811) result = UseBlockCallback.EVENT.invoker().interact(client.field_1724, client.field_1687, hand, new class_3965(pos(a, 1)));
				System.out.println("use " + (result == class_1269.field_5811 ? "PASS" : "SUCCESS"));
			}
			case "screen" -> {
				if (screen == null) {
					System.out.println("screen none");
					return;
				}
				System.out.println("screen " + screen.getClass().getSimpleName());
				for (class_4185 b : screen.buttons)
					System.out.println("button " + b.message.getString() + " at " + b.x + " " + b.y + " size " + b.width + " " + b.height);
				for (String text : draw(screen).texts) System.out.println("text " + text);
			}
			case "click" -> {
				mouseX = Integer.parseInt(a[1]);
				mouseY = Integer.parseInt(a[2]);
				System.out.println("click " + (screen != null && screen.method_25402(mouseX, mouseY, a.length > 3 ? Integer.parseInt(a[3]) : 0) ? "handled" : "ignored"));
			}
			case "key" -> System.out.println("key " + (screen != null && screen.method_25404(Integer.parseInt(a[1]), 0, 0) ? "handled" : "ignored"));
			case "shot" -> {
				ImageIO.write(screen == null ? new class_332().image : draw(screen).image, "png", new File(a[1]));
				System.out.println("shot " + a[1]);
			}
			case "inv" -> {
				System.out.println("inventory " + player.method_31548().field_7547.size());
				for (class_1799 stack : player.method_31548().field_7547) System.out.println("stack " + stack);
			}
			default -> System.out.println("unknown command " + a[0]);
		}
	}

	private static class_2338 pos(String[] a, int from) {
		return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	private static class_332 draw(class_437 screen) {
		class_332 context = new class_332();
		screen.method_25394(context, mouseX, mouseY, 0);
		return context;
	}
}
