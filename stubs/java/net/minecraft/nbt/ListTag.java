// Stand-in for Minecraft's ListTag: a saved list.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {

	public String getStringOr(int index, String fallback) {
		return get(index) instanceof StringTag s ? s.value() : fallback;
	}
}
