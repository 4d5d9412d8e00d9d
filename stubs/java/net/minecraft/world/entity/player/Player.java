// Stand-in for Minecraft's Player: a profile, attributes (Luck) and the hook it has out.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {

	private final GameProfile gameProfile;
	private final AttributeInstance luck = new AttributeInstance(Attributes.LUCK);
	public FishingHook fishing;

	protected Player(Level level, GameProfile gameProfile) {
		super(level, 0.0, 64.0, 0.0);
		this.gameProfile = gameProfile;
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	public AttributeInstance getAttribute(Attribute attribute) {
		// Only Luck is held; other player attributes, such as max health, give null here.
		return attribute == Attributes.LUCK ? luck : null;
	}
}
