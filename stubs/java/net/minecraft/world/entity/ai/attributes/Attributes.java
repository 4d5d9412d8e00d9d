// Stand-in for Minecraft's Attributes: the Luck attribute.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {

	public static final Attribute LUCK = new Attribute("minecraft:luck", 0.0);

	private Attributes() {
	}
}
