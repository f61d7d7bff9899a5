// Stand-in for Minecraft's ClientWorld: counts the particles added to it.
package net.minecraft;

import java.util.Map;

public class class_638 extends class_1937 {
	public int particles;

	public class_638(Map<class_2338, class_2680> blocks) {
		super(true, blocks);
	}

	public void method_8406(class_2400 type, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
		particles++;
	}
}
