// Stand-in for Minecraft's DrawContext: draws the GUI into an image and keeps the texts drawn; textures and items are flat placeholder colours.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
	public final List<String> texts = new ArrayList<>();
	private final Graphics2D graphics = image.createGraphics();

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		graphics.setColor(new Color(color, true));
		graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void method_49601(int x, int y, int width, int height, int color) {
		method_25294(x, y, x + width, y + 1, color);
		method_25294(x, y + height - 1, x + width, y + height, color);
		method_25294(x, y + 1, x + 1, y + height - 1, color);
		method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
	}

	public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		texts.add(text.getString());
		graphics.setFont(textRenderer.font);
		graphics.setColor(new Color(color));
		graphics.drawString(text.getString(), x, y + 8);
		return x + textRenderer.method_1727(text.getString());
	}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
	}

	/**
	 * The texture, u, v and sizes are ignored here: the area is filled with a colour taken from
	 * the id's hash, where Minecraft draws the texture itself.
	 */
	public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		method_25294(x, y, x + width, y + height, texture.hashCode() | 0xFF000000);
	}

	public void method_51427(class_1799 stack, int x, int y) {
		method_25294(x, y, x + 16, y + 16, stack.item.toString().hashCode() | 0xFF000000);
	}
}
