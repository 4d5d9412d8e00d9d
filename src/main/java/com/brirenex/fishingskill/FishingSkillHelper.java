package com.brirenex.fishingskill;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

/**
 * Per-level fishing scaling curves and special-catch rolls, all derived from FishingSkillConfig.
 */
public final class FishingSkillHelper {

	private FishingSkillHelper() {
	}

	// --- XP gained per catch type (see FishingXpTable for how this feeds into the level curve) --------

	public static long fishXp() {
		return FishingSkillConfig.CONFIG.fishXp.get();
	}

	public static long otherXp() {
		return FishingSkillConfig.CONFIG.otherXp.get();
	}

	public static long rareXp() {
		return FishingSkillConfig.CONFIG.rareXp.get();
	}

	/** The hard upper bound on the bite-reaction window, in ticks. */
	public static int maxNibbleTicks() {
		return FishingSkillConfig.CONFIG.maxReactionWindowTicks.get();
	}

	public static boolean resetLevelOnDeath() {
		return FishingSkillConfig.CONFIG.resetLevelOnDeath.get();
	}

	/** Progress 0.0 (level 1) .. 1.0 (level 99), clamped - use this for any "more at higher levels" scaling. */
	public static double progress(int level) {
		// Divides by 98, the number of steps from level 1 to 99, so level 50 gives 0.5. Levels
		// outside 1-99 clamp to the ends.
		double p = (level - 1) / 98.0;
		return Math.max(0.0, Math.min(1.0, p));
	}

	public static boolean isMaxLevel(int level) {
		return level >= FishingXpTable.MAX_LEVEL;
	}

	// --- Bite timing -------------------------------------------------------------------------------

	public static double biteSpeedMultiplier(int level) {
		// Level 1 and below keep vanilla bite time.
		if (level <= 1) {
			return 1.0;
		}
		int checkpointLevel = FishingSkillConfig.CONFIG.biteSpeedCheckpointLevel.get();
		double checkpointMultiplier = FishingSkillConfig.CONFIG.biteSpeedCheckpointMultiplier.get();
		double minMultiplier = FishingSkillConfig.CONFIG.biteSpeedMinMultiplier.get();
		// Pure exponential through both pins: vanilla at level 1, checkpointMultiplier at
		// checkpointLevel - then clamped to [minMultiplier, 1].
		double k = Math.log(1.0 / checkpointMultiplier) / (checkpointLevel - 1.0);
		// With the defaults (level 35 at 0.40), k = ln(2.5) / 34, about 0.027. That gives 0.40 at
		// level 35 and about 0.071 at level 99.
		double multiplier = Math.exp(-k * (level - 1));
		return Math.max(minMultiplier, Math.min(1.0, multiplier));
	}

	// --- Bite reaction window ----------------------------------------------------------------------

	public static int reactionBonusTicks(int level) {
		int maxBonus = FishingSkillConfig.CONFIG.maxReactionBonusTicks.get();
		// Floored, so the bonus arrives in whole ticks. With a max of 3, levels 34, 67 and 99
		// first reach 1, 2 and 3.
		return (int) Math.floor(progress(level) * maxBonus);
	}

	// --- Durability ---------------------------------------------------------------------------------

	/** Chance in [minUseChanceAtMaxLevel, 1.0] a catch still consumes a rod durability use. */
	public static double durabilityUseChance(int level) {
		// Linear in progress: 1.0 at level 1, exactly minChance at level 99.
		double p = progress(level);
		double minChance = FishingSkillConfig.CONFIG.durabilityMinUseChanceAtMaxLevel.get();
		// With the default 1/99 minimum, level 50 gives 1 - 0.5 * 98/99, about 0.505.
		return 1.0 - p * (1.0 - minChance);
	}

	// --- Catch tier forcing -------------------------------------------------------------------------

	/**
	 * Probability, in [0, 1], that a catch which rolled none of the higher tiers still becomes a
	 * Normal-tier special catch instead of keeping vanilla loot.
	 */
	public static double forcedRareChance(int level) {
		// Convex in progress (p*p): 1/4 at the halfway mark instead of 1/2.
		double p = progress(level);
		return p * p;
	}

