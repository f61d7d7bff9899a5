/*
 * Registers the mod's network payloads and runs the server side of the mining minigame. On each
 * server tick, tickSpots drops every online player's spots that have outlived the timeout and may
 * place one new spot through findSpot. Each change reaches the client as a SpotUpdatePayload. A
 * dig request is granted only for a spot in the requesting player's own map, which consumes it;
 * the block is then replaced and an OpenMinigamePayload starts the minigame on the client.
 * Collected rewards reported back are rebuilt as stacks from the configured treasure table. The
 * spots map is shared by the tick handler, the dig receiver and findSpot.
 */
package solberel.pickaxeminigame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * Main entry point: the config, the payloads, and the server side of the sparkling spots, the dig
 * requests and the rewards.
 */
public class Pickaxeminigame implements ModInitializer {
	public static final String MOD_ID = "pickaxeminigame";
	/**
	 * Fields are read on every tick and request, so assigning them takes effect at once. The tests
	 * rely on this.
	 */
	public static final MiningConfig CONFIG = MiningConfig.createDefault();

	// Each player's spots, with the server tick at which each appeared
	private static final Map<UUID, Map<class_2338, Integer>> spots = new HashMap<>();
	/**
	 * Used both for spot placement and for choosing among reward entries that share an item.
	 */
	private static final Random random = new Random();

	/**
	 * Server to client: open the minigame. Client to server: the player wants to dig a spot.
	 */
	public record OpenMinigamePayload(String typeName, class_2338 pos, String forcedGridSize, boolean forcedSuperStable) implements class_8710 {
		public static final class_8710.class_9154<OpenMinigamePayload> ID = new class_8710.class_9154<>(class_2960.method_60655(MOD_ID, "open_minigame"));
		/**
		 * Encodes the four fields in this order. The same codec is registered for both directions
		 * in onInitialize.
		 */
		public static final class_9139<ByteBuf, OpenMinigamePayload> CODEC = class_9139.method_56905(
				class_9135.field_48554, OpenMinigamePayload::typeName,
				class_2338.field_48404, OpenMinigamePayload::pos,
				class_9135.field_48554, OpenMinigamePayload::forcedGridSize,
				class_9135.field_48547, OpenMinigamePayload::forcedSuperStable,
				OpenMinigamePayload::new);

		/**
		 * An empty grid size and false mean nothing is forced. The client's dig request uses this
		 * form.
		 */
		public OpenMinigamePayload(String typeName, class_2338 pos) {
			this(typeName, pos, "", false);
		}

		@Override
		public class_8710.class_9154<OpenMinigamePayload> method_56479() {
			return ID;
		}
	}

	/**
	 * Server to client: a spot of this player appears (add) or goes.
	 */
	public record SpotUpdatePayload(class_2338 pos, boolean add) implements class_8710 {
		public static final class_8710.class_9154<SpotUpdatePayload> ID = new class_8710.class_9154<>(class_2960.method_60655(MOD_ID, "spot_update"));
		public static final class_9139<ByteBuf, SpotUpdatePayload> CODEC = class_9139.method_56435(
				class_2338.field_48404, SpotUpdatePayload::pos,
				class_9135.field_48547, SpotUpdatePayload::add,
				SpotUpdatePayload::new);

		@Override
		public class_8710.class_9154<SpotUpdatePayload> method_56479() {
			return ID;
		}
	}

	/**
	 * Client to server at the end of a level: one collected item and how many of it.
	 */
	public record CollectRewardPayload(String itemId, int count) implements class_8710 {
		public static final class_8710.class_9154<CollectRewardPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(MOD_ID, "collect_reward"));
		public static final class_9139<ByteBuf, CollectRewardPayload> CODEC = class_9139.method_56435(
				class_9135.field_48554, CollectRewardPayload::itemId,
				class_9135.field_49675, CollectRewardPayload::count,
				CollectRewardPayload::new);

