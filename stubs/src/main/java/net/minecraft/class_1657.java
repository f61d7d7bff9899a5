// Stand-in for Minecraft's PlayerEntity: a position in a world, an id and an inventory.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
	private final class_1937 world;
	private final UUID uuid = UUID.randomUUID();
	private final class_1661 inventory = new class_1661();
	public class_243 pos;

	public class_1657(class_1937 world, class_243 pos) {
		this.world = world;
		this.pos = pos;
	}

	public class_1937 method_37908() {
		return world;
	}

	public class_243 method_19538() {
		return pos;
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(pos.x()), (int) Math.floor(pos.y()), (int) Math.floor(pos.z()));
	}

	public UUID method_5667() {
		return uuid;
	}

	/**
	 * Returns a new registry manager on each call, where Minecraft returns the one its world
	 * holds.
	 */
	public class_5455 method_56673() {
		return new class_5455();
	}

	public class_1661 method_31548() {
		return inventory;
	}
}
