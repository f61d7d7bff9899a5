/*
 * Prompt drawn over the world when a listed spot is clicked: init plays a sound and adds No and
 * Yes buttons, and render draws a dark 50-pixel strip with two lines of text. Yes sends an
 * OpenMinigamePayload with the type's enum name and the stored position, then closes. No plays
 * another sound and closes. Only Yes uses the type and position fixed at construction.
 */
package solberel.pickaxeminigame.client.minigame;

import solberel.pickaxeminigame.MiningType;
import solberel.pickaxeminigame.Pickaxeminigame;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class DigDialogScreen extends class_437 {
    private final MiningType miningType;
    private final class_2338 blockPos;

    public DigDialogScreen(MiningType miningType, class_2338 blockPos) {
        super(class_2561.method_43470("Dig Dialog"));
        this.miningType = miningType;
        this.blockPos = blockPos;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Play discovery sound when screen opens
        playSound(class_3417.field_26980, 1.0f);

        int btnW = 60;
        int btnH = 20;
        // Buttons hang off the right edge. With field_22789 = 400, Yes spans x 320 to 380 and No
        // spans 255 to 315, 5 pixels to its left.
        int btnX = this.field_22789 - btnW - 20;
        // With field_22790 = 300 the buttons sit at y 230 to 250, 20 pixels above the strip that
        // starts at 250.
        int btnY = this.field_22790 - 70; // slightly above dialog text
        
        // "No" Button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("No"), button -> {
            playSound(class_3417.field_15015.comp_349(), 1.0f);
            this.method_25419();
        }).method_46434(btnX - btnW - 5, btnY, btnW, btnH).method_46431());

        // "Yes" Button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Yes"), button -> {
            playSound(class_3417.field_15119, 1.2f);
            // The type travels as its name(); the client receiver for this payload turns a
            // typeName back into a MiningType with valueOf.
            ClientPlayNetworking.send(new Pickaxeminigame.OpenMinigamePayload(miningType.name(), blockPos));
            this.method_25419();
        }).method_46434(btnX, btnY, btnW, btnH).method_46431());
    }

    private void playSound(class_3414 sound, float pitch) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(sound, pitch));
    }
    
    // Don't render background blur for a dialog, we just want the vanilla screen behind it (Minecraft world)
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Render nothing (transparent) to let world be visible
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw Dialog Box at the bottom
        int boxHeight = 50;
        // The fill and the two-pixel white line both start at boxY, and the border is drawn
        // second, so it covers the strip's top edge. The text rows sit at boxY + 15 and boxY + 28.
        int boxY = this.field_22790 - boxHeight;
        
        // Dark semi-transparent box
        context.method_25294(0, boxY, this.field_22789, this.field_22790, 0xCC000000);
        
        // Simple border
        context.method_25294(0, boxY, this.field_22789, boxY + 2, 0xFFFFFFFF); // Top border
        
        // Text
        context.method_27535(this.field_22793, class_2561.method_43470("The wall is sparkling slightly."), 20, boxY + 15, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Try digging?"), 20, boxY + 28, 0xAAAAAA);
        
        // This runs after the strip and text, so anything the superclass draws here, such as the
        // buttons added in init, ends up on top of them.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
