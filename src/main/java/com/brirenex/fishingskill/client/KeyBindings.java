package com.brirenex.fishingskill.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Client-only keybinding(s).
 *
 * <ul>
 *   <li>{@link #OPEN_CATCH_PREFS} – opens the fishing catch-preference screen.</li>
 * </ul>
 */
public final class KeyBindings {

    /** Simple category Identifier for the controls in the options menu. */
    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("fishingskill", "controls"));

    /**
     * The default key is K. Players can rebind it under CATEGORY in the controls menu.
     */
    public static final KeyMapping OPEN_CATCH_PREFS = new KeyMapping(
            "key.fishingskill.open_catch_prefs",
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_K,
            CATEGORY);

    /**
     * Holds constants only and is never instantiated.
     */
    private KeyBindings() {
    }
}
