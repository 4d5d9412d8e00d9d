// Stand-in for FML's FMLJavaModLoadingContext: handed to a mod's constructor; its bus group and the configs it registers.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.config.ModConfig;

public final class FMLJavaModLoadingContext {

	private final String modId;
	private final BusGroup modBusGroup = new BusGroup();
	private final List<ModConfig> configs = new ArrayList<>();

	public FMLJavaModLoadingContext(String modId) {
		this.modId = modId;
	}

	public BusGroup getModBusGroup() {
		return modBusGroup;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		configs.add(new ModConfig(type, spec, modId, modBusGroup));
	}

	public List<ModConfig> getConfigs() {
		return configs;
	}
}