		@Override
		public class_8710.class_9154<CollectRewardPayload> method_56479() {
			return ID;
		}
	}

	@Override
	public void onInitialize() {
		PayloadTypeRegistry.playC2S().register(OpenMinigamePayload.ID, OpenMinigamePayload.CODEC);
		// Registered for both directions because one payload type serves both as the request and
		// as the reply that opens the screen.
		PayloadTypeRegistry.playS2C().register(OpenMinigamePayload.ID, OpenMinigamePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(SpotUpdatePayload.ID, SpotUpdatePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(CollectRewardPayload.ID, CollectRewardPayload.CODEC);

		ServerPlayNetworking.registerGlobalReceiver(OpenMinigamePayload.ID, (payload, context) -> {
			class_3222 player = context.player();
			// Only a spot of this player can be dug, and only once
			Map<class_2338, Integer> own = spots.get(player.method_5667());
			// remove both tests for the spot and consumes it, so a repeated request finds null and
			// is dropped. A player whose map has not yet been created by tickSpots is dropped too.
			if (own == null || own.remove(payload.pos()) == null) return;
			// The client is told the spot is gone before the block is checked, so a spot whose
			// block changed still disappears.
			ServerPlayNetworking.send(player, new SpotUpdatePayload(payload.pos(), false));

			class_1937 world = player.method_37908();
			MiningType type = MiningType.fromBlockState(world.method_8320(payload.pos()));
			// If the block is no longer minable, the spot stays consumed but no minigame opens.
			if (type == null) return;
			// Putting the type's replacement block in place leaves a visible trace of the dig in
			// the world.
			world.method_8501(payload.pos(), type.getReplacementBlock().method_9564());
			ServerPlayNetworking.send(player, new OpenMinigamePayload(type.name(), payload.pos(), "", false));
		});

		ServerPlayNetworking.registerGlobalReceiver(CollectRewardPayload.ID, (payload, context) -> {
			// Entries sharing the item (the enchanted books) are picked at random
			class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(payload.itemId()));
			List<MiningConfig.TreasureEntry> entries = CONFIG.possibleTreasures.stream()
					.filter(e -> e.isValid() && e.getItem() == item)
					.toList();
			if (entries.isEmpty()) return;
			class_1799 stack = entries.get(random.nextInt(entries.size())).createStack(context.player().method_56673());
			// The count from the client replaces whatever count createStack produced.
			stack.method_7939(payload.count());
			context.player().method_31548().method_7398(stack);
		});

		ServerTickEvents.END_SERVER_TICK.register(Pickaxeminigame::tickSpots);
	}

	private static void tickSpots(MinecraftServer server) {
		int now = server.method_3780();
		for (class_3222 player : server.method_3760().method_14571()) {
			// Creates the map for each online player, which the dig receiver needs before it can
			// grant anything.
			Map<class_2338, Integer> own = spots.computeIfAbsent(player.method_5667(), id -> new HashMap<>());
			own.entrySet().removeIf(spot -> {
				// With a timeout of 1 second (20 ticks), a spot placed at tick 100 survives
				// through tick 119 and is removed at tick 120.
				if (now - spot.getValue() < CONFIG.spotTimeoutSeconds * 20) return false;
				ServerPlayNetworking.send(player, new SpotUpdatePayload(spot.getKey(), false));
				return true;
			});

			// At most one new spot per player per tick, and only below the cap. A spawn chance of
			// 0 never passes the roll; a chance of 1 always does.
			if (own.size() >= CONFIG.maxSpotsPerPlayer || random.nextFloat() >= CONFIG.spawnChancePerTick) continue;
			class_2338 pos = findSpot(player);
			if (pos != null) {
				own.put(pos, now);
				ServerPlayNetworking.send(player, new SpotUpdatePayload(pos, true));
			}
		}
	}

	/**
	 * A few random tries for a minable block near the player, with a face open to air, that is
	 * no spot yet.
	 */
	private static class_2338 findSpot(class_3222 player) {
		class_1937 world = player.method_37908();
		int r = CONFIG.spawnRadius;
		// After 20 failed tries no spot is placed on this tick.
		for (int i = 0; i < 20; i++) {
			// Each axis gets an offset in [-r, r] around the player's block, so r = 1 samples a
			// 3×3×3 cube.
			class_2338 pos = player.method_24515().method_10069(random.nextInt(2 * r + 1) - r, random.nextInt(2 * r + 1) - r, random.nextInt(2 * r + 1) - r);
			if (MiningType.fromBlockState(world.method_8320(pos)) == null) continue;
			// Checked against every player's spots, so two players never hold the same position.
			if (spots.values().stream().anyMatch(own -> own.containsKey(pos))) continue;
			for (class_2350 dir : class_2350.values()) {
				// One of the six neighbours being air is enough; fully buried blocks are skipped.
				if (world.method_8320(pos.method_10093(dir)).method_26215()) return pos;
			}
		}
		return null;
	}
}
