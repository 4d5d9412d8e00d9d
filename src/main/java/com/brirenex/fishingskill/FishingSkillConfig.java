package com.brirenex.fishingskill;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * All tunable parameters for the Fishing Skill mod, registered as a single server-side config
 * instead of hardcoded constants.
 */
public class FishingSkillConfig {

	/**
	 * Built once when the class loads. FishingSkillMod registers SPEC as a SERVER config, and
	 * every value read through CONFIG comes from that spec.
	 */
	public static final FishingSkillConfig CONFIG;
	public static final ForgeConfigSpec SPEC;

	static {
		// configure runs the private constructor with the builder and returns the filled instance
		// together with the finished spec, so each field below is defined exactly once.
		Pair<FishingSkillConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(FishingSkillConfig::new);
		CONFIG = pair.getLeft();
		SPEC = pair.getRight();
	}

	// --- XP gained per catch type --------------------------------------------------

	public final ForgeConfigSpec.IntValue fishXp;
	public final ForgeConfigSpec.IntValue otherXp;
	public final ForgeConfigSpec.IntValue rareXp;

	// --- XP-to-next-level curve: linear steps, then compounding growth -------------

	/**
	 * Levels per "+1 fish" step in the linear regime: with the default of 10, levels 1-10 each
	 * cost 1 fish to reach the next level, 11-20 cost 2 fish each, 21-30 cost 3 each, and so on.
	 */
	public final ForgeConfigSpec.IntValue xpLinearTierSize;

	/**
	 * First level on the compounding curve; below it the cost per level rises in linear steps,
	 * from it on the cost grows by xpExponentialGrowthRate per level up to 99.
	 */
	public final ForgeConfigSpec.IntValue xpExponentialStartLevel;

	/**
	 * Factor the fish cost per level is multiplied by for each level past exponentialStartLevel
	 * (1.10 = 10% more per level).
	 */
	public final ForgeConfigSpec.DoubleValue xpExponentialGrowthRate;

	// --- Bite speed ----------------------------------------------------------------

	/**
	 * Level at which bite time is exactly `biteSpeedCheckpointMultiplier` of vanilla. Level 1 is
	 * always vanilla speed; levels between and after follow a single exponential curve through
	 * both points, never going below `biteSpeedMinMultiplier`.
	 */
	public final ForgeConfigSpec.IntValue biteSpeedCheckpointLevel;
	/**
	 * Kept above zero because biteSpeedMultiplier takes log(1 / this). At 1.0 the curve is flat,
	 * so every level keeps vanilla bite time.
	 */
	public final ForgeConfigSpec.DoubleValue biteSpeedCheckpointMultiplier;
	/**
	 * Lower clamp for every level above 1. With the defaults the curve only falls to about 0.071
	 * at level 99, so the 0.02 floor binds only with a steeper curve.
	 */
	public final ForgeConfigSpec.DoubleValue biteSpeedMinMultiplier;

	// --- Bite reaction window ------------------------------------------------------

	/** Extra ticks of reaction time, added once a bite, reached only at level 99. */
	public final ForgeConfigSpec.IntValue maxReactionBonusTicks;

	/** Hard cap on the reaction window, as a raw tick count. */
	public final ForgeConfigSpec.IntValue maxReactionWindowTicks;

	// --- Misc ----------------------------------------------------------------------

	/** Max vanilla Luck attribute bonus, scaled by level progress (none at level 1). */
	public final ForgeConfigSpec.DoubleValue maxLuckBonus;

	/**
	 * Chance a successful catch still costs rod durability at level 99 (level 1 is always 100%).
	 * Intermediate levels interpolate linearly between the two.
	 */
	public final ForgeConfigSpec.DoubleValue durabilityMinUseChanceAtMaxLevel;

	/**
	 * Chance at level 1 that a special catch honors the player's own enabled catch preferences
	 * (see FishingCatchPrefs); rises linearly to 100% at level 99.
	 */
	public final ForgeConfigSpec.DoubleValue minPreferenceHonoredChance;

	/**
	 * Whether dying resets your fishing level/XP back to level 1 (like vanilla XP levels do when
	 * you die) - defaults to true. Set false to keep your fishing level/XP across death instead.
	 */
	public final ForgeConfigSpec.BooleanValue resetLevelOnDeath;

