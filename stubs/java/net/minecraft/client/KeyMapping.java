// Stand-in for Minecraft's KeyMapping: a named key in a controls category, counting presses until consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {

	private final String name;
	private final Category category;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.name = name;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public Category getCategory() {
		return category;
	}

	/** The host: a press. */
	public void press() {
		clickCount++;
	}

	/** True once a press. */
	public boolean consumeClick() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	public record Category(Identifier id) {

		public static Category register(Identifier id) {
			return new Category(id);
		}

		/** Translated from key.category.<namespace>.<path>. */
		public Component label() {
			return Component.translatable("key.category." + id.namespace() + "." + id.path());
		}
	}
}
