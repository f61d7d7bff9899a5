/*
 * Holds a set of public, mutable tuning values and a list of treasure entries, and builds a
 * filled-in default instance. Each TreasureEntry keeps an item id string, optional SNBT text, a
 * width and height, a yield range and a rarity weight. An entry can turn itself into a class_1799
 * stack or check that its id resolves. createDefault starts from the field defaults, then appends
 * every default entry to possibleTreasures in a fixed order, generating whole families of entries
 * from name arrays in loops. Nothing is validated on insertion, so ids from other namespaces stay
 * in the list whether or not they resolve.
 */
package solberel.pickaxeminigame;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2522;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9326;

/**
 * All settings are public fields read and written directly, with no getters, setters or range
 * checks, so a negative radius or a chance above 1 is kept as given.
 */
public class MiningConfig {
    public float stabilityMultiplier = 1.0f;
    public int maxSpotsPerPlayer = 2;
    public int spotTimeoutSeconds = 180;
    public int spawnRadius = 30;
    public float spawnChancePerTick = 0.1f;

    // Шанс появления идеального залежа
    public float superStableChance = 0.05f; 
    public float superStableBonus = 1.5f;

    // ==========================================
    // НАСТРОЙКИ РЕДКОСТИ РАЗМЕРА
    // ==========================================
    public float hugeGridChance = 0.010f;      // Гигантская сетка
    public float veryLargeGridChance = 0.05f;  // Огромная
    public float largeGridChance = 0.1f;       // Большая

    /**
     * The three size chances rise from huge to large (0.01, 0.05, 0.1) while the matching rarity
     * bonuses fall (2.0, 1.6, 1.3), so the least likely size carries the largest bonus.
     */
    public float hugeGridRarityBonus = 2.0f;       // Множитель шанса редких вещей
    public float veryLargeGridRarityBonus = 1.6f;
    public float largeGridRarityBonus = 1.3f;

    /**
     * Starts empty for every new instance; only createDefault fills it, so an instance made with
     * the bare constructor has no treasures.
     */
    public List<TreasureEntry> possibleTreasures = new ArrayList<>();

    /**
     * Fields stay public and mutable after construction, so assigning them directly bypasses the
     * clamping done in the seven-argument constructor.
     */
    public static class TreasureEntry {
        public String itemId;
        /**
         * Null or empty means createStack returns a plain stack with no component changes applied.
         */
        public String nbtData; 
        public int width;
        public int height;
        public int minYield;
        public int maxYield;
        public int rarity; 

        /**
         * Delegates with a null nbtData, so the entry yields the bare item.
         */
        public TreasureEntry(String itemId, int width, int height, int minYield, int maxYield, int rarity) {
            this(itemId, null, width, height, minYield, maxYield, rarity);
        }

        /**
         * Clamps two values: maxYield is raised to minYield when smaller, and rarity is raised to
         * 1 when below it. For example minYield 5, maxYield 3 and rarity 0 store 5, 5 and 1.
         * itemId, nbtData, width and height are stored unchecked.
         */
        public TreasureEntry(String itemId, String nbtData, int width, int height, int minYield, int maxYield, int rarity) {
            this.itemId = itemId;
            this.nbtData = nbtData;
            this.width = width;
            this.height = height;
            this.minYield = minYield;
            this.maxYield = Math.max(minYield, maxYield);
            this.rarity = Math.max(1, rarity);
        }

