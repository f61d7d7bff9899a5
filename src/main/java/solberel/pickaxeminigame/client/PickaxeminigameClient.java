/*
 * Client setup that registers InteractionManager and two payload receivers sharing the static
 * clientActiveSpots set. An open-minigame payload becomes a MiningMinigameScreen built from its
 * type name, position, forced grid size and forced super-stable flag. A spot-update payload adds
 * or removes one position in the set, which InteractionManager reads for clicks and sparkles.
 */
package solberel.pickaxeminigame.client;

import solberel.pickaxeminigame.MiningType;
import solberel.pickaxeminigame.Pickaxeminigame;
import solberel.pickaxeminigame.client.minigame.InteractionManager;
import solberel.pickaxeminigame.client.minigame.MiningMinigameScreen;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class PickaxeminigameClient implements ClientModInitializer {
    // Cache for active spots (for rendering sparkles)
    public static final Set<class_2338> clientActiveSpots = new HashSet<>();

    @Override
    public void onInitializeClient() {
        InteractionManager.register();
        
        ClientPlayNetworking.registerGlobalReceiver(Pickaxeminigame.OpenMinigamePayload.ID, (payload, context) -> {
            MiningType type;
            try {
                // An unknown name makes valueOf throw, and so does a null name; both cases fall
                // back to STONE instead of dropping the payload.
                type = MiningType.valueOf(payload.typeName());
            } catch (Exception e) {
                type = MiningType.STONE;
            }
            // A copy is needed because the lambda below can only capture effectively final
            // locals.
            final MiningType finalType = type;
            
            // The screen is built inside execute with the copied type, so every field of the
            // payload is read when that task runs.
            context.client().execute(() -> 
                class_310.method_1551().method_1507(new MiningMinigameScreen(finalType, payload.pos(), payload.forcedGridSize(), payload.forcedSuperStable()))
            );
        });
        
        ClientPlayNetworking.registerGlobalReceiver(Pickaxeminigame.SpotUpdatePayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // Because this is a set, a repeated add or a remove of an absent position changes
                // nothing.
                if (payload.add()) {
                    clientActiveSpots.add(payload.pos());
                } else {
                    clientActiveSpots.remove(payload.pos());
                }
            });
        });
    }
}
