/*
 * Pins FishingXpTable lookups at and around level thresholds, including the clamping of XP beyond
 * level 99 and below zero. It also pins FishingSkillHelper's bite-speed, reaction-bonus and
 * rod-wear curves at their ends and steps.
 */
package com.brirenex.fishingskill;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The XP table and the level curves, at the config's defaults. */
class FishingCurvesTest {

	@Test
	void xpTableFollowsTheDefaultCurve() {
		// 200 XP is level 11's threshold, so 199 is still level 10; huge XP clamps to 99, levels
		// past 99 cost the same as 99, and negative XP gives level 1.
		assertEquals(10, FishingXpTable.levelForXp(199));
		assertEquals(11, FishingXpTable.levelForXp(200));
		assertEquals(2000, FishingXpTable.xpForLevel(41));
		assertEquals(41, FishingXpTable.levelForXp(2000));
		assertEquals(99, FishingXpTable.levelForXp(Long.MAX_VALUE));
		assertEquals(FishingXpTable.xpForLevel(99), FishingXpTable.xpForLevel(150));
		assertEquals(20, FishingXpTable.xpToNextLevel(0));
		// 205 XP is 35 short of the next threshold, 240.
		assertEquals(35, FishingXpTable.xpToNextLevel(205));
		assertEquals(0, FishingXpTable.xpToNextLevel(FishingXpTable.xpForLevel(99)));
		assertEquals(1, FishingXpTable.levelForXp(-50));
	}

	@Test
	void levelCurvesHitTheirPins() {
		assertEquals(1.0, FishingSkillHelper.biteSpeedMultiplier(1));
		assertEquals(0.40, FishingSkillHelper.biteSpeedMultiplier(35), 1e-9);
		// The reaction bonus steps up by one tick at levels 34, 67 and 99.
		assertEquals(0, FishingSkillHelper.reactionBonusTicks(33));
		assertEquals(1, FishingSkillHelper.reactionBonusTicks(34));
		assertEquals(1, FishingSkillHelper.reactionBonusTicks(66));
		assertEquals(2, FishingSkillHelper.reactionBonusTicks(67));
		assertEquals(2, FishingSkillHelper.reactionBonusTicks(98));
		assertEquals(3, FishingSkillHelper.reactionBonusTicks(99));
		// Rod wear falls from certain at level 1 to 1 in 99 at level 99.
		assertEquals(1.0, FishingSkillHelper.durabilityUseChance(1));
		assertEquals(1.0 / 99.0, FishingSkillHelper.durabilityUseChance(99), 1e-12);
	}
}
