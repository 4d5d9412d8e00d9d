// Stand-in for FML's ModConfigEvent: fired on the mod's bus when its config file is loaded or reloaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * Only Loading and Reloading exist in this stub, while FML also has an Unloading event.
 */
public abstract class ModConfigEvent implements IModBusEvent {

	private final ModConfig config;

	protected ModConfigEvent(ModConfig config) {
		this.config = config;
	}

	public ModConfig getConfig() {
		return config;
	}

	public static final class Loading extends ModConfigEvent {

		public Loading(ModConfig config) {
			super(config);
		}

		public static EventBus<Loading> getBus(BusGroup modBusGroup) {
			return modBusGroup.bus(Loading.class);
		}
	}

	public static final class Reloading extends ModConfigEvent {

		public Reloading(ModConfig config) {
			super(config);
		}

		public static EventBus<Reloading> getBus(BusGroup modBusGroup) {
			return modBusGroup.bus(Reloading.class);
		}
	}
}
