// Stand-in for Minecraft's Axolotl: its colour variants.
package net.minecraft.world.entity.animal.axolotl;

public final class Axolotl {

	private Axolotl() {
	}

	public enum Variant {
		LUCY, WILD, GOLD, CYAN, BLUE
	}
}