	// --- Special catch tier chances, interpolated by level ---------------------------

	/** Uncommon tier chance per catch, at level 99 and at level 90 (levels between interpolate on a calibrated curve - see FishingSkillHelper.uncommonRareChance). */
	public final ForgeConfigSpec.DoubleValue uncommonChanceAtLevel99;
	/**
	 * Only the ratio to the level-99 value shapes the curve, because calibratedPowerCurve fits its
	 * exponent from log(at90 / at99). The level-90 value has to stay below the level-99 one for
	 * the chance to rise with level.
	 */
	public final ForgeConfigSpec.DoubleValue uncommonChanceAtLevel90;

	/** Extra Rare tier chance per catch, at level 99 and at level 90. */
	public final ForgeConfigSpec.DoubleValue extraRareChanceAtLevel99;
	public final ForgeConfigSpec.DoubleValue extraRareChanceAtLevel90;

	/** Ultra Rare tier chance per catch, at level 99 and at level 90. */
	public final ForgeConfigSpec.DoubleValue ultraRareChanceAtLevel99;
	/**
	 * rollTier stacks the three tier chances on one draw, so their sum is the share of catches
	 * they take. At level 99 the defaults sum to 0.775, and the other 0.225 goes to Normal.
	 */
	public final ForgeConfigSpec.DoubleValue ultraRareChanceAtLevel90;

	// --- Catch preference guarantee ------------------------------------------------

	/**
	 * If enabled, a special catch (see rollCatchOverride) gets an additional check before the
	 * normal tier-then-preference logic: with a chance following guaranteedDropsChanceAtLevel90's
	 * curve (100% at level 99), the catch is chosen from all currently-checked preferences across
	 * every tier combined, weighted by each catch's own weight. Defaults off.
	 */
	public final ForgeConfigSpec.BooleanValue guaranteedDropsAtMaxLevel;

	/** Chance per special catch, at level 90, of getting the guaranteed-preference treatment above (always 100% at level 99) - see the comment on guaranteedDropsAtMaxLevel. */
	public final ForgeConfigSpec.DoubleValue guaranteedDropsChanceAtLevel90;

