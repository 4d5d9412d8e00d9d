// Stand-in for Minecraft's FishingHook: the bobber's countdowns, ticked as the game does.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class FishingHook extends Entity {

	public int nibble;
	public int timeUntilHooked;
	public int timeUntilLured;

	public FishingHook(Player owner, int timeUntilLured) {
		super(owner.level(), owner.getX(), owner.getY() - 2.0, owner.getZ() + 4.0);
		this.timeUntilLured = timeUntilLured;
	}

	/**
	 * A fish nibbles until its window ends; before that the hooked countdown runs (20-80 ticks,
	 * then a bite of 20-40), before that the lured one; with none running a new wait of 100-600
	 * starts.
	 */
	public void tick() {
		if (nibble > 0) {
			nibble--;
			if (nibble <= 0) {
				timeUntilLured = 0;
				timeUntilHooked = 0;
			}
		} else if (timeUntilHooked > 0) {
			timeUntilHooked--;
			if (timeUntilHooked <= 0) {
				nibble = 20 + getRandom().nextInt(21);
			}
		} else if (timeUntilLured > 0) {
			timeUntilLured--;
			if (timeUntilLured <= 0) {
				timeUntilHooked = 20 + getRandom().nextInt(61);
			}
		} else {
			timeUntilLured = 100 + getRandom().nextInt(501);
		}
	}
}
