// Stand-in for Minecraft's Registry: ids mapped to values, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {

	private final Map<Identifier, T> entries = new LinkedHashMap<>();

	public <V extends T> V register(Identifier id, V value) {
		// A repeated id overwrites, unlike Minecraft, which throws on duplicates.
		entries.put(id, value);
		return value;
	}

	public Optional<T> getOptional(Identifier id) {
		return Optional.ofNullable(entries.get(id));
	}

	@Override
	public Stream<Holder.Reference<T>> listElements() {
		return entries.entrySet().stream().map(e -> new Holder.Reference<>(e.getKey(), e.getValue()));
	}
}
