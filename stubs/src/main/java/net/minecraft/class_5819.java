// Stand-in for Minecraft's Random: the JDK's generator.
package net.minecraft;

public class class_5819 extends java.util.Random {
	public static class_5819 method_43047() {
		return new class_5819();
	}

	public float method_43057() {
		return nextFloat();
	}

	public double method_43058() {
		return nextDouble();
	}
}
