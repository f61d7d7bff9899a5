// Stand-in for Minecraft's ButtonWidget: a labelled box that runs its action when clicked.
package net.minecraft;

public class class_4185 {
	public final class_2561 message;
	public final int x, y, width, height;
	private final class_4241 onPress;

	private class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
		this.message = message;
		this.onPress = onPress;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	/**
	 * A click runs the action without the click sound that Minecraft's button plays, and there is
	 * no check for an inactive or hidden button.
	 */
	boolean click(double mouseX, double mouseY) {
		if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
		onPress.onPress(this);
		return true;
	}

	void render(class_332 context, class_327 textRenderer) {
		context.method_25294(x, y, x + width, y + height, 0xFF6F6F6F);
		context.method_49601(x, y, width, height, 0xFF000000);
		context.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
	}

	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		private int x, y, width = 150, height = 20;

		class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(message, onPress, x, y, width, height);
		}
	}
}
