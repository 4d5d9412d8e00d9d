package com.brirenex.fishingskill;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Szerver-oldali segéd-metódusok. Itt él minden, ami több helyen is kell
 * (szinkron, XP-jóváírás).
 */
public final class FishingSkillHooks {
    private FishingSkillHooks() {}

    /** A szintet és az XP-t a játékos capability-jébe írja (ModCapabilities). */
    public static void syncFishingSkill(ServerPlayer player, int level, long xp) {
        ModCapabilities.of(player).setSkillData(new FishingSkillData(level, xp));
    }

    /**
     * Hozzáadja a gained XP-t, és ha szintet ugrik, frissíti az attribútumot
     * + jól hallhatóan közli a játékossal.
     */
    public static void awardXp(ServerPlayer player, FishingSkillData data, long gainedXp) {
        long newXp = data.xp() + gainedXp;
        // The level is recomputed from the new total, so one award can cross several levels; only
        // the final level is announced.
        int newLevel = FishingXpTable.levelForXp(newXp);
        // XP is stored on every call, even when the level stays the same.
        syncFishingSkill(player, newLevel, newXp);
        if (newLevel != data.level()) {
            FishingSkillHelper.applyLuckAttribute(player, newLevel);
            announceLevelUp(player, newLevel);
        }
    }

    private static void announceLevelUp(ServerPlayer player, int newLevel) {
        String key = FishingSkillHelper.isMaxLevel(newLevel)
                ? "fishingskill.levelup.max"
                : "fishingskill.levelup";
        player.sendSystemMessage(Component.translatable(key, newLevel));
        // A null excluded player means the owner hears the sound as well as those nearby.
        player.level().playSound(null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
