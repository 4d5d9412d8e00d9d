// Stand-in for Minecraft's Potion: a potion type with the ids of its effects.
package net.minecraft.world.item.alchemy;

import java.util.List;

public record Potion(List<String> effects) {

	public List<String> getEffects() {
		return effects;
	}
}
