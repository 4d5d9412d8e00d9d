package com.brirenex.fishingskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** FishingSkillHelper.rollCatchOverride over many seeded rolls, at the config's defaults. */
class CatchOverrideTest {

	private static final RegistryAccess REGISTRIES = RegistryAccess.createDefault();

	private static FishingCatchPrefs only(RareCatchType... types) {
		long mask = 0L;
		for (RareCatchType type : types) {
			mask |= 1L << type.ordinal();
		}
		return new FishingCatchPrefs(mask, Set.of());
	}

	/** The catch types the rolls gave, null standing for a vanilla catch. */
	private static Set<RareCatchType> roll(FishingCatchPrefs prefs, int level) {
		Set<RareCatchType> seen = new HashSet<>();
		RandomSource random = RandomSource.create(42L);
		for (int i = 0; i < 2000; i++) {
			ItemStack stack = FishingSkillHelper.rollCatchOverride(random, prefs, REGISTRIES, level);
			seen.add(stack == null ? null : Arrays.stream(RareCatchType.values()).filter(t -> t.matches(stack)).findFirst().orElseThrow());
		}
		return seen;
	}

	@Test
	void nothingIsForcedAtLevelOneAndEverythingAt99() {
		assertEquals(Collections.singleton(null), roll(FishingCatchPrefs.DEFAULT, 1));
		assertTrue(!roll(FishingCatchPrefs.DEFAULT, 99).contains(null));
	}

	@Test
	void anHonouredPickStepsDownTheChainButNeverUp() {
		// At 99 preferences are always honoured: with only cod on, every tier falls back to it.
		assertEquals(Set.of(RareCatchType.COD), roll(only(RareCatchType.COD), 99));
		// With only the netherite ingot on, an Ultra Rare roll gives it and no other Ultra Rare catch;
		// lower rolls keep their own tier's pool.
		Set<RareCatchType> seen = roll(only(RareCatchType.NETHERITE_INGOT), 99);
		assertTrue(seen.contains(RareCatchType.NETHERITE_INGOT) && seen.contains(RareCatchType.DIAMOND), seen::toString);
		assertTrue(!seen.contains(RareCatchType.AXOLOTL_SPAWN_EGG) && !seen.contains(RareCatchType.NETHERITE_UPGRADE), seen::toString);
	}

	@Test
	void allDisabledFallsBackToTheRolledTiersWholePool() {
		Set<RareCatchType> seen = roll(only(), 99);
		assertTrue(!seen.contains(null) && seen.contains(RareCatchType.BONE) && seen.contains(RareCatchType.NETHERITE_UPGRADE), seen::toString);
	}

	@Test
	void guaranteedDropsPickOnlyEnabledCatches() {
		FishingSkillConfig.CONFIG.guaranteedDropsAtMaxLevel.set(true);
		try {
			// Without the guarantee a lower roll keeps its own tier's pool (see above).
			assertEquals(Set.of(RareCatchType.NETHERITE_INGOT), roll(only(RareCatchType.NETHERITE_INGOT), 99));
		} finally {
			FishingSkillConfig.CONFIG.guaranteedDropsAtMaxLevel.set(false);
		}
	}
}
