// Stand-in for Forge's ItemFishedEvent: a catch reeled in, with its drops and rod damage; cancelling it stops the drop.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;

public final class ItemFishedEvent extends PlayerEvent implements Cancellable {

	private final List<ItemStack> drops;
	private final FishingHook hook;
	private int rodDamage;

	public ItemFishedEvent(List<ItemStack> drops, int rodDamage, FishingHook hook, Player player) {
		super(player);
		this.drops = drops;
		this.rodDamage = rodDamage;
		this.hook = hook;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	public FishingHook getHookEntity() {
		return hook;
	}

	public int getRodDamage() {
		return rodDamage;
	}

	public void damageRodBy(int rodDamage) {
		this.rodDamage = rodDamage;
	}
}