	/**
	 * Per-catch chance of each special-catch tier, interpolated by level from its configured
	 * level-99/level-90 pair - levels below 90 continue the same calibrated curve rather than
	 * clamping to the level-90 value (see calibratedPowerCurve). Normal is only considered with
	 * whatever chance isn't consumed by these tiers - see rollTier.
	 */
	public static double uncommonRareChance(int level) {
		return calibratedPowerCurve(level,
			FishingSkillConfig.CONFIG.uncommonChanceAtLevel99.get(),
			FishingSkillConfig.CONFIG.uncommonChanceAtLevel90.get());
	}

	public static double extraRareChance(int level) {
		return calibratedPowerCurve(level,
			FishingSkillConfig.CONFIG.extraRareChanceAtLevel99.get(),
			FishingSkillConfig.CONFIG.extraRareChanceAtLevel90.get());
	}

	public static double ultraRareChance(int level) {
		return calibratedPowerCurve(level,
			FishingSkillConfig.CONFIG.ultraRareChanceAtLevel99.get(),
			FishingSkillConfig.CONFIG.ultraRareChanceAtLevel90.get());
	}

	/**
	 * Power-law interpolation: 0 at level 1, chanceAt99 at level 99, and chanceAt90 at level 90 -
	 * the exponent is fit so the curve passes through the level-90 value exactly, then evaluated
	 * over the full level range.
	 */
	private static double calibratedPowerCurve(int level, double chanceAt99, double chanceAt90) {
		double progressAt90 = progress(90);
		// Level 1 has progress 0, so it gets 0 for any positive exponent. Uncommon defaults (0.15
		// at 99, 0.04 at 90) with progress(90) = 89/98 give an exponent of about 13.7, so level 50
		// gets about 0.000011.
		double exponent = Math.log(chanceAt90 / chanceAt99) / Math.log(progressAt90);
		return chanceAt99 * Math.pow(progress(level), exponent);
	}

	/** Chance a special catch gets the guaranteed-preference treatment (always exactly 100% at level 99, via the shared power-law fit). */
	public static double guaranteedDropsChance(int level) {
		// The level-99 pin is 1.0, so only the level-90 setting shapes this ramp. The default 0.35
		// fits an exponent of about 10.9.
		return calibratedPowerCurve(level, 1.0,
			FishingSkillConfig.CONFIG.guaranteedDropsChanceAtLevel90.get());
	}

	/**
	 * Chance a special-catch roll honors the player's own enabled catch preferences instead of
	 * picking from the whole rolled tier - ramps linearly from minPreferenceHonoredChance at
	 * level 1 to 100% at level 99.
	 */
	public static double preferenceHonoredChance(int level) {
		double p = progress(level);
		double minChance = FishingSkillConfig.CONFIG.minPreferenceHonoredChance.get();
		// With the default 0.02, level 50 gives 0.02 + 0.5 * 0.98 = 0.51.
		return minChance + p * (1.0 - minChance);
	}

	/**
	 * Returns a forced special catch stack for this roll, or null to keep vanilla loot behavior
	 * (when no tier is rolled). The tier is rolled against level-based chances for
	 * Uncommon/Extra Rare/Ultra Rare, with Normal decided by forcedRareChance on the remainder.
	 *
	 * If guaranteed drops are on and their chance hits, the catch is picked from every enabled
	 * preference across all tiers. Otherwise, if preferences are honored for this roll (see
	 * preferenceHonoredChance), the first tier in the fallback chain from the rolled tier down to
	 * Normal that has anything enabled is used (see fallbackChain). Failing that, a weighted pick
	 * across the rolled tier's built-in catches plus its enabled external catches is made.
	 */
	public static ItemStack rollCatchOverride(RandomSource random, FishingCatchPrefs prefs, RegistryAccess registryAccess, int level) {
		// rollTier alone decides whether any special catch happens; everything below only chooses
		// which one.
		RareCatchType.Tier tier = rollTier(random, level);
		if (tier == null) {
			return null;
		}

		// Runs before the normal tier-then-preference logic below, not instead of it.
		if (FishingSkillConfig.CONFIG.guaranteedDropsAtMaxLevel.get()
				&& random.nextDouble() < guaranteedDropsChance(level)) {
			// Ignores the rolled tier, so even a Normal roll can yield an enabled Ultra Rare
			// catch.
			ItemStack guaranteed = pickEnabledFromAnyTier(random, prefs, registryAccess, level);
			if (guaranteed != null) {
				return guaranteed;
			}
			// Nothing enabled anywhere at all - fall through to the normal logic below.
		}

		// An honored pick may step down from the rolled tier but never up. If nothing in the chain
		// is enabled, the pick falls through.
		if (random.nextDouble() < preferenceHonoredChance(level)) {
			ItemStack picked = pickEnabledFromTierChain(random, prefs, registryAccess, level, fallbackChain(tier));
			if (picked != null) {
				return picked;
			}
		}

		// Takes the tier's built-in catches whether enabled or not. pickWeighted needs their
		// weights to sum above zero.
		return pickAnyFromTier(random, prefs, registryAccess, level, tier);
	}

