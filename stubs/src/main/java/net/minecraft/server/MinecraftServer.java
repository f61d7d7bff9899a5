// Stand-in for Minecraft's integrated server: its players and its ticks.
package net.minecraft.server;

import java.util.List;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
	private final class_3324 playerManager;
	private int ticks;

	public MinecraftServer(class_3222 player) {
		playerManager = new class_3324(List.of(player));
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	public int method_3780() {
		return ticks;
	}

	/**
	 * Unlike the real tick, the supplier is ignored and START_SERVER_TICK never fires.
	 */
	public void method_3748(BooleanSupplier shouldKeepTicking) {
		ticks++;
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}
}