	/**
	 * The pushed table names and the key strings, not the field names, are what the config file
	 * stores. Renaming a key stops an existing file's value from being read. Each push needs its
	 * pop before the next section starts.
	 */
	private FishingSkillConfig(ForgeConfigSpec.Builder builder) {
		builder.push("xp");
			fishXp = builder.comment("XP for a plain vanilla fish catch").defineInRange("fishXp", 20, 1, 100_000);
			otherXp = builder.comment("XP for a vanilla junk/treasure catch").defineInRange("otherXp", 50, 1, 100_000);
			rareXp = builder.comment("XP for a tier-overridden catch").defineInRange("rareXp", 75, 1, 100_000);
			// Used as an integer divisor in FishingXpTable.fishToNextLevel, so the minimum of 1
			// rules out division by zero.
			xpLinearTierSize = builder.comment(
				"Levels per '+1 fish to next level' step below the exponential start",
				"(10 = levels 1-10 cost 1 fish each, 11-20 cost 2 each, 21-30 cost 3 each, etc)")
				.defineInRange("linearTierSize", 10, 1, FishingXpTable.MAX_LEVEL - 1);
			// At least 2, so level 1 is always on the linear ramp. At 99 the compounding branch is
			// never reached, because the table stops at level 98's cost.
			xpExponentialStartLevel = builder.comment("Level where the fish-cost curve switches from linear steps to compounding growth")
				.defineInRange("exponentialStartLevel", 41, 2, FishingXpTable.MAX_LEVEL);
			// A minimum above 1.0 keeps the per-level cost growing past the start level.
			xpExponentialGrowthRate = builder.comment("Per-level growth rate past exponentialStartLevel (1.10 = 10% more fish per level)")
				.defineInRange("exponentialGrowthRate", 1.10, 1.001, 3.0);
		builder.pop();

		builder.push("bite_speed");
			// Minimum of 2 because biteSpeedMultiplier divides by checkpointLevel - 1.
			biteSpeedCheckpointLevel = builder.comment("Level used to calibrate how fast bite-time scaling ramps up")
				.defineInRange("checkpointLevel", 35, 2, FishingXpTable.MAX_LEVEL);
			biteSpeedCheckpointMultiplier = builder.comment("Bite time at checkpointLevel, as a fraction of vanilla's")
				.defineInRange("checkpointMultiplier", 0.40, 0.0001, 1.0);
			biteSpeedMinMultiplier = builder.comment("Floor on bite-time scaling below level 99 (level 99 is always instant)")
				.defineInRange("minMultiplier", 0.02, 0.0001, 1.0);
			maxReactionBonusTicks = builder.comment("Extra ticks added once to the bite-reaction window, reached at level 99")
				.defineInRange("maxReactionBonusTicks", 3, 0, 100);
			maxReactionWindowTicks = builder.comment("Hard cap on the bite-reaction window, in ticks (20 ticks = 1 second)")
				.defineInRange("maxReactionWindowTicks", 400, 20, 2000);
		builder.pop();

		builder.push("misc");
			maxLuckBonus = builder.comment("Max vanilla Luck attribute bonus granted pre-level-99")
				.defineInRange("maxLuckBonus", 8.0, 0.0, 100.0);
			durabilityMinUseChanceAtMaxLevel = builder.comment("Chance a catch still costs rod durability at level 99 (level 1 is always 100%)")
				.defineInRange("durabilityMinUseChanceAtMaxLevel", 1.0 / 99.0, 0.0, 1.0);
			minPreferenceHonoredChance = builder.comment("Chance at level 1 that checked catch preferences are honored (100% by level 99)")
				.defineInRange("minPreferenceHonoredChance", 0.02, 0.0, 1.0);
			resetLevelOnDeath = builder.comment(
				"If true (default), dying resets fishing level/XP back to level 1 (like vanilla XP levels).",
				"If false, fishing level/XP is preserved across death.")
				.define("resetLevelOnDeath", true);
		builder.pop();

		builder.push("drop_rates");
			uncommonChanceAtLevel99 = builder.comment("Per-catch chance of the Uncommon tier at level 99").defineInRange("uncommonChanceAtLevel99", 0.15, 0.0, 1.0);
			uncommonChanceAtLevel90 = builder.comment("Per-catch chance of the Uncommon tier at level 90").defineInRange("uncommonChanceAtLevel90", 0.04, 0.0, 1.0);
			extraRareChanceAtLevel99 = builder.comment("Per-catch chance of the Extra Rare tier at level 99").defineInRange("extraRareChanceAtLevel99", 0.50, 0.0, 1.0);
			extraRareChanceAtLevel90 = builder.comment("Per-catch chance of the Extra Rare tier at level 90").defineInRange("extraRareChanceAtLevel90", 0.10, 0.0, 1.0);
			ultraRareChanceAtLevel99 = builder.comment("Per-catch chance of the Ultra Rare tier at level 99").defineInRange("ultraRareChanceAtLevel99", 0.125, 0.0, 1.0);
			ultraRareChanceAtLevel90 = builder.comment("Per-catch chance of the Ultra Rare tier at level 90").defineInRange("ultraRareChanceAtLevel90", 0.025, 0.0, 1.0);
			guaranteedDropsAtMaxLevel = builder.comment(
				"At level 99, guarantee every special catch is one of your enabled catch preferences",
				"instead of only when the per-catch tier roll happens to land in a tier that has one",
				"enabled - ramping up starting before level 99 per guaranteedDropsChanceAtLevel90",
				"below, rather than jumping straight from off to on only on the last level.")
				.define("guaranteedDropsAtMaxLevel", false);
			guaranteedDropsChanceAtLevel90 = builder.comment(
				"Only used when guaranteedDropsAtMaxLevel is on. Chance per special catch, at",
				"level 90, of getting the guaranteed-preference treatment (always 100% at level 99).",
				"Higher = ramps up earlier/more gradually; lower = stays rare longer and rises more",
				"sharply right at the end.")
				.defineInRange("guaranteedDropsChanceAtLevel90", 0.35, 0.0, 1.0);
		builder.pop();
	}
}
