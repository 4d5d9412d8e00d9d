// Stand-in for Minecraft's ContainerObjectSelectionList: rows from its top, shown and given the mouse only inside its area, which the mouse wheel scrolls; a click reaches its row's children.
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
	/** How far the rows are scrolled up, in pixels. */
	private double scrollAmount;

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

	private int rowTop(int row) {
		return getY() + row * itemHeight - (int) scrollAmount;
	}

	/** The row under the mouse, or -1; only the list's own area has rows under the mouse. */
	private int rowAt(double mouseX, double mouseY) {
		int row = (int) Math.floor((mouseY - rowTop(0)) / itemHeight);
		return isMouseOver(mouseX, mouseY) && mouseX >= rowLeft() && mouseX < rowLeft() + getRowWidth() && row >= 0
			&& row < entries.size() ? row : -1;
	}

	/** Draws the rows that reach into the list's area; the mouse reaches them only from inside it. */
	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		boolean inside = isMouseOver(mouseX, mouseY);
		int hovered = rowAt(mouseX, mouseY);
		for (int i = 0; i < entries.size(); i++) {
			Entry<E> entry = entries.get(i);
			entry.x = rowLeft();
			entry.y = rowTop(i);
			if (entry.y < getY() + height && entry.y + itemHeight > getY()) {
				entry.extractContent(graphics, inside ? mouseX : -1, inside ? mouseY : -1, hovered == i, partialTick);
			}
		}
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY) {
		int row = rowAt(mouseX, mouseY);
		return row >= 0 && entries.get(row).mouseClicked(mouseX, mouseY);
	}

	/** Half a row a notch, never past the first row at the top or the last at the bottom. */
	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
		if (!isMouseOver(mouseX, mouseY)) {
			return false;
		}
		int maxScroll = Math.max(0, entries.size() * itemHeight - height);
		scrollAmount = Math.max(0, Math.min(maxScroll, scrollAmount - scrollY * itemHeight / 2.0));
		return true;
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
