// Stand-in for Minecraft's EnchantmentHelper: enchants a stack at a power (a book becomes an enchanted book).
package net.minecraft.world.item.enchantment;

import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {

	private EnchantmentHelper() {
	}

	public static ItemStack enchantItem(RandomSource random, ItemStack stack, int power, RegistryAccess registries,
			Optional<?> enchantments) {
		ItemStack result = stack.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK, stack.getCount()) : stack;
		result.set(DataComponents.ENCHANTMENT_POWER, power);
		return result;
	}
}
