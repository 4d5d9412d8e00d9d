/*
 * Attaches one fishing-skill capability to every player entity and carries its data over when a
 * player entity is replaced by a clone, so skill and catch preferences follow the player. Other
 * code reads the capability through of(), which fails loudly instead of returning an empty value.
 */
package com.brirenex.fishingskill;

import com.brirenex.fishingskill.capability.FishingSkillCapabilityProvider;
import com.brirenex.fishingskill.capability.IFishingSkillCapability;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fishingskill")
public final class ModCapabilities {

    public static final Capability<IFishingSkillCapability> FISHING_SKILL = CapabilityManager.get(new CapabilityToken<>() {});

    private static final Identifier CAPABILITY_ID =
        Identifier.fromNamespaceAndPath("fishingskill", "fishing_skill");

    private ModCapabilities() {
    }

    /**
     * Throws IllegalStateException when the capability is absent, for example on a player the
     * attach handler never ran for.
     */
    public static IFishingSkillCapability of(Player player) {
        return player.getCapability(FISHING_SKILL).orElseThrow(
            () -> new IllegalStateException("Missing FishingSkill capability on " + player));
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent.Entities event) {
        // Only players get a provider; other entities are left untouched.
        if (event.getObject() instanceof Player) {
            event.addCapability(CAPABILITY_ID, new FishingSkillCapabilityProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Catch preferences are the player's choices and carry over on every clone. Level and XP
        // carry over too, except on a death when the config resets the level on death.
        boolean keepSkill = !event.isWasDeath() || !FishingSkillHelper.resetLevelOnDeath();
        // The original's capabilities are invalidated when that entity is removed, so they must be
        // revived before they can be read, and invalidated again once copied.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(FISHING_SKILL).ifPresent(oldCap ->
            event.getEntity().getCapability(FISHING_SKILL).ifPresent(newCap -> {
                if (keepSkill) {
                    newCap.setSkillData(oldCap.getSkillData());
                }
                // Runs whether or not keepSkill is set, so a reset on death clears only level and
                // XP.
                newCap.setCatchPrefs(oldCap.getCatchPrefs());
            }));
        event.getOriginal().invalidateCaps();
    }
}
