package com.brirenex.fishingskill;

/**
 * Cumulative XP required to reach each level (1-99), rebuilt from the config's curve
 * parameters (see FishingSkillConfig's xp section).
 */
public final class FishingXpTable {

	public static final int MAX_LEVEL = 99;

	/**
	 * Mirrors the config defaults so the table works before the server config loads. rebuild()
	 * replaces all four values.
	 */
	private static final long DEFAULT_FISH_XP = 20L;

	private static int linearTierSize;
	private static int exponentialStartLevel;
	private static double exponentialGrowthRate;
	private static long[] xpForLevel;

	static {
		linearTierSize = 10;
		exponentialStartLevel = 41;
		exponentialGrowthRate = 1.10;
		xpForLevel = build(DEFAULT_FISH_XP);
	}

	private FishingXpTable() {
	}

	public static void rebuild() {
		linearTierSize = FishingSkillConfig.CONFIG.xpLinearTierSize.get();
		exponentialStartLevel = FishingSkillConfig.CONFIG.xpExponentialStartLevel.get();
		exponentialGrowthRate = FishingSkillConfig.CONFIG.xpExponentialGrowthRate.get();
		xpForLevel = build(FishingSkillConfig.CONFIG.fishXp.get());
	}

	/**
	 * Fish cost per level with the default curve:
	 * <br>Levels 1-10: 1 fish each
	 * <br>Levels 11-20: 2 fish each
	 * <br>Levels 21-30: 3 fish each
	 * <br>Levels 31-40: 4 fish each
	 * <br>From level 41 on: compounding by exponentialGrowthRate per level until level 99
	 */
	private static long[] build(long fishXp) {
		// Indexed by level, so slot 0 is unused. With the defaults, level 11 needs 10 fish (200
		// XP) and level 41 needs 100 fish (2000 XP).
		long[] table = new long[MAX_LEVEL + 1];
		// Summed as a double and rounded per level, so fractional compounding costs don't pile up
		// rounding error.
		double xp = 0.0;
		table[1] = 0L;
		for (int level = 1; level < MAX_LEVEL; level++) {
			xp += fishToNextLevel(level) * fishXp;
			table[level + 1] = Math.round(xp);
		}
		return table;
	}

	private static double fishToNextLevel(int level) {
		if (level < exponentialStartLevel) {
			// Integer division: with a tier size of 10, level 10 costs 1 fish and level 11 costs
			// 2.
			return 1 + (level - 1) / linearTierSize;
		}
		// Past the linear ramp: continue from the cost rate the ramp ended on (the last
		// "+1 fish" tier below exponentialStartLevel), but compounding per level instead of
		// adding a constant "+1" per tier like the ramp before it did.
		double lastLinearRate = 1 + (exponentialStartLevel - 1 - 1) / linearTierSize;
		// With the defaults, lastLinearRate = 1 + 39/10 = 4, so level 41 costs 4 * 1.1 = 4.4 fish.
		return lastLinearRate * Math.pow(exponentialGrowthRate, level - (exponentialStartLevel - 1));
	}

	public static long xpForLevel(int level) {
		int clamped = Math.max(1, Math.min(level, MAX_LEVEL));
		return xpForLevel[clamped];
	}

	public static int levelForXp(long xp) {
		// Scans down from the top and returns the highest level whose threshold the XP has
		// reached. Negative XP ends at level 1.
		for (int level = MAX_LEVEL; level >= 1; level--) {
			if (xp >= xpForLevel[level]) {
				return level;
			}
		}
		return 1;
	}

	public static long xpToNextLevel(long xp) {
		int level = levelForXp(xp);
		if (level >= MAX_LEVEL) {
			return 0L;
		}
		return xpForLevel(level + 1) - xp;
	}
}
