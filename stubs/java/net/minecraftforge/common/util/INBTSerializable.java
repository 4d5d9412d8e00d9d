// Stand-in for Forge's INBTSerializable: saves to and loads from a tag.
package net.minecraftforge.common.util;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {

	T serializeNBT(HolderLookup.Provider registries);

	void deserializeNBT(HolderLookup.Provider registries, T tag);
}
