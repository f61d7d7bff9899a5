// Stand-in for Minecraft's Block: registered under its id, with one default state.
package net.minecraft;

public class class_2248 {
	private final class_2680 defaultState = new class_2680(this);

	class_2248(String id) {
		class_7923.field_41175.register(id, this);
	}

	public class_2680 method_9564() {
		return defaultState;
	}
}
