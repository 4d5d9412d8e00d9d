// Stand-in for Minecraft's Tag: one value of saved (NBT) data.
package net.minecraft.nbt;

public interface Tag {
}
