// Stand-in for Minecraft's Registries: the blocks, and the vanilla items that the mod's drop table names.
package net.minecraft;

public class class_7923 {
	public static final class_2378<class_2248> field_41175 = new class_2378<>();
	public static final class_2378<class_1792> field_41178 = new class_2378<>();

	static {
		// Only these ids are items in this stub, so any other item id, vanilla or not, resolves to
		// air.
		String items = "air coal raw_iron raw_gold raw_copper redstone lapis_lazuli diamond emerald amethyst_shard ender_pearl"
				+ " quartz elytra heavy_core trident nether_star ominous_bottle mace shulker_shell dragon_breath golden_apple"
				+ " golden_carrot enchanted_golden_apple totem_of_undying netherite_scrap ancient_debris ghast_tear shulker_box"
				+ " iron_golem_spawn_egg enchanted_book netherite_upgrade_smithing_template heart_of_the_sea echo_shard"
				+ " music_disc_5 music_disc_pigstep sniffer_egg";
		for (String id : items.split(" ")) field_41178.register(id, new class_1792());
		for (String trim : "silence tide ward vex wild wayfinder raiser shaper host".split(" "))
			field_41178.register(trim + "_armor_trim_smithing_template", new class_1792());
		for (String sherd : "archer prize arms_up skull danger friend heart miner burn snort".split(" "))
			field_41178.register(sherd + "_pottery_sherd", new class_1792());
	}
}