	/**
	 * The bands are cumulative in the order Ultra, Extra, Uncommon on a single draw. At level 99
	 * with the defaults, a roll below 0.125 is Ultra, below 0.625 Extra and below 0.775 Uncommon.
	 * forcedRareChance(99) is 1, so every other catch becomes Normal. If the three chances sum to
	 * 1 or more, Normal is never reached.
	 */
	private static RareCatchType.Tier rollTier(RandomSource random, int level) {
		double ultraChance = ultraRareChance(level);
		double extraChance = extraRareChance(level);
		double uncommonChance = uncommonRareChance(level);
		double roll = random.nextDouble();
		if (roll < ultraChance) {
			return RareCatchType.Tier.ULTRA_RARE;
		}
		if (roll < ultraChance + extraChance) {
			return RareCatchType.Tier.EXTRA_RARE;
		}
		if (roll < ultraChance + extraChance + uncommonChance) {
			return RareCatchType.Tier.UNCOMMON;
		}
		// No higher tier rolled: Normal with forcedRareChance, otherwise no override at all.
		return random.nextDouble() < forcedRareChance(level) ? RareCatchType.Tier.NORMAL : null;
	}

	/**
	 * The fallback chain for a preference-honored pick: the rolled tier first, then every weaker
	 * tier in descending order, down to Normal - never skipping up past the rolled tier itself.
	 */
	private static RareCatchType.Tier[] fallbackChain(RareCatchType.Tier rolled) {
		// The switch expression must cover every Tier, so adding a tier fails to compile until it
		// has a chain here.
		return switch (rolled) {
			case ULTRA_RARE -> new RareCatchType.Tier[] {
				RareCatchType.Tier.ULTRA_RARE, RareCatchType.Tier.EXTRA_RARE,
				RareCatchType.Tier.UNCOMMON, RareCatchType.Tier.NORMAL};
			case EXTRA_RARE -> new RareCatchType.Tier[] {
				RareCatchType.Tier.EXTRA_RARE, RareCatchType.Tier.UNCOMMON, RareCatchType.Tier.NORMAL};
			case UNCOMMON -> new RareCatchType.Tier[] {
				RareCatchType.Tier.UNCOMMON, RareCatchType.Tier.NORMAL};
			case NORMAL -> new RareCatchType.Tier[] {RareCatchType.Tier.NORMAL};
		};
	}

	/** Tries each tier in order (see rollCatchOverride) and picks the first one with anything enabled, or null if every tier in the chain is empty. */
	private static ItemStack pickEnabledFromTierChain(RandomSource random, FishingCatchPrefs prefs, RegistryAccess registryAccess, int level, RareCatchType.Tier... tiers) {
		for (RareCatchType.Tier tier : tiers) {
			// A tier is used only if it has at least one enabled candidate, and only that tier's
			// weights decide the pick.
			List<WeightedCandidate> candidates = new ArrayList<>();
			for (RareCatchType type : RareCatchType.values()) {
				if (type.tier == tier && prefs.isEnabled(type)) {
					candidates.add(fromRareCatchType(type, random, registryAccess, level));
				}
			}
			addExternalCandidates(candidates, prefs, tier);
			if (!candidates.isEmpty()) {
				return pickWeighted(random, candidates);
			}
		}
		return null;
	}

