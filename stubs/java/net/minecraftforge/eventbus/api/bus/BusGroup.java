// Stand-in for Forge EventBus's BusGroup: one event bus per event class; DEFAULT is the game bus.
package net.minecraftforge.eventbus.api.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BusGroup {

	public static final BusGroup DEFAULT = new BusGroup();

	private final Map<Class<?>, EventBus<?>> buses = new ConcurrentHashMap<>();

	@SuppressWarnings("unchecked")
	public <T> EventBus<T> bus(Class<T> type) {
		return (EventBus<T>) buses.computeIfAbsent(type, t -> new EventBus<>());
	}

	/** Drops every listener, so that a new game starts with none. */
	public void dispose() {
		buses.clear();
	}
}
