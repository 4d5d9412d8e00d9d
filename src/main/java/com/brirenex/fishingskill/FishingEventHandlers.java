/*
 * Runs the fishing skill on the server through Forge events. Each catch may waive rod durability,
 * may be replaced by a rolled override item, and then adds skill XP; the level is recomputed, the
 * client is synced, and level-ups are announced. A per-tick handler reshapes the hook's countdowns
 * by level. It uses two weak maps that remember each hook's timers from the previous processed
 * tick, to spot when a new countdown starts or a bite begins. Login and respawn reapply the luck
 * attribute and resend skill data. syncFishingSkill is shared with the admin command.
 */
package com.brirenex.fishingskill;

import com.brirenex.fishingskill.network.ClientboundSyncCatchPrefsPayload;
import com.brirenex.fishingskill.network.ClientboundSyncFishingSkillPayload;
import com.brirenex.fishingskill.network.NetworkHandler;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * The actual skill gameplay, all server-side.
 */
@Mod.EventBusSubscriber(modid = "fishingskill")
public final class FishingEventHandlers {

    /**
     * Weak keys let a discarded hook drop out once collected, without explicit cleanup. A missing
     * entry reads as 0, which counts as "countdown finished".
     */
    private static final Map<FishingHook, Integer> PREV_TIME_UNTIL_LURED = new WeakHashMap<>();
    private static final Map<FishingHook, Integer> PREV_TIME_UNTIL_HOOKED = new WeakHashMap<>();

    private FishingEventHandlers() {}

    /** Fires on every catch; XP is awarded here on every catch, forced ones included. */
    @SubscribeEvent
    public static boolean onItemFished(ItemFishedEvent event) {
        // The return value is the cancel signal: true only for forced catches, false leaves
        // vanilla delivery untouched.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return false;
        }

        FishingSkillData data = ModCapabilities.of(player).getSkillData();
        int level = data.level();
        FishingCatchPrefs prefs = ModCapabilities.of(player).getCatchPrefs();
        RegistryAccess registryAccess = player.level().registryAccess();

        // Durability: depending on level, some reels cost no durability.
        int baseDamage = event.getRodDamage();
        // The rod keeps its damage only when a roll in [0,1) falls below durabilityUseChance. For
        // example, a chance of 0.75 makes roughly a quarter of reels free. A zero-damage reel
        // skips the roll.
        if (baseDamage > 0 && player.getRandom().nextDouble() >= FishingSkillHelper.durabilityUseChance(level)) {
            event.damageRodBy(0);
        }

        boolean forced;
        long xpGained;
        // Uses the player's own toggles, so disabled catchables are never forced.
        ItemStack forcedCatch = FishingSkillHelper.rollCatchOverride(player.getRandom(), prefs, registryAccess, level);
        if (forcedCatch != null) {
            // Forced catch: cancel the vanilla catch and deliver the item directly,
            // awarding the rare XP.
            forced = true;
            spawnForcedCatch(player, event.getHookEntity(), forcedCatch);
            xpGained = FishingSkillHelper.rareXp();
        } else {
            forced = false;
            // Vanilla catch: grant XP per item by category and leave the delivery
            // to vanilla. A catch that yields no XP at all gets the fish tier
            // rather than zero.
            long total = 0L;
            // For example, two fish-tagged drops and one other drop give 2 × fishXp + otherXp. An
            // empty drop list totals 0 and falls back to fishXp.
            for (ItemStack stack : event.getDrops()) {
                total += stack.is(ItemTags.FISHES)
                        ? FishingSkillHelper.fishXp()
                        : FishingSkillHelper.otherXp();
            }
            xpGained = total != 0L ? total : FishingSkillHelper.fishXp();
        }

        long xp = data.xp() + xpGained;
        // The level is recomputed from total XP, so one catch can cross several levels. The client
        // is synced on every catch, while luck and the announcement only follow a level change.
        int newLevel = FishingXpTable.levelForXp(xp);
        ModCapabilities.of(player).setSkillData(new FishingSkillData(newLevel, xp));
        syncFishingSkill(player, newLevel, xp);

        if (newLevel != level) {
            FishingSkillHelper.applyLuckAttribute(player, newLevel);
            announceLevelUp(player, newLevel);
        }

