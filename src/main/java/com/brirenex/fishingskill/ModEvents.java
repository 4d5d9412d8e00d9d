package com.brirenex.fishingskill;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;

public final class ModEvents {
    /**
     * Horgonként az előző tick végén látott {@code timeUntilLured} /
     * {@code timeUntilHooked} érték. Ha ez 0 (vagy nincs), az új pozitív
     * érték frissen lett beállítva, így a szorzót pontosan egyszer
     * alkalmazzuk rá.
     */
    private static final Map<FishingHook, Integer> PREV_TIME_UNTIL_LURED = new WeakHashMap<>();
    /**
     * Weak keys let entries vanish once a hook is no longer referenced, so finished casts do not
     * pile up.
     */
    private static final Map<FishingHook, Integer> PREV_TIME_UNTIL_HOOKED = new WeakHashMap<>();

    private ModEvents() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(ModEvents::onEndServerTick);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> onPlayerJoin(handler.player));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // On death with reset enabled, the default data replaces the old before it is read
            // below.
            if (!alive && FishingSkillHelper.resetLevelOnDeath()) {
                ModCapabilities.of(newPlayer).setSkillData(FishingSkillData.DEFAULT);
            }
            var data = ModCapabilities.of(newPlayer).getSkillData();
            // The respawned player is a new entity, so the luck attribute is reapplied in every
            // respawn case.
            FishingSkillHelper.applyLuckAttribute(newPlayer, data.level());
            FishingSkillHooks.syncFishingSkill(newPlayer, data.level(), data.xp());
        });
    }

    private static void onPlayerJoin(ServerPlayer player) {
        var data = ModCapabilities.of(player).getSkillData();
        FishingSkillHelper.applyLuckAttribute(player, data.level());
    }

    private static void onEndServerTick(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            FishingHook hook = player.fishing;
            if (hook == null) continue;

            FishingSkillData data = ModCapabilities.of(player).getSkillData();
            int level = data.level();
            if (level <= 1) {
                // Dropping the entries means that after a later level-up the running timer counts
                // as fresh and is scaled once.
                PREV_TIME_UNTIL_LURED.remove(hook);
                PREV_TIME_UNTIL_HOOKED.remove(hook);
                continue;
            }

            if (FishingSkillHelper.isMaxLevel(level)) {
                // Max szinten: azonnali harapás. Csak amíg a hal nem harap
                // (nibble <= 0), kényszerítjük a várakozást 1-re.
                if (hook.nibble <= 0 && hook.timeUntilHooked != 1) {
                    hook.timeUntilHooked = 1;
                }
            } else {
                // Kisebb szinteken: a frissen beállított várakozást (az előző
                // tickben még 0 volt) egyszer megszorozzuk a szint szorzójával.
                double multiplier = FishingSkillHelper.biteSpeedMultiplier(level);
                int prevLured = PREV_TIME_UNTIL_LURED.getOrDefault(hook, 0);
                if (prevLured <= 0 && hook.timeUntilLured > 0) {
                    // Example: 200 ticks at multiplier 0.6 become 120; the floor of 1 keeps a tiny
                    // wait from rounding to 0 and looking unset.
                    hook.timeUntilLured = Math.max(1, (int) Math.round(hook.timeUntilLured * multiplier));
                }
                int prevHooked = PREV_TIME_UNTIL_HOOKED.getOrDefault(hook, 0);
                if (prevHooked <= 0 && hook.timeUntilHooked > 0) {
                    hook.timeUntilHooked = Math.max(1, (int) Math.round(hook.timeUntilHooked * multiplier));
                }
            }

            // A bite begins the tick the hooked countdown runs out, so its window is lengthened once.
            boolean biteBegan = PREV_TIME_UNTIL_HOOKED.getOrDefault(hook, 0) > 0;

            // Scaled values are stored, so the next tick sees a positive previous value and does
            // not scale again.
            PREV_TIME_UNTIL_LURED.put(hook, hook.timeUntilLured);
            PREV_TIME_UNTIL_HOOKED.put(hook, hook.timeUntilHooked);

            // Reakcióidő-bónusz: amikor a hal harapni kezd (nibble > 0), a szinttől
            // függően egyszer meghosszabbítjuk a harapás ablakát, legfeljebb
            // maxNibbleTicks-ig.
            if (hook.nibble > 0 && biteBegan) {
                int reactionBonus = FishingSkillHelper.reactionBonusTicks(level);
                if (reactionBonus > 0) {
                    // Runs on the bite's first tick; e.g. nibble 20 with bonus 3 and cap 40
                    // becomes 23.
                    hook.nibble = Math.min(hook.nibble + reactionBonus, FishingSkillHelper.maxNibbleTicks());
                }
            }
        }
    }
}
