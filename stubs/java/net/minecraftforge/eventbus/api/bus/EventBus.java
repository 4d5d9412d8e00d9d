// Stand-in for Forge EventBus's EventBus: the listeners of one event class, called in order.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;

public final class EventBus<T> {

	private final List<Predicate<T>> listeners = new CopyOnWriteArrayList<>();

	public void addListener(Consumer<T> listener) {
		listeners.add(event -> {
			listener.accept(event);
			return false;
		});
	}

	/** A listener whose true answer cancels a cancellable event. */
	public void addCancellingListener(Predicate<T> listener) {
		listeners.add(listener);
	}

	/** @return true when a listener cancelled the event; the listeners after it are not called. */
	public boolean post(T event) {
		for (Predicate<T> listener : listeners) {
			if (listener.test(event) && event instanceof Cancellable) {
				return true;
			}
		}
		return false;
	}
}