        /**
         * Builds a fresh stack from itemId on each call, then applies the SNBT component changes
         * when nbtData is non-empty; registries is used only to decode those changes. A parse or
         * decode failure prints the stack trace and still returns the stack without changes, so a
         * bad nbtData string quietly degrades to the bare item.
         */
        public class_1799 createStack(class_7225.class_7874 registries) {
            class_2960 id = class_2960.method_60654(itemId);
            class_1792 item = class_7923.field_41178.method_10223(id);
            class_1799 stack = new class_1799(item);
            
            if (nbtData != null && !nbtData.isEmpty()) {
                try {
                    class_2487 nbt = class_2522.method_10718(nbtData);
                    // The parsed compound is decoded as a component-changes set, with registry
                    // access for the enchantments; getOrThrow throws on a decode error, which the
                    // catch below absorbs. getFirst takes the decoded value out of the result pair.
                    class_9326 changes = class_9326.field_49589.decode(registries.method_57093(class_2509.field_11560), nbt).getOrThrow().getFirst();
                    // Applies the decoded changes onto the new stack; for the book entries this
                    // sets the stored enchantment and its level.
                    stack.method_59692(changes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return stack;
        }

        /**
         * Resolves itemId again on every call with no caching, using the same method_12829 parse
         * that isValid uses.
         */
        public class_1792 getItem() {
            return class_7923.field_41178.method_10223(class_2960.method_12829(itemId));
        }

        /**
         * Returns false when method_12829 gives null for itemId, otherwise false only when the
         * lookup yields class_1802.field_8162; any other result counts as valid.
         */
        public boolean isValid() {
            class_2960 id = class_2960.method_12829(itemId);
            if (id == null) return false;
            return class_7923.field_41178.method_10223(id) != class_1802.field_8162;
        }
    }

    // =========================================================================
    // СПИСОК ПРЕДМЕТОВ
    // rarity: Чем выше, тем реже.
    // =========================================================================
    public static MiningConfig createDefault() {
        // A new instance already has an empty possibleTreasures list and the field defaults;
        // stabilityMultiplier is reassigned to the same 1.0.
        MiningConfig config = new MiningConfig();
        config.stabilityMultiplier = 1.0f;

        // t aliases config.possibleTreasures, so every add below goes straight into the returned
        // config, in the order written.
        List<TreasureEntry> t = config.possibleTreasures;

        // ------------------------------------------------------------------------------------
        // 1. ОБЫЧНЫЕ РЕСУРСЫ (Самые частые)
        // ------------------------------------------------------------------------------------
        t.add(new TreasureEntry("minecraft:coal",      2, 2, 4, 12, 1));
        // Arguments after the id are width, height, minYield, maxYield and rarity; raw iron, for
        // example, is 2 by 2, yields 3 to 8 and has rarity 2.
        t.add(new TreasureEntry("minecraft:raw_iron",  2, 2, 3, 8,  2));
        t.add(new TreasureEntry("minecraft:raw_gold",  2, 2, 2, 6,  4));
        t.add(new TreasureEntry("minecraft:raw_copper", 2, 2, 4, 10, 2));
        t.add(new TreasureEntry("minecraft:redstone",  2, 2, 6, 16, 3));
        t.add(new TreasureEntry("minecraft:lapis_lazuli", 1, 1, 4, 12, 5));

        // ------------------------------------------------------------------------------------
        // 2. СРЕДНИЕ РЕСУРСЫ
        // ------------------------------------------------------------------------------------
        t.add(new TreasureEntry("minecraft:diamond",  2, 2, 1, 2, 15)); 
        t.add(new TreasureEntry("minecraft:emerald",  2, 2, 1, 3, 12)); // Чаще алмазов
        t.add(new TreasureEntry("minecraft:amethyst_shard", 2, 2, 2, 6, 10));
        t.add(new TreasureEntry("minecraft:ender_pearl", 2, 2, 2, 6, 10));
        t.add(new TreasureEntry("minecraft:quartz", 2, 2, 4, 12, 4));

        // ------------------------------------------------------------------------------------
        // 3. РЕДКИЕ ВЕЩИ (Выпадают, но редко)
        // ------------------------------------------------------------------------------------
        t.add(new TreasureEntry("minecraft:elytra", 4, 4, 1, 1, 2000)); 
        // Single-item entries set minYield and maxYield both to 1; the elytra and the cobblemon
        // origin_ball share the top rarity of 2000.
        t.add(new TreasureEntry("minecraft:heavy_core", 3, 3, 1, 1, 500)); 
        t.add(new TreasureEntry("minecraft:trident", 2, 3, 1, 1, 450));
        t.add(new TreasureEntry("minecraft:nether_star", 3, 3, 1, 1, 800)); 
        t.add(new TreasureEntry("minecraft:ominous_bottle", 1, 2, 1, 1, 100));
        t.add(new TreasureEntry("minecraft:mace", 2, 3, 1, 1, 1000)); 
        t.add(new TreasureEntry("minecraft:shulker_shell", 2, 2, 1, 2, 120));
        t.add(new TreasureEntry("minecraft:dragon_breath", 1, 2, 1, 3, 150));
        t.add(new TreasureEntry("minecraft:golden_apple", 3, 3, 1, 1, 100));
        t.add(new TreasureEntry("minecraft:golden_carrot", 3, 3, 1, 1, 100));
        t.add(new TreasureEntry("minecraft:enchanted_golden_apple", 3, 3, 1, 1, 600)); // Редко
        t.add(new TreasureEntry("minecraft:totem_of_undying", 2, 3, 1, 1, 400)); 
        t.add(new TreasureEntry("minecraft:netherite_scrap", 3, 3, 1, 2, 250)); 
        t.add(new TreasureEntry("minecraft:ancient_debris", 3, 3, 1, 1, 250));
        
        // ------------------------------------------------------------------------------------
        // 5. РЕЛИКТЫ
        // ------------------------------------------------------------------------------------
        t.add(new TreasureEntry("minecraft:wither_skull", 3, 3, 1, 1, 650)); 
        t.add(new TreasureEntry("minecraft:ghast_tear", 2, 2, 1, 1, 650)); 
        t.add(new TreasureEntry("minecraft:shulker_box", 3, 3, 1, 1, 400));
        t.add(new TreasureEntry("minecraft:iron_golem_spawn_egg", 3, 3, 1, 3, 500)); 

        // ------------------------------------------------------------------------------------
        // 6. ЗАЧАРОВАННЫЕ КНИГИ (Редкость растёт с уровнем)
        // ------------------------------------------------------------------------------------
        Map<String, Integer[]> enchants = new LinkedHashMap<>();
        // Each value is {highest level, base rarity}; the LinkedHashMap keeps insertion order, so
        // books are added enchantment by enchantment as listed.
        enchants.put("protection", new Integer[]{4, 120});
        enchants.put("sharpness", new Integer[]{5, 120});
        enchants.put("efficiency", new Integer[]{5, 100});
        enchants.put("unbreaking", new Integer[]{3, 120});
        enchants.put("fortune",    new Integer[]{3, 180});
        enchants.put("looting",    new Integer[]{3, 180});
        enchants.put("feather_falling", new Integer[]{4, 180});

        for (var entry : enchants.entrySet()) {
            // Adds one book per level from 1 up to the highest, giving 4+5+5+3+3+3+4 = 27 book
            // entries from this map.
            for (int lvl = 1; lvl <= entry.getValue()[0]; lvl++) {
                // Builds the stored-enchantment component as an SNBT string, for example
                // {"minecraft:stored_enchantments":{levels:{"minecraft:looting":2}}}.
                String nbt = "{\"minecraft:stored_enchantments\":{levels:{\"minecraft:" + entry.getKey() + "\":" + lvl + "}}}";
                int rarity = entry.getValue()[1] + lvl * 50;
                t.add(new TreasureEntry("minecraft:enchanted_book", nbt, 2, 2, 1, 1, rarity));
            }
        }
        // Mending and silk touch have a single level, so they are added directly with fixed
        // rarities instead of through the map loop.
        t.add(new TreasureEntry("minecraft:enchanted_book", "{\"minecraft:stored_enchantments\":{levels:{\"minecraft:mending\":1}}}",    2, 2, 1, 1, 500));
        t.add(new TreasureEntry("minecraft:enchanted_book", "{\"minecraft:stored_enchantments\":{levels:{\"minecraft:silk_touch\":1}}}", 2, 2, 1, 1, 300));

        // ------------------------------------------------------------------------------------
        // 7. ШАБЛОНЫ, РЕКОРДЫ, РАКОВИНЫ, ЧЕРЕПКИ
        // ------------------------------------------------------------------------------------
        String[] templates = {
            "netherite_upgrade","silence","tide","ward","vex",
            "wild","wayfinder","raiser","shaper","host"
        };
        // Ten templates; netherite_upgrade keeps its bare name while the rest gain _armor_trim, so
        // tide becomes minecraft:tide_armor_trim_smithing_template.
        for (String s : templates) {
            String id = "minecraft:" + (s.equals("netherite_upgrade") ? s : s + "_armor_trim") + "_smithing_template";
            // silence is weighted 1000 and every other template 350.
            int rarity = s.equals("silence") ? 1000 : 350;
            t.add(new TreasureEntry(id, 2, 2, 1, 1, rarity));
        }
        t.add(new TreasureEntry("minecraft:heart_of_the_sea", 2, 2, 1, 1, 300)); 
        t.add(new TreasureEntry("minecraft:echo_shard", 2, 2, 1, 3, 200));
        t.add(new TreasureEntry("minecraft:music_disc_5", 2, 2, 1, 1, 400)); 
        t.add(new TreasureEntry("minecraft:music_disc_pigstep", 2, 2, 1, 1, 500)); 
        t.add(new TreasureEntry("minecraft:sniffer_egg", 2, 2, 1, 1, 700)); 

        String[] sherds = {"archer","prize","arms_up","skull","danger","friend","heart","miner","burn","snort"};
        // Ten sherds, each 2 by 2 with a single item at rarity 150, named
        // minecraft:<name>_pottery_sherd.
        for (String s : sherds) {
            t.add(new TreasureEntry("minecraft:" + s + "_pottery_sherd", 2, 2, 1, 1, 150));
        }

        // ------------------------------------------------------------------------------------
        // 8. MEGA SHOWDOWN
        // ------------------------------------------------------------------------------------
        t.add(new TreasureEntry("mega_showdown:blank_mega_stone", 2, 2, 1, 1, 60));
        t.add(new TreasureEntry("mega_showdown:key_stone", 1, 2, 1, 1, 300)); 
        t.add(new TreasureEntry("mega_showdown:blank_z_crystal", 2, 2, 1, 1, 80));
        t.add(new TreasureEntry("mega_showdown:wishing_star", 2, 2, 1, 1, 100));

        // Тера-осколки (Выпадают часто)
        String[] teraTypes = {
            "normal", "fire", "water", "grass", "electric", "ice", 
            "fighting", "poison", "ground", "flying", "psychic", "bug", 
            "rock", "ghost", "dragon", "dark", "steel", "fairy"
        };
        // Eighteen typed shards share a yield of 1 to 4 and rarity 40, the lowest of any
        // non-minecraft entry; the stellar shard is added separately at rarity 200.
        for (String type : teraTypes) {
            t.add(new TreasureEntry("mega_showdown:" + type + "_tera_shard", 2, 2, 1, 4, 40));
        }
        t.add(new TreasureEntry("mega_showdown:stellar_tera_shard", 2, 2, 1, 3, 200));

        // ------------------------------------------------------------------------------------
        // 9. COBBLEMON
        // ------------------------------------------------------------------------------------
        t.add(new TreasureEntry("cobblemon:master_ball",     4, 4, 1, 1, 1500)); 
        t.add(new TreasureEntry("cobblemon:origin_ball",     4, 4, 1, 1, 2000)); 
        t.add(new TreasureEntry("cobblemon:cherish_ball",    2, 2, 1, 1, 500));
        t.add(new TreasureEntry("cobblemon:gs_ball",         2, 2, 1, 1, 600));

        // Эволюционные камни (Часто)
        String[] stones = {"fire","water","thunder","leaf","moon","sun","shiny","dusk","dawn","ice"};
        // Ten stones at rarity 50, each yielding 1 or 2.
        for (String s : stones) {
            t.add(new TreasureEntry("cobblemon:" + s + "_stone", 2, 2, 1, 2, 50));
        }

        // Артефакты (Редко)
        t.add(new TreasureEntry("cobblemon:relic_crown", 3, 3, 1, 1, 600));
        t.add(new TreasureEntry("cobblemon:relic_statue", 2, 3, 1, 1, 400));
        
        // Плиты и окаменелости
        String[] plates = {
            "pixie","draco","dread","earth","fist","flame","icicle",
            "insect","iron","meadow","mind","sky","splash","spooky","stone","toxic","zap"
        };
        // Seventeen plates, all single items at rarity 250.
        for (String p : plates) {
            t.add(new TreasureEntry("cobblemon:" + p + "_plate", 2, 2, 1, 1, 250));
        }
        
        String[] fossils = {"helix","dome","old_amber","root","claw","skull","armor","cover","plume","jaw","sail"};
        for (String f : fossils) {
            // old_amber takes no suffix, giving cobblemon:old_amber, while helix becomes
            // cobblemon:helix_fossil; all eleven are 3 by 3 at rarity 100.
            t.add(new TreasureEntry("cobblemon:" + f + (f.equals("old_amber") ? "" : "_fossil"), 3, 3, 1, 1, 100));
        }

        // The returned config holds every entry added above, none of them checked with isValid.
        return config;
    }
}
