// Stand-in for Minecraft's LootParams: the context of a loot roll.
package net.minecraft.world.level.storage.loot;

public class LootParams {
}
