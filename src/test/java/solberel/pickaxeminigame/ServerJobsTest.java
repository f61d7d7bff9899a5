/*
 * Integration tests of the server side, driven through the stub host: payload registration per
 * direction, spot spawning and expiry, dig requests and reward stacks. Each test starts from
 * Host.reset. clientSpots is the client's live set of spots, kept current by SpotUpdatePayloads.
 */
package solberel.pickaxeminigame;

import static org.junit.jupiter.api.Assertions.*;
import static solberel.pickaxeminigame.Host.*;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import solberel.pickaxeminigame.Pickaxeminigame.CollectRewardPayload;
import solberel.pickaxeminigame.Pickaxeminigame.OpenMinigamePayload;
import solberel.pickaxeminigame.Pickaxeminigame.SpotUpdatePayload;
import solberel.pickaxeminigame.client.PickaxeminigameClient;

class ServerJobsTest {
	private final Set<class_2338> clientSpots = PickaxeminigameClient.clientActiveSpots;

	@BeforeEach
	void start() throws Exception {
		reset();
	}

	@Test
	void entrypointsRegisterEachPayloadForItsDirection() {
		var open = new OpenMinigamePayload("DIRT", new class_2338(1, -2, 3), "HUGE", true);
		var spot = new SpotUpdatePayload(new class_2338(-4, 63, 7), true);
		var reward = new CollectRewardPayload("minecraft:diamond", 3);
		// transfer passes a payload through the codec registered for that direction. A direction
		// without a registration throws.
		assertEquals(open, PayloadTypeRegistry.playC2S().transfer(open));
		assertEquals(open, PayloadTypeRegistry.playS2C().transfer(open));
		assertEquals(spot, PayloadTypeRegistry.playS2C().transfer(spot));
		assertEquals(reward, PayloadTypeRegistry.playC2S().transfer(reward));
		assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.playC2S().transfer(spot));
		assertThrows(IllegalArgumentException.class, () -> PayloadTypeRegistry.playS2C().transfer(reward));
	}

	@Test
	void spotsAppearOnOpenMinableBlocksUpToTheMaximum() throws Exception {
		// A wide radius and a certain spawn fill the cap well within 100 ticks.
		Pickaxeminigame.CONFIG.spawnRadius = 30;
		Pickaxeminigame.CONFIG.spawnChancePerTick = 1;
		run("tick 100");
		assertEquals(Pickaxeminigame.CONFIG.maxSpotsPerPlayer, clientSpots.size());
		// Only the floor, stone under air, has a face open to air
		for (class_2338 pos : clientSpots) assertEquals(63, pos.method_10264());
	}

	@Test
	void spotsExpireAfterTheirTimeout() throws Exception {
		Pickaxeminigame.CONFIG.spotTimeoutSeconds = 1;
		class_2338 spot = spawnSpot();
		// The spot appeared on the last tick of spawnSpot, so 19 more ticks stay under the 20-tick
		// timeout and the 20th removes it.
		run("tick 19");
		assertTrue(clientSpots.contains(spot));
		run("tick 1");
		assertTrue(clientSpots.isEmpty());
	}

	@Test
	void aDigRequestIsGrantedOnlyForTheOwnSpot() throws Exception {
		// A grass floor makes the spot a DIRT type, whose replacement is dirt.
		run("fill -1 63 -1 1 63 1 minecraft:grass_block");
		class_2338 spot = spawnSpot();
		// A position that is no spot opens nothing.
		ClientPlayNetworking.send(new OpenMinigamePayload("DIRT", spot.method_10069(5, 0, 5)));
		assertTrue(run("tick 1", "screen").contains("screen none"));

		ClientPlayNetworking.send(new OpenMinigamePayload("DIRT", spot));
		assertTrue(run("tick 1", "screen").contains("DIRT Deposit"));
		assertTrue(clientSpots.isEmpty());
		assertTrue(class_310.method_1551().field_1687.method_8320(spot).method_27852(class_2246.field_10566));

		// The spot is used up
		ClientPlayNetworking.send(new OpenMinigamePayload("DIRT", spot));
		// Escape closes the minigame first, so "screen none" shows that the used-up spot opened
		// nothing new.
		assertTrue(run("key 256", "tick 1", "screen").contains("screen none"));
	}

	@Test
	void rewardsBecomeStacksThroughTheDropTable() throws Exception {
		ClientPlayNetworking.send(new CollectRewardPayload("minecraft:enchanted_book", 1));
		ClientPlayNetworking.send(new CollectRewardPayload("minecraft:coal", 7));
		// An item missing from the table gives nothing, hence two stacks.
		ClientPlayNetworking.send(new CollectRewardPayload("cobblemon:master_ball", 1));
		String inventory = run("inv");
		assertTrue(inventory.contains("inventory 2"), inventory);
		assertTrue(inventory.matches("(?s).*stack 1x minecraft:enchanted_book \\{\"minecraft:stored_enchantments\":\\{levels:\\{\"minecraft:[a-z_]+\":[1-5]}}}\n.*"), inventory);
		assertTrue(inventory.contains("stack 7x minecraft:coal\n"), inventory);
	}
}
