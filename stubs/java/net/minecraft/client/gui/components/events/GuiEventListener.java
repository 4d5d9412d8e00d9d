// Stand-in for Minecraft's GuiEventListener: something on a screen that can take a left click or the mouse wheel.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {

	default boolean mouseClicked(double mouseX, double mouseY) {
		return false;
	}

	/** scrollY: wheel notches, positive when turned up. */
	default boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
		return false;
	}
}