        return forced;
    }

    /** Shaves wait times and lengthens the reaction window on the player's hook. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent.Post event) {
        if (!(event.player() instanceof ServerPlayer player)) {
            return;
        }

        FishingHook hook = player.fishing;
        if (hook == null) {
            return;
        }

        int level = ModCapabilities.of(player).getSkillData().level();
        // At level 1 or below nothing is altered. Forgetting the remembered timers means a later
        // level-up starts from a clean state instead of stale values.
        if (level <= 1) {
            PREV_TIME_UNTIL_LURED.remove(hook);
            PREV_TIME_UNTIL_HOOKED.remove(hook);
            return;
        }

        // Max level skips the multiplier scaling entirely and forces the bite directly.
        if (FishingSkillHelper.isMaxLevel(level)) {
            // Max level: the bite is instant — whenever no nibble is active,
            // the hook is set to bite on the next tick.
            if (hook.nibble <= 0 && hook.timeUntilHooked != 1) {
                hook.timeUntilHooked = 1;
            }
        } else {
            double multiplier = FishingSkillHelper.biteSpeedMultiplier(level);
            // A fresh wait began the tick a countdown hit zero: scale it.
            int prevLured = PREV_TIME_UNTIL_LURED.getOrDefault(hook, 0);
            if (prevLured <= 0 && hook.timeUntilLured > 0) {
                // The scale is applied only on the tick a countdown goes from non-positive to
                // positive, meaning a new wait was just assigned. For example, a 200-tick wait
                // with a multiplier of 0.6 becomes 120. Math.max keeps it positive, so it is not
                // treated as expired, and the next tick sees a positive previous value, so it is
                // never rescaled twice.
                hook.timeUntilLured = Math.max(1, (int) Math.round(hook.timeUntilLured * multiplier));
            }

            int prevHooked = PREV_TIME_UNTIL_HOOKED.getOrDefault(hook, 0);
            if (prevHooked <= 0 && hook.timeUntilHooked > 0) {
                hook.timeUntilHooked = Math.max(1, (int) Math.round(hook.timeUntilHooked * multiplier));
            }
        }

        // A bite begins the tick the hooked countdown runs out, so its window is lengthened once.
        boolean biteBegan = PREV_TIME_UNTIL_HOOKED.getOrDefault(hook, 0) > 0;

        // biteBegan must be read before these puts overwrite last tick's values. Storing the
        // post-scaling values stops a scaled countdown from looking fresh again.
        PREV_TIME_UNTIL_LURED.put(hook, hook.timeUntilLured);
        PREV_TIME_UNTIL_HOOKED.put(hook, hook.timeUntilHooked);

        // A positive previous hooked countdown together with an active nibble means the bite
        // started this tick. On later ticks the stored countdown is 0, so the bonus is added only
        // once, capped at maxNibbleTicks. For example, nibble 20 + bonus 10 under a cap of 40
        // gives 30.
        if (hook.nibble > 0 && biteBegan) {
            int bonus = FishingSkillHelper.reactionBonusTicks(level);
            if (bonus > 0) {
                hook.nibble = Math.min(hook.nibble + bonus, FishingSkillHelper.maxNibbleTicks());
            }
        }
    }

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Besides skill data, login also pushes the saved catch toggles, so the client's log
        // matches the server from the start.
        if (event.getEntity() instanceof ServerPlayer player) {
            FishingSkillData data = ModCapabilities.of(player).getSkillData();
            FishingSkillHelper.applyLuckAttribute(player, data.level());
            syncFishingSkill(player, data.level(), data.xp());
            FishingCatchPrefs prefs = ModCapabilities.of(player).getCatchPrefs();
            NetworkHandler.channel().send(
                    new ClientboundSyncCatchPrefsPayload(prefs.mask(), prefs.disabledExternal()),
                    PacketDistributor.PLAYER.with(player));
        }
    }

    /**
     * Sends only to that player; it is called after every stored change so the client display
     * never lags behind.
     */
    public static void syncFishingSkill(ServerPlayer player, int level, long xp) {
        NetworkHandler.channel().send(
                new ClientboundSyncFishingSkillPayload(level, xp),
                PacketDistributor.PLAYER.with(player));
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // The respawned player gets the luck attribute reapplied from the stored level and the
        // client resynced.
        if (event.getEntity() instanceof ServerPlayer player) {
            FishingSkillData data = ModCapabilities.of(player).getSkillData();
            FishingSkillHelper.applyLuckAttribute(player, data.level());
            syncFishingSkill(player, data.level(), data.xp());
        }
    }

    /** Delivers a forced catch like a real one: thrown at the player and worth XP. */
    private static void spawnForcedCatch(ServerPlayer player, FishingHook hook, ItemStack drop) {
        // The item spawns at the hook and is tossed toward the player. Horizontal speed is a tenth
        // of the offset, and the upward lift grows with the square root of the distance. For
        // example, a player 16 blocks away on level ground gets a lift of sqrt(16) × 0.08 = 0.32.
        ItemEntity entity = new ItemEntity(hook.level(), hook.getX(), hook.getY(), hook.getZ(), drop);
        double dx = player.getX() - hook.getX();
        double dy = player.getY() - hook.getY();
        double dz = player.getZ() - hook.getZ();
        entity.setDeltaMovement(
                dx * 0.1,
                dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08,
                dz * 0.1);
        hook.level().addFreshEntity(entity);

        // nextInt(4) yields 0–3, so the orb holds 3–6 ordinary experience, separate from skill XP.
        player.level().addFreshEntity(new ExperienceOrb(
                player.level(), player.getX(), player.getY() + 0.5, player.getZ() + 0.5,
                3 + player.getRandom().nextInt(4)));
    }

    private static void announceLevelUp(ServerPlayer player, int newLevel) {
        String key = FishingSkillHelper.isMaxLevel(newLevel) ? "fishingskill.levelup.max" : "fishingskill.levelup";
        player.sendSystemMessage(Component.translatable(key, newLevel));
        // A null player argument plays the sound to everyone nearby, the levelling player
        // included.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
