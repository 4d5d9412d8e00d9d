/*
 * Registers the KeyBindings.OPEN_CATCH_PREFS mapping when Forge collects key mappings. After each
 * client tick, it opens a new CatchPrefsScreen for each press of that key.
 */
package com.brirenex.fishingskill.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client start: registers the catch-preference key and opens the screen when it is pressed.
 */
@Mod.EventBusSubscriber(modid = "fishingskill", value = Dist.CLIENT)
public final class ClientEvents {

    private ClientEvents() {}

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(KeyBindings.OPEN_CATCH_PREFS);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        // consumeClick reports one queued press per call, so the loop drains every press made
        // since the last tick; several presses in one tick each set a fresh screen, and the last
        // one stays open.
        while (KeyBindings.OPEN_CATCH_PREFS.consumeClick()) {
            Minecraft.getInstance().setScreen(new CatchPrefsScreen());
        }
    }
}
