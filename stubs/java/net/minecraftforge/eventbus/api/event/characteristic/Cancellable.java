// Stand-in for Forge EventBus's Cancellable: marks an event a listener may cancel.
package net.minecraftforge.eventbus.api.event.characteristic;

public interface Cancellable {
}
