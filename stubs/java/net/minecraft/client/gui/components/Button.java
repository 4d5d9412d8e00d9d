// Stand-in for Minecraft's Button: a labelled box whose click calls its OnPress.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {

	private final Component message;
	private final OnPress onPress;

	private Button(Component message, OnPress onPress) {
		super(150, 20);
		this.message = message;
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(new Button(message, onPress));
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.record("button \"" + message.getString() + "\"" + GuiGraphicsExtractor.at(getX(), getY()) + " size " + width + "x" + height);
	}

	@Override
	protected void onClick() {
		onPress.onPress(this);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public record Builder(Button button) {

		public Builder pos(int x, int y) {
			button.setX(x);
			button.setY(y);
			return this;
		}

		public Builder size(int width, int height) {
			button.width = width;
			button.height = height;
			return this;
		}

		/**
		 * Returns the same button on every call, unlike Minecraft, whose build makes a new button
		 * each time.
		 */
		public Button build() {
			return button;
		}
	}
}
