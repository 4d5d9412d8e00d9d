// Stand-in for Minecraft's ItemTags: the fishes tag.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {

	/**
	 * Leaves out Minecraft's cooked cod and cooked salmon.
	 */
	public static final TagKey<Item> FISHES = new TagKey<>("minecraft:fishes",
		Set.of(Items.COD, Items.SALMON, Items.PUFFERFISH, Items.TROPICAL_FISH));

	private ItemTags() {
	}
}
