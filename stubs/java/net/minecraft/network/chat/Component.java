// Stand-in for Minecraft's Component: chat text, literal or translated through the lang files.
package net.minecraft.network.chat;

public interface Component {

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(key, args, true);
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, new Object[0], false);
	}

	/** The text as the player reads it. */
	String getString();

	MutableComponent copy();
}
