// Stand-in for Minecraft's Checkbox: a 17 px box and its label; a click flips it and calls onValueChange.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {

	private final Component message;
	private boolean selected;
	private OnValueChange onValueChange;

	/** Box, 4 px gap and label. */
	private Checkbox(Component message, Font font) {
		super(17 + 4 + font.width(message.getString()), 17);
		this.message = message;
	}

	public static Builder builder(Component message, Font font) {
		return new Builder(new Checkbox(message, font));
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.record("checkbox " + (selected ? "[x]" : "[ ]") + " \"" + message.getString() + "\"" + GuiGraphicsExtractor.at(getX(), getY()));
	}

	@Override
	protected void onClick() {
		selected = !selected;
		if (onValueChange != null) {
			onValueChange.onValueChange(this, selected);
		}
	}

	public interface OnValueChange {
		void onValueChange(Checkbox checkbox, boolean selected);
	}

	public record Builder(Checkbox checkbox) {

		/**
		 * Only narrows the width and keeps the height at 17, unlike Minecraft, which wraps a long
		 * label onto more lines and grows the height to fit.
		 */
		public Builder maxWidth(int maxWidth) {
			checkbox.width = Math.min(checkbox.width, maxWidth);
			return this;
		}

		public Builder selected(boolean selected) {
			checkbox.selected = selected;
			return this;
		}

		public Builder onValueChange(OnValueChange onValueChange) {
			checkbox.onValueChange = onValueChange;
			return this;
		}

		public Checkbox build() {
			return checkbox;
		}
	}
}
