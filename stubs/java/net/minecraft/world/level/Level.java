// Stand-in for Minecraft's Level: the world's registries, and the entities spawned and sounds played, kept for the host to show.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Level {

	private final RegistryAccess registryAccess;
	public final List<Entity> spawned = new ArrayList<>();
	public final List<SoundEvent> sounds = new ArrayList<>();

	public Level(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public boolean addFreshEntity(Entity entity) {
		return spawned.add(entity);
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
			float volume, float pitch) {
		sounds.add(sound);
	}
}
