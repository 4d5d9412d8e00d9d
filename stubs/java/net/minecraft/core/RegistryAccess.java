// Stand-in for Minecraft's RegistryAccess: the world's data registries (here the potions).
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.alchemy.Potion;

public class RegistryAccess implements HolderLookup.Provider {

	private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

	/** The registries a new world holds: water and a few potions with effects. */
	public static RegistryAccess createDefault() {
		RegistryAccess access = new RegistryAccess();
		// Only four potions are registered here, where Minecraft's potion registry holds every
		// vanilla potion, so any other potion id is not found.
		Registry<Potion> potions = new Registry<>();
		potions.register(Identifier.parse("water"), new Potion(List.of()));
		potions.register(Identifier.parse("swiftness"), new Potion(List.of("speed")));
		potions.register(Identifier.parse("healing"), new Potion(List.of("instant_health")));
		potions.register(Identifier.parse("water_breathing"), new Potion(List.of("water_breathing")));
		access.registries.put(Registries.POTION, potions);
		return access;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		Registry<T> registry = (Registry<T>) registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry " + key.location());
		}
		return registry;
	}
}
