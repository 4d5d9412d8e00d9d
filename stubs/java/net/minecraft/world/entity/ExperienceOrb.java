// Stand-in for Minecraft's ExperienceOrb: vanilla experience points in the world.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {

	private final int value;

	public ExperienceOrb(Level level, double x, double y, double z, int value) {
		super(level, x, y, z);
		this.value = value;
	}

	@Override
	public String toString() {
		return "minecraft:experience_orb value " + value;
	}
}
