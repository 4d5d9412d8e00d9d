// Stand-in for Minecraft's ContainerObjectSelectionList: rows from its top, all drawn (no scrolling); a click reaches its row's children.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {

	private final int itemHeight;
	private final List<E> entries = new ArrayList<>();

	public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int itemHeight) {
		super(width, height);
		setY(y0);
		this.itemHeight = itemHeight;
	}

	protected void addEntry(E entry) {
		entries.add(entry);
	}

	public int getRowWidth() {
		return 220;
	}

	private int rowLeft() {
		return getX() + width / 2 - getRowWidth() / 2;
	}

	/** The row under the mouse, or -1. */
	private int rowAt(double mouseX, double mouseY) {
		int row = (int) Math.floor((mouseY - getY()) / itemHeight);
		return mouseX >= rowLeft() && mouseX < rowLeft() + getRowWidth() && row >= 0 && row < entries.size() ? row : -1;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (int i = 0; i < entries.size(); i++) {
			Entry<E> entry = entries.get(i);
			entry.x = rowLeft();
			entry.y = getY() + i * itemHeight;
			entry.extractContent(graphics, mouseX, mouseY, rowAt(mouseX, mouseY) == i, partialTick);
		}
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY) {
		int row = rowAt(mouseX, mouseY);
		return row >= 0 && entries.get(row).mouseClicked(mouseX, mouseY);
	}

	public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {

		private int x;
		private int y;

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
				float partialTick);

		public abstract List<? extends NarratableEntry> narratables();

		public abstract List<? extends GuiEventListener> children();

		@Override
		public boolean mouseClicked(double mouseX, double mouseY) {
			for (GuiEventListener child : children()) {
				if (child.mouseClicked(mouseX, mouseY)) {
					return true;
				}
			}
			return false;
		}
	}
}
