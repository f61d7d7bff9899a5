// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry a direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry(), S2C = new PayloadTypeRegistry();
	private final Map<class_8710.class_9154<?>, class_9139<? super ByteBuf, ?>> codecs = new HashMap<>();

	public static PayloadTypeRegistry playC2S() {
		return C2S;
	}

	public static PayloadTypeRegistry playS2C() {
		return S2C;
	}

	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super ByteBuf, T> codec) {
		if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException(id + " is already registered");
	}

	/** Encodes the payload with its codec into a buffer and decodes it as the other side does. */
	@SuppressWarnings("unchecked")
	public <T extends class_8710> T transfer(T payload) {
		var codec = (class_9139<ByteBuf, T>) codecs.get(payload.method_56479());
		if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered in this direction");
		ByteBuf buf = Unpooled.buffer();
		codec.encode(buf, payload);
		return codec.decode(buf);
	}
}
