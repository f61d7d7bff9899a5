/*
 * Shows a MiningGrid and turns the player's clicks into grid hits. The constructor builds the grid
 * from the server's payload. method_25426 sizes the tiles to the window and adds the buttons that
 * fit the level's state; it is rerun through method_41843 when a level ends and when the next one
 * starts. Clicks hit tiles, play sounds chosen from the grid's feedback and, once per level end,
 * send each collected item to the server. Rendering reads the grid anew every frame: layers,
 * revealed treasures, the tool outline, the title, the stability bar and the status text.
 */
package solberel.pickaxeminigame.client.minigame;

import solberel.pickaxeminigame.MiningGrid;
import solberel.pickaxeminigame.MiningType;
import solberel.pickaxeminigame.Pickaxeminigame;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * The minigame: a left click on a tile digs with the current tool. At the level's end the items
 * collected in it go to the server once; after a win the next level can be started.
 */
@Environment(EnvType.CLIENT)
public class MiningMinigameScreen extends class_437 {
    private static final class_2960 BEDROCK_TEXTURE = class_2960.method_60656("textures/block/bedrock.png");
    /**
     * Pixel row where the grid starts, below the title at 4, the bar at 16–22 and its text at 24.
     * Tests use it to aim clicks.
     */
    static final int GRID_TOP = 34;

    private final MiningType miningType;
    final MiningGrid grid;
    /**
     * Set when a level's rewards are sent and cleared by Next Level, so each level pays out once.
     */
    private boolean rewardsSent = false;
    /**
     * Set in method_25426 and shared by click mapping and drawing, so both use the same layout.
     */
    int tileSize, gridX;

