// Stand-in for Minecraft's DataComponents: the item stack components this host sets.
package net.minecraft.core.component;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.item.alchemy.Potion;

public final class DataComponents {

	public static final DataComponentType<Axolotl.Variant> AXOLOTL_VARIANT = new DataComponentType<>("axolotl_variant");
	/**
	 * This holds a bare potion holder here; Minecraft's holds a PotionContents record.
	 */
	public static final DataComponentType<Holder<Potion>> POTION_CONTENTS = new DataComponentType<>("potion_contents");
	public static final DataComponentType<Integer> ENCHANTMENT_POWER = new DataComponentType<>("enchantment_power");

	private DataComponents() {
	}
}
