// Stand-in for Minecraft's SoundEvents: the level-up sound.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {

	public static final SoundEvent PLAYER_LEVELUP = new SoundEvent(Identifier.parse("entity.player.levelup"));

	private SoundEvents() {
	}
}
