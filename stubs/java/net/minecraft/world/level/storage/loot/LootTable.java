// Stand-in for Minecraft's LootTable: rolls its loot; this host rolls none through it.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;

public class LootTable {

	public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
		return new ObjectArrayList<>();
	}
}
