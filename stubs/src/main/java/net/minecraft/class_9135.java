// Stand-in for Minecraft's PacketCodecs: strings, booleans and ints on a netty buffer.
package net.minecraft;

import static java.nio.charset.StandardCharsets.UTF_8;

import io.netty.buffer.ByteBuf;

public class class_9135 {
	public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	public static final class_9139<ByteBuf, Integer> field_49675 = class_9139.method_56437(ByteBuf::writeInt, ByteBuf::readInt);
	/**
	 * Plain int length with no cap here; Minecraft writes a VarInt length and caps it.
	 */
	public static final class_9139<ByteBuf, String> field_48554 = class_9139.method_56437((buf, text) -> {
		byte[] bytes = text.getBytes(UTF_8);
		buf.writeInt(bytes.length).writeBytes(bytes);
	}, buf -> buf.readCharSequence(buf.readInt(), UTF_8).toString());
}
