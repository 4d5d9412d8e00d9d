// Stand-in for Minecraft's CompoundTag: saved values by key (numbers, or other tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {

	private final Map<String, Object> values = new LinkedHashMap<>();

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public void putLong(String key, long value) {
		values.put(key, value);
	}

	public void put(String key, Tag tag) {
		values.put(key, tag);
	}

	public int getIntOr(String key, int fallback) {
		// Only a value put with putInt is read here; Minecraft converts any numeric tag to an int.
		return values.get(key) instanceof Integer i ? i : fallback;
	}

	public long getLongOr(String key, long fallback) {
		return values.get(key) instanceof Long l ? l : fallback;
	}

	public ListTag getListOrEmpty(String key) {
		return values.get(key) instanceof ListTag list ? list : new ListTag();
	}

	public CompoundTag getCompoundOrEmpty(String key) {
		return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
