/*
 * Checks the optional Aquaculture integration end to end. Starting with the --aquaculture flag
 * puts that mod's items into ModFishingIntegration, each in its tier, and the catch-preference
 * screen draws them. A later start in the same directory without the flag leaves the integration
 * list empty and prints no aquaculture line at all.
 */
package com.brirenex.fishingskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AquacultureTest {

	@TempDir
	Path dir;

	/**
	 * Ids of the external catches registered for one tier, in the order forTier returns them.
	 */
	private static List<String> ids(RareCatchType.Tier tier) {
		return ModFishingIntegration.forTier(tier).stream().map(ModFishingIntegration.ExternalCatch::id).toList();
	}

	@Test
	void itsPresentItemsJoinTheCatchPoolInTheirTiers() {
		// After the key opens the screen, the scroll brings the tuna row into view; its checkbox
		// is drawn 22 pixels right of its item icon, at 417 against 395.
		List<String> out = StandInGame.playWith(new String[] {"--dir", dir.toString(), "--aquaculture"}, "key", "scroll 320 200 13");
		assertEquals("[game] mods: aquaculture, fishingskill", out.get(0));
		assertEquals(List.of("aquaculture:atlantic_cod", "aquaculture:box_turtle", "aquaculture:tuna", "aquaculture:algae",
			"aquaculture:tin_can"), ids(RareCatchType.Tier.NORMAL));
		assertEquals(List.of(), ids(RareCatchType.Tier.UNCOMMON));
		assertEquals(List.of("aquaculture:neptunium_nugget"), ids(RareCatchType.Tier.EXTRA_RARE));
		assertEquals(List.of("aquaculture:neptunes_bounty"), ids(RareCatchType.Tier.ULTRA_RARE));
		assertTrue(out.contains("[screen] item aquaculture:tuna at 395,254") && out.contains("[screen] checkbox [x] \"Tuna\" at 417,254"), out::toString);
		assertTrue(out.stream().noneMatch(line -> line.contains("arapaima")), out::toString);

		// Same run directory but no flag, so the integration list must not carry over from the
		// earlier start in this JVM.
		List<String> without = StandInGame.play(dir, "key");
		assertEquals(List.of(), ModFishingIntegration.all());
		assertTrue(without.stream().noneMatch(line -> line.contains("aquaculture")), without::toString);
	}
}
