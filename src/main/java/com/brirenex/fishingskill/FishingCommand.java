/*
 * Registers the /fishing command tree when Forge fires its command-registration event. The bare
 * command reports the caller's own level and XP. The gamemaster-gated subcommands rewrite skill
 * data, read or flip the guaranteed-drops config flag, or run a catch simulation. Each write path
 * (set, setxp, addxp) derives one half of the level/XP pair from the other through FishingXpTable,
 * then funnels through applyAndAnnounce. Commands that need a player resolve the source entity
 * first, and return 0 with a failure message for non-player sources such as the console.
 */
package com.brirenex.fishingskill;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Admin controls for the fishing skill. Setting a level writes the requested
 * level's exact minimum XP, so levels and XP stay consistent.
 */
@Mod.EventBusSubscriber(modid = "fishingskill")
public final class FishingCommand {

    /**
     * Static-only holder; Forge reaches the handler through the EventBusSubscriber annotation, so
     * no instance is ever needed.
     */
    private FishingCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The permission check sits on each subcommand rather than the root, so bare /fishing
        // stays open to everyone. Brigadier enforces the argument ranges before any handler runs:
        // levels 1..MAX_LEVEL, setxp at least 0, addxp at least 1, and a simulation count of
        // 1..2,000,000 that defaults to 10,000 when omitted.
        dispatcher.register(Commands.literal("fishing")
                // Anyone can read their own level.
                .executes(FishingCommand::showStatus)
                .then(Commands.literal("set")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("level", IntegerArgumentType.integer(1, FishingXpTable.MAX_LEVEL))
                                .executes(FishingCommand::setLevel)))
                .then(Commands.literal("setxp")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("xp", LongArgumentType.longArg(0))
                                .executes(FishingCommand::setXp)))
                .then(Commands.literal("addxp")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("amount", LongArgumentType.longArg(1))
                                .executes(FishingCommand::addXp)))
                .then(Commands.literal("guaranteed")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(FishingCommand::showGuaranteed)
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                .executes(FishingCommand::setGuaranteed)))
                .then(Commands.literal("debug")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("simulate")
                                .then(Commands.argument("level", IntegerArgumentType.integer(1, FishingXpTable.MAX_LEVEL))
                                        .executes(ctx -> debugSimulate(ctx, 10_000))
                                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 2_000_000))
                                                .executes(ctx -> debugSimulate(ctx, IntegerArgumentType.getInteger(ctx, "count"))))))));
    }

    /**
     * Returns 1 on success and 0 when the source is not a player, following Brigadier's result
     * convention.
     */
    private static int showStatus(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = getPlayerOrFail(ctx);
        if (player == null) {
            return 0;
        }

        FishingSkillData data = ModCapabilities.of(player).getSkillData();
        if (FishingSkillHelper.isMaxLevel(data.level())) {
            ctx.getSource().sendSuccess(() -> Component.translatable(
                    "fishingskill.command.status.max", data.level(), data.xp()), false);
        } else {
            // This is the total XP threshold of the next level, not a delta; the remaining amount
            // comes separately from xpToNextLevel on the current XP.
            long required = FishingXpTable.xpForLevel(data.level() + 1);
            long toGo = FishingXpTable.xpToNextLevel(data.xp());
            ctx.getSource().sendSuccess(() -> Component.translatable(
                    "fishingskill.command.status",
                    data.level(), data.xp(), required, toGo), false);
        }
        return 1;
    }

    private static int setLevel(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = getPlayerOrFail(ctx);
        if (player == null) {
            return 0;
        }

        int level = IntegerArgumentType.getInteger(ctx, "level");
        // Writes the minimum XP of the chosen level, so any progress inside the old level is
        // dropped and the player starts at the bottom of the new one.
        applyAndAnnounce(ctx, player, level, FishingXpTable.xpForLevel(level));
        return 1;
    }

    private static int setXp(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = getPlayerOrFail(ctx);
        if (player == null) {
            return 0;
        }

        long xp = LongArgumentType.getLong(ctx, "xp");
        // The level is recomputed from the raw XP, so an arbitrary XP value always lands on the
        // level it belongs to.
        applyAndAnnounce(ctx, player, FishingXpTable.levelForXp(xp), xp);
        return 1;
    }

    private static int addXp(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = getPlayerOrFail(ctx);
        if (player == null) {
            return 0;
        }

        long amount = LongArgumentType.getLong(ctx, "amount");
        // Reads the stored XP before adding. The derived level may jump several steps at once, and
        // unlike a real catch, no level-up message or sound is produced here.
        long xp = ModCapabilities.of(player).getSkillData().xp() + amount;
        applyAndAnnounce(ctx, player, FishingXpTable.levelForXp(xp), xp);
        return 1;
    }

    /**
     * Stores the data in the capability first, then reapplies the luck attribute and syncs the
     * client from the same values. Passing true to sendSuccess also logs the change to other
     * operators.
     */
    private static void applyAndAnnounce(CommandContext<CommandSourceStack> ctx, ServerPlayer player, int level, long xp) {
        ModCapabilities.of(player).setSkillData(new FishingSkillData(level, xp));
        FishingSkillHelper.applyLuckAttribute(player, level);
        FishingEventHandlers.syncFishingSkill(player, level, xp);
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Set " + player.getGameProfile().name() + "'s fishing level to " + level
                        + " (" + xp + " xp)."), true);
    }

    private static int showGuaranteed(CommandContext<CommandSourceStack> ctx) {
        // Reads the live config value, so it reflects earlier changes made by setGuaranteed.
        boolean enabled = FishingSkillConfig.CONFIG.guaranteedDropsAtMaxLevel.get();
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Guaranteed drops at max level is currently " + (enabled ? "ON" : "OFF") + "."), false);
        return 1;
    }

    private static int setGuaranteed(CommandContext<CommandSourceStack> ctx) {
        boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
        FishingSkillConfig.CONFIG.guaranteedDropsAtMaxLevel.set(enabled);
        // set only changes the in-memory value; save writes it out so the setting survives a
        // restart.
        FishingSkillConfig.CONFIG.guaranteedDropsAtMaxLevel.save();
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Guaranteed drops at max level set to " + (enabled ? "ON" : "OFF") + "."), true);
        return 1;
    }

    /** Rolls the catch override N times at a level and reports the tallied results. */
    private static int debugSimulate(CommandContext<CommandSourceStack> ctx, int count) {
        // Needs no player, so it also runs from the console. A fresh RandomSource is used, so the
        // simulation does not advance any player's random state.
        int level = IntegerArgumentType.getInteger(ctx, "level");

        RandomSource random = RandomSource.create();
        // Simulate with every default-enabled catch ON, tallied by catch item.
        FishingCatchPrefs prefs = FishingCatchPrefs.allEnabled();
        RegistryAccess registryAccess = ctx.getSource().registryAccess();
        int vanilla = 0;
        // LinkedHashMap keeps first-seen order; because the later sort is stable, items with equal
        // counts keep that order.
        Map<String, Integer> tally = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            ItemStack forced = FishingSkillHelper.rollCatchOverride(random, prefs, registryAccess, level);
            // A null override means the roll fell through to the vanilla loot table.
            if (forced == null) {
                vanilla++;
            } else {
                tally.merge(forced.getItem().toString(), 1, Integer::sum);
            }
        }

        StringBuilder report = new StringBuilder();
        report.append("Simulated ").append(count).append(" catches at level ").append(level).append(":\n");
        // Locale.ROOT fixes the decimal point regardless of server locale. count is at least 1, so
        // the division is always defined. For example, 9,500 vanilla out of 10,000 prints
        // "95.000%".
        report.append(String.format(Locale.ROOT, "vanilla: %d (%.3f%%)\n", vanilla, 100.0 * vanilla / count));
        tally.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> report.append(String.format(Locale.ROOT, "%s: %d (%.3f%%)\n",
                        e.getKey(), e.getValue(), 100.0 * e.getValue() / count)));

        // Copied into a local so the message lambda captures a finished string, not the builder.
        String text = report.toString();
        ctx.getSource().sendSuccess(() -> Component.literal(text), true);
        return 1;
    }

    /**
     * Returns null after already sending the failure, so callers only need to return 0.
     */
    private static ServerPlayer getPlayerOrFail(CommandContext<CommandSourceStack> ctx) {
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            return player;
        }
        ctx.getSource().sendFailure(Component.literal("Only players have a fishing level."));
        return null;
    }
}
