// Stand-in for Minecraft's AbstractWidget: a placed, drawable screen part; a click inside calls onClick.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class AbstractWidget implements GuiEventListener, NarratableEntry {

	private int x;
	private int y;
	protected int width;
	protected int height;

	protected AbstractWidget(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public abstract void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

	/**
	 * Takes any click inside, unlike Minecraft, which also checks the mouse button and the active
	 * and visible state and plays a sound.
	 */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY) {
		if (isMouseOver(mouseX, mouseY)) {
			onClick();
			return true;
		}
		return false;
	}

	protected void onClick() {
	}
}
