// Stand-in for Fabric API's ServerPlayNetworking: payloads between the integrated server and its player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers = new HashMap<>();

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return receivers.putIfAbsent(type, handler) == null;
	}

	/**
	 * The player argument is ignored here, and the payload goes straight to the client at once;
	 * Fabric sends it over that player's own connection.
	 */
	public static void send(class_3222 player, class_8710 payload) {
		ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().transfer(payload));
	}

	/** A payload that arrived from the client of the server's one player. */
	@SuppressWarnings("unchecked")
	public static <T extends class_8710> void receive(T payload) {
		var handler = (PlayPayloadHandler<T>) receivers.get(payload.method_56479());
		MinecraftServer server = class_310.method_1551().method_1576();
		if (handler != null) handler.receive(payload, new Context(server, server.method_3760().method_14571().get(0)));
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(MinecraftServer server, class_3222 player) {
	}
}