    public MiningMinigameScreen(MiningType miningType, class_2338 pos, String forcedGridSize, boolean forcedSuperStable) {
        super(class_2561.method_43470("Mining Minigame"));
        this.miningType = miningType;
        // false only means "not forced", so the grid still rolls its own super-stable chance
        this.grid = new MiningGrid(miningType, pos, forcedGridSize, forcedSuperStable ? Boolean.TRUE : null);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Tiles fit between the header and the buttons, the grid centred
        tileSize = Math.min(24, Math.min((this.field_22789 - 20) / grid.getWidth(), (this.field_22790 - GRID_TOP - 40) / grid.getHeight()));
        gridX = (this.field_22789 - tileSize * grid.getWidth()) / 2;

        int btnY = this.field_22790 - 24;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Switch Tool"), button -> grid.cycleTool())
                .method_46434(10, btnY, 80, 20).method_46431());
        // While the level runs, only Switch Tool exists. The end buttons appear once the screen is
        // rebuilt after game over.
        if (!grid.isGameOver()) return;
        if (grid.hasWon()) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Next Level"), button -> {
                grid.startNextLevel();
                rewardsSent = false;
                this.method_41843();
            }).method_46434(this.field_22789 - 170, btnY, 75, 20).method_46431());
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Leave"), button -> this.method_25419())
                .method_46434(this.field_22789 - 85, btnY, 75, 20).method_46431());
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Buttons take the click first, so a button over the grid area wins.
        if (super.method_25402(mouseX, mouseY, button)) return true;
        int x = tileAt(mouseX, gridX);
        int y = tileAt(mouseY, GRID_TOP);
        // Only the left button (0) digs. Clicks off the grid or after the level ends return false.
        if (button != 0 || !grid.isValidTile(x, y) || grid.isGameOver()) return false;

        // A sound plays only when hitTile reports that the hit took effect. lastHitFeedback then
        // picks which sound.
        if (grid.hitTile(x, y)) {
            String sound = switch (grid.lastHitFeedback) {
                case DIRT -> "block.gravel.hit";
                case STONE -> "block.stone.hit";
                case BEDROCK -> "block.anvil.land";
                case REVEAL_ITEM -> "block.amethyst_block.hit";
                default -> null;
            };
            if (sound != null) playSound(sound, 1.0f);
        }
        // Checked after every click, even one that hit nothing.
        if (grid.checkAndCollectTreasures()) playSound("entity.experience_orb.pickup", 1.0f);

        if (grid.isGameOver() && !rewardsSent) {
            // Won or collapsed, what was dug out in this level is kept
            rewardsSent = true;
            // Items are sent by their registry id string, which the server looks up in its own
            // treasure table.
            grid.getCollectedItems().forEach((item, count) -> ClientPlayNetworking.send(
                    new Pickaxeminigame.CollectRewardPayload(class_7923.field_41178.method_10221(item).toString(), count)));
            playSound(grid.hasWon() ? "entity.player.levelup" : "block.gravel.break", 1.0f);
            // The rebuild swaps in the level-end buttons.
            this.method_41843();
        }
        return true;
    }

    /** The tile column or row under a screen coordinate; negative left of or above the grid. */
    private int tileAt(double screenPos, int gridOrigin) {
        // floorDiv keeps positions left of or above the grid negative. With tileSize 20 and origin
        // 80, x = 70 gives floorDiv(−10, 20) = −1, whereas plain division would give 0 and hit
        // column 0.
        return Math.floorDiv((int) screenPos - gridOrigin, tileSize);
    }

    private void playSound(String id, float pitch) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3414.method_47908(class_2960.method_60656(id)), pitch));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        for (int y = 0; y < grid.getHeight(); y++) {
            for (int x = 0; x < grid.getWidth(); x++) {
                int px = gridX + x * tileSize;
                int py = GRID_TOP + y * tileSize;
                drawTile(context, miningType.backgroundTexture, px, py);
                if (grid.getDirtHealth(x, y) > 0) drawTile(context, miningType.softTexture, px, py);
                // Stone is drawn over dirt. Bedrock shows only once both layers are gone.
                if (grid.getStoneHealth(x, y) > 0) {
                    drawTile(context, miningType.hardTexture, px, py);
                    // A doubled stone layer is shown darker
                    if (grid.getStoneHealth(x, y) > MiningGrid.STONE_LAYER_HEALTH) context.method_25294(px, py, px + tileSize, py + tileSize, 0x60000000);
                } else if (grid.getDirtHealth(x, y) == 0 && grid.hasBedrock(x, y)) {
                    drawTile(context, BEDROCK_TEXTURE, px, py);
                }
            }
        }
        for (MiningGrid.HiddenTreasure t : grid.getTreasures()) {
            // Items stay hidden until the whole treasure is uncovered.
            if (!grid.isTreasureFullyRevealed(t)) continue;
            // Centres the 16 px item icon over the treasure's footprint. For a 2×2 treasure with
            // 20 px tiles the offset is (40−16)/2 = 12.
            context.method_51427(new class_1799(t.item), gridX + t.x * tileSize + (t.width * tileSize - 16) / 2,
                    GRID_TOP + t.y * tileSize + (t.height * tileSize - 16) / 2);
        }

        // Outline of the tool's area under the mouse
        int hoverX = tileAt(mouseX, gridX);
        int hoverY = tileAt(mouseY, GRID_TOP);
        if (grid.isValidTile(hoverX, hoverY) && !grid.isGameOver()) {
            // One outline per tile the tool would hit, skipping tiles off the grid.
            for (int[] off : grid.getToolOffsets()) {
                if (grid.isValidTile(hoverX + off[0], hoverY + off[1]))
                    context.method_49601(gridX + (hoverX + off[0]) * tileSize, GRID_TOP + (hoverY + off[1]) * tileSize, tileSize, tileSize, 0xFFFFFFFF);
            }
        }

        // trim drops the leading space when the size's display name is empty.
        String title = (grid.getGridSize().displayName + " " + miningType.name() + " Deposit").trim() + (grid.isSuperStable() ? " [Super Stable]" : "");
        context.method_27534(this.field_22793, class_2561.method_43470(title), this.field_22789 / 2, 4, 0xFFFFFF);

        // Stability bar
        int barX = this.field_22789 / 2 - 100;
        // Width out of 200 px, with negative stability shown as empty: 30 of 60 gives 100 px. The
        // bar turns red at 50 px (a quarter) or below.
        int filled = 200 * Math.max(0, grid.getStabilityRemaining()) / grid.getMaxStability();
        context.method_25294(barX, 16, barX + 200, 22, 0xFF333333);
        context.method_25294(barX, 16, barX + filled, 22, filled > 50 ? 0xFF44CC44 : 0xFFCC4444);
        context.method_27534(this.field_22793, class_2561.method_43470("Stability " + grid.getStabilityRemaining() + " / " + grid.getMaxStability()), this.field_22789 / 2, 24, 0xAAAAAA);

        // Any tool other than the stone pickaxe is labelled diamond.
        String tool = grid.getCurrentTool() == MiningGrid.Tool.STONE_PICKAXE ? "Stone Pickaxe" : "Diamond Pickaxe";
        int textY = this.field_22790 - 35;
        context.method_27535(this.field_22793, class_2561.method_43470("Treasures: " + grid.getFoundTreasureCount() + " / " + grid.getTotalTreasureCount()), 10, textY, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Tool: " + tool), 100, textY, 0xFFFFFF);
        if (grid.isGameOver()) {
            context.method_27535(this.field_22793, class_2561.method_43470(grid.hasWon() ? "Level cleared!" : "The wall collapsed!"), 220, textY, grid.hasWon() ? 0x55FF55 : 0xFF5555);
        }
    }

    private void drawTile(class_332 context, class_2960 texture, int x, int y) {
        // The texture size is given as the tile size, so the whole texture is scaled into one
        // tile.
        context.method_25290(texture, x, y, 0, 0, tileSize, tileSize, tileSize, tileSize);
    }
}
