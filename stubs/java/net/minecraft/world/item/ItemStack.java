// Stand-in for Minecraft's ItemStack: an item, a count and its components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

public final class ItemStack {

	private final Item item;
	private final int count;
	private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public boolean is(Item other) {
		return item == other;
	}

	public boolean is(TagKey<Item> tag) {
		return tag.contains(item);
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}

	/** The item id and count, then the components set on the stack, if any. */
	@Override
	public String toString() {
		return item + " x" + count + (components.isEmpty() ? "" : " " + components);
	}
}
