// Stand-in for Minecraft's MinecraftClient: world, player, open screen, sounds and the task queue run each tick.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
	private static class_310 instance;
	public final class_638 field_1687;
	public final class_1657 field_1724;
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	private final MinecraftServer server;
	private final class_1144 soundManager = new class_1144();
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public class_310(class_638 world, class_1657 player, MinecraftServer server) {
		this.field_1687 = world;
		this.field_1724 = player;
		this.server = server;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public MinecraftServer method_1576() {
		return server;
	}

	public class_1144 method_1483() {
		return soundManager;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		// Every screen gets a fixed 427 by 240 size in this stub; Minecraft passes the window's
		// scaled width and height.
		if (screen != null) screen.method_25423(this, 427, 240);
	}

	public boolean method_1493() {
		return field_1755 != null && field_1755.method_25421();
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void method_1574() {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
