// Stand-in for FML's IModBusEvent: an event fired on a mod's own bus group, not the game bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
