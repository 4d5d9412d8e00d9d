// Stand-in for Minecraft's Registries: the keys of the data registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.alchemy.Potion;

public final class Registries {

	public static final ResourceKey<Registry<Potion>> POTION = new ResourceKey<>(Identifier.parse("potion"));

	private Registries() {
	}
}
