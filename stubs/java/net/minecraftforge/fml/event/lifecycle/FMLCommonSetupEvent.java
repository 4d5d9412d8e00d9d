// Stand-in for FML's FMLCommonSetupEvent: fired on each mod's bus once the mods are constructed.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.fml.event.IModBusEvent;

public final class FMLCommonSetupEvent implements IModBusEvent {

	public static EventBus<FMLCommonSetupEvent> getBus(BusGroup modBusGroup) {
		return modBusGroup.bus(FMLCommonSetupEvent.class);
	}
}
