// Stand-in for Minecraft's World: blocks in a map that the client and the server share, over stone below y 64 and air above.
package net.minecraft;

import java.util.Map;

public class class_1937 {
	public final boolean field_9236;
	private final Map<class_2338, class_2680> blocks;

	public class_1937(boolean isClient, Map<class_2338, class_2680> blocks) {
		this.field_9236 = isClient;
		this.blocks = blocks;
	}

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, (pos.method_10264() < 64 ? class_2246.field_10340 : class_2246.field_10124).method_9564());
	}

	public boolean method_8501(class_2338 pos, class_2680 state) {
		blocks.put(pos, state);
		return true;
	}
}
