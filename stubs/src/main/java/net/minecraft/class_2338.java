// Stand-in for Minecraft's BlockPos: the integer coordinates of a block.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public record class_2338(int method_10263, int method_10264, int method_10260) {
	/**
	 * Writes three plain ints, 12 bytes, in this stub; Minecraft's codec packs the position into
	 * one long.
	 */
	public static final class_9139<ByteBuf, class_2338> field_48404 = class_9139.method_56437(
			(buf, pos) -> buf.writeInt(pos.method_10263).writeInt(pos.method_10264).writeInt(pos.method_10260),
			buf -> new class_2338(buf.readInt(), buf.readInt(), buf.readInt()));

	public class_2338 method_10069(int x, int y, int z) {
		return new class_2338(method_10263 + x, method_10264 + y, method_10260 + z);
	}

	public class_2338 method_10093(class_2350 direction) {
		return method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
	}

	/** Squared distance from the block's centre. */
	public double method_19770(class_243 pos) {
		double dx = method_10263 + 0.5 - pos.x(), dy = method_10264 + 0.5 - pos.y(), dz = method_10260 + 0.5 - pos.z();
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public String toString() {
		return method_10263 + " " + method_10264 + " " + method_10260;
	}
}
