// Stand-in for Minecraft's GuiGraphicsExtractor: records each draw as a readable line, the tooltip last.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {

	private final List<String> lines = new ArrayList<>();
	private String tooltip;

	/** x is the text's centre. */
	public void centeredText(Font font, Component text, int x, int y, int color) {
		centeredText(font, text.getString(), x, y, color);
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		record("text \"" + text + "\"" + at(x, y));
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		record(String.format(Locale.ROOT, "fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
	}

	public void item(ItemStack stack, int x, int y) {
		record("item " + stack.getItem() + at(x, y));
	}

	public void itemDecorations(Font font, ItemStack stack, int x, int y) {
		if (stack.getCount() > 1) {
			record("count " + stack.getCount() + at(x, y));
		}
	}

	public void setTooltipForNextFrame(Component text, int x, int y) {
		tooltip = "tooltip \"" + text.getString() + "\"" + at(x, y);
	}

	/** " at x,y", as every line ends. */
	public static String at(int x, int y) {
		return " at " + x + "," + y;
	}

	/** A widget records itself. */
	public void record(String line) {
		lines.add(line);
	}

	/** Every line drawn, then the tooltip, if one was set. */
	public List<String> lines() {
		List<String> all = new ArrayList<>(lines);
		if (tooltip != null) {
			all.add(tooltip);
		}
		return all;
	}
}
