/*
 * Client-side use of PickaxeminigameClient.clientActiveSpots, which both callbacks here only read.
 * A block-use callback turns a click on a listed position whose block state maps to a MiningType
 * into a DigDialogScreen. An end-of-tick callback scatters particles on the exposed faces of
 * listed blocks near the player. One shared random source drives all particle chances.
 */
package solberel.pickaxeminigame.client.minigame;

import solberel.pickaxeminigame.MiningType;
import solberel.pickaxeminigame.client.PickaxeminigameClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class InteractionManager {

    private static final class_5819 random = class_5819.method_43047();

    public static void register() {
        // Manual Interaction (Right-Click)
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (hand != class_1268.field_5808) return class_1269.field_5811;
            // A click that fails these checks gets field_5811. So does a click on an unlisted
            // position, or on a listed one whose state fromBlockState maps to null.
            if (!world.field_9236) return class_1269.field_5811;

            class_2338 pos = hitResult.method_17777();
            if (PickaxeminigameClient.clientActiveSpots.contains(pos)) {
                class_2680 state = world.method_8320(pos);
                MiningType type = MiningType.fromBlockState(state);
                if (type != null) {
                    class_310.method_1551().method_1507(new DigDialogScreen(type, pos));
                    return class_1269.field_5812;
                }
                return class_1269.field_5811;
            }

            return class_1269.field_5811;
        });

        // Visual Particle Trigger
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1687 == null || client.field_1724 == null) return;
            if (client.method_1493()) return; // Don't spawn particles if paused

            // An exception anywhere in the loop ends that tick's pass, so the remaining spots get
            // no particles until the next tick.
            try {
                for (class_2338 pos : PickaxeminigameClient.clientActiveSpots) {
                    // Only spawn within 30 blocks of the player
                    if (pos.method_19770(client.field_1724.method_19538()) > 30*30) continue;

                    class_2680 state = client.field_1687.method_8320(pos);
                    if (state.method_26215()) continue;

                    // Randomize particle spawn chance per tick for subtle effect
                    if (random.method_43057() < 0.15f) {
                        // Each nearby spot has a 0.15 chance per tick. With one exposed face and
                        // the 0.5 face chance below, that averages 0.075 particles per tick.
                        spawnSparkle(client.field_1687, pos);
                    }
                }
            } catch (Exception e) {
                // Ignore errors while iterating the spots
            }
        });
    }

    private static void spawnSparkle(class_638 world, class_2338 pos) {
        // Sparkle effect on each face exposed to air
        for (class_2350 dir : class_2350.values()) {
            // A face counts as exposed when the neighbouring position in that direction reports
            // method_26215; other faces get nothing.
            class_2338 neighbor = pos.method_10093(dir);
            if (world.method_8320(neighbor).method_26215()) {
                // Spawn on this specific face
                double x = pos.method_10263() + 0.5 + dir.method_10148() * 0.51;
                double y = pos.method_10264() + 0.5 + dir.method_10164() * 0.51;
                double z = pos.method_10260() + 0.5 + dir.method_10165() * 0.51;
                
                // Add jitter
                double jitterRange = 0.15;
                // Only spawn if random allows
                if (random.method_43057() < 0.5f) {
                     // Each axis shifts by (draw - 0.5) * 0.15. A draw of 0.9 adds 0.06, and a
                     // draw of 0.1 subtracts 0.06.
                     x += (random.method_43058() - 0.5) * jitterRange;
                     y += (random.method_43058() - 0.5) * jitterRange;
                     z += (random.method_43058() - 0.5) * jitterRange;
                     
                     world.method_8406(class_2398.field_11207, x, y, z, 0, 0, 0);
                }
            }
        }
    }
}
