/*
 * Checks FishingCatchPrefs. DEFAULT enables exactly the types whose defaultEnabled is set, and
 * toggling a built-in type or an external id twice yields a value equal to the start.
 */
package com.brirenex.fishingskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class FishingCatchPrefsTest {

	@Test
	void theDefaultEnablesTheDefaultOnTypesOnly() {
		for (RareCatchType type : RareCatchType.values()) {
			assertEquals(type.defaultEnabled, FishingCatchPrefs.DEFAULT.isEnabled(type), type::name);
		}
	}

	@Test
	void togglingTwiceGivesBackTheStart() {
		FishingCatchPrefs once = RareCatchType.BONE.toggledIn(FishingCatchPrefs.DEFAULT);
		assertEquals(!RareCatchType.BONE.defaultEnabled, once.isEnabled(RareCatchType.BONE));
		assertEquals(FishingCatchPrefs.DEFAULT, RareCatchType.BONE.toggledIn(once));

		// From DEFAULT one toggle turns tuna off, so an external id counts as on until it is
		// toggled.
		FishingCatchPrefs disabled = FishingCatchPrefs.DEFAULT.withToggledExternal("aquaculture:tuna");
		assertFalse(disabled.isExternalEnabled("aquaculture:tuna"));
		assertEquals(FishingCatchPrefs.DEFAULT, disabled.withToggledExternal("aquaculture:tuna"));
	}
}
