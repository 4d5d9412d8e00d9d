/*
 * Sets the mod up on construction: config load and reload events rebuild the XP table, common
 * setup starts the mod integrations, and the server config and network handlers are registered.
 */
package com.brirenex.fishingskill;

import com.brirenex.fishingskill.network.NetworkHandler;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Fishing Skill mod - a per-player fishing level (1-99), granted from fishing catches.
 * Registers the config listeners, mod integrations, the server config and networking.
 */
@Mod(FishingSkillMod.MODID)
public class FishingSkillMod {

	public static final String MODID = "fishingskill";

	public FishingSkillMod(FMLJavaModLoadingContext context) {
		// Loading and reloading share one handler, so the XP table picks up config values on first
		// load and after each edit.
		ModConfigEvent.Loading.getBus(context.getModBusGroup()).addListener(this::onConfigChanged);
		ModConfigEvent.Reloading.getBus(context.getModBusGroup()).addListener(this::onConfigChanged);

		FMLCommonSetupEvent.getBus(context.getModBusGroup()).addListener(event -> ModFishingIntegration.init());

		context.registerConfig(ModConfig.Type.SERVER, FishingSkillConfig.SPEC);

		NetworkHandler.register();
	}

	private void onConfigChanged(ModConfigEvent event) {
		// Events for any other config spec are ignored.
		if (event.getConfig().getSpec() == FishingSkillConfig.SPEC) {
			FishingXpTable.rebuild();
		}
	}
}