	private static ItemStack pickEnabledFromAnyTier(RandomSource random, FishingCatchPrefs prefs, RegistryAccess registryAccess, int level) {
		List<WeightedCandidate> candidates = new ArrayList<>();
		for (RareCatchType type : RareCatchType.values()) {
			if (prefs.isEnabled(type)) {
				candidates.add(fromRareCatchType(type, random, registryAccess, level));
			}
		}
		// External catches are gathered from every tier, matching the built-in loop above that
		// ignores tier.
		for (RareCatchType.Tier tier : RareCatchType.Tier.values()) {
			addExternalCandidates(candidates, prefs, tier);
		}
		if (candidates.isEmpty()) {
			return null;
		}
		return pickWeighted(random, candidates);
	}

	/** Weighted pick across every built-in catch (enabled or not) in the given tier plus its enabled external catches. */
	private static ItemStack pickAnyFromTier(RandomSource random, FishingCatchPrefs prefs, RegistryAccess registryAccess, int level, RareCatchType.Tier tier) {
		List<WeightedCandidate> candidates = new ArrayList<>();
		for (RareCatchType type : RareCatchType.values()) {
			if (type.tier == tier) {
				candidates.add(fromRareCatchType(type, random, registryAccess, level));
			}
		}
		addExternalCandidates(candidates, prefs, tier);
		return pickWeighted(random, candidates);
	}

	/** A candidate catch paired with its selection weight. */
	private record WeightedCandidate(int weight, Supplier<ItemStack> reward) {
	}

	private static WeightedCandidate fromRareCatchType(RareCatchType type, RandomSource random, RegistryAccess registryAccess, int level) {
		// The stack is created lazily, so only the chosen candidate's reward stack is ever built.
		return new WeightedCandidate(type.weight, () -> type.createRewardStack(random, registryAccess, level));
	}

	private static void addExternalCandidates(List<WeightedCandidate> candidates, FishingCatchPrefs prefs, RareCatchType.Tier tier) {
		for (ModFishingIntegration.ExternalCatch external : ModFishingIntegration.forTier(tier)) {
			if (external.isEnabledIn(prefs)) {
				candidates.add(new WeightedCandidate(external.weight(), external::createRewardStack));
			}
		}
	}

	/** Selects one candidate with probability proportional to its weight. */
	private static ItemStack pickWeighted(RandomSource random, List<WeightedCandidate> candidates) {
		// Requires a non-empty list with a positive weight total, because nextInt needs a positive
		// bound. Weights 3 and 1 send rolls 0-2 to the first candidate and roll 3 to the second.
		int totalWeight = 0;
		for (WeightedCandidate candidate : candidates) {
			totalWeight += candidate.weight();
		}
		int roll = random.nextInt(totalWeight);
		int cumulative = 0;
		for (WeightedCandidate candidate : candidates) {
			cumulative += candidate.weight();
			if (roll < cumulative) {
				return candidate.reward().get();
			}
		}
		// Unreachable while roll < totalWeight; falls back to the last candidate.
		return candidates.get(candidates.size() - 1).reward().get();
	}

	// --- Vanilla Luck attribute ----------------------------------------------------------------------

	private static final Identifier LUCK_MODIFIER_ID = Identifier.fromNamespaceAndPath("fishingskill", "fishing_luck");

	/**
	 * The fixed ID makes each call replace the single modifier instead of stacking another. With
	 * the default max of 8.0, level 50 adds 4.0 Luck and level 99 adds the full 8.0.
	 */
	public static void applyLuckAttribute(ServerPlayer player, int level) {
		AttributeInstance luck = player.getAttribute(Attributes.LUCK);
		if (luck == null) {
			// Defensive: nothing to modify without a Luck attribute.
			return;
		}

		double bonus = progress(level) * FishingSkillConfig.CONFIG.maxLuckBonus.get();

		// No bonus: drop the modifier; otherwise add or replace the permanent one.
		if (bonus <= 0.0) {
			// Level 1, or a max bonus of 0, removes the modifier, so dropping back to level 1 also
			// clears the Luck bonus.
			luck.removeModifier(LUCK_MODIFIER_ID);
		} else {
			luck.addOrReplacePermanentModifier(new AttributeModifier(
				LUCK_MODIFIER_ID,
				bonus,
				AttributeModifier.Operation.ADD_VALUE
			));
		}
	}
}
