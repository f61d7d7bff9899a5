// Stand-in for Minecraft's Screen: its buttons, mouse and key input, and drawing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	public int field_22789, field_22790;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public final List<class_4185> buttons = new ArrayList<>();

	/**
	 * The title is dropped in this stub; Minecraft's Screen keeps it.
	 */
	protected class_437(class_2561 title) {
	}

	public void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		method_41843();
	}

	protected void method_41843() {
		buttons.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_4185> T method_37063(T button) {
		buttons.add(button);
		return button;
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		method_25420(context, mouseX, mouseY, delta);
		for (class_4185 button : buttons) button.render(context, field_22793);
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_4185 widget : List.copyOf(buttons)) if (button == 0 && widget.click(mouseX, mouseY)) return true;
		return false;
	}

	/** Escape closes the screen. */
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Escape always closes the screen here; Minecraft first asks the screen whether it closes
		// on Escape.
		if (keyCode != 256) return false;
		method_25419();
		return true;
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public boolean method_25421() {
		return true;
	}
}
