/*
 * Drives whole casts and catches through StandInGame and checks the printed effects. It covers XP
 * by catch kind with level-ups, forced rare catches and rod wear at level 99, and the bite wait
 * scaled by level. It also checks that the nibble window is capped by the server config after a
 * reload.
 */
package com.brirenex.fishingskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CatchAndBiteTest {

	@TempDir
	Path dir;

	/**
	 * The first three printed lines are the startup lines (mod list, join, login luck), so indices
	 * below count from the first typed step.
	 */
	private List<String> play(Object... lines) {
		List<String> out = StandInGame.play(dir, lines);
		return out.subList(3, out.size());
	}

	@Test
	void aCatchEarnsXpByKindAndLevelsUp() {
		// fishXp is 20 by default and level 2 starts at 20 XP, so one cod prints the level-up chat
		// and sound before the item; level 3 starts at 40, leaving 20 to go.
		assertEquals(List.of(
			"[chat] Your fishing level is now 2!",
			"[sound] minecraft:entity.player.levelup",
			"[entity] item minecraft:cod x1",
			"[luck] 0.08163265306122448",
			"[rod] damage 1",
			"[chat] Fishing level 2 (20 xp). Next level at 40 xp, 20 xp to go."), play("fish", "/fishing"));
		// Each play call is a new game from level 1; a bone is a non-fish catch and earns otherXp,
		// 50 by default, which passes 40 and lands on level 3 with 60 next.
		assertTrue(play("fish minecraft:bone", "/fishing").contains("[chat] Fishing level 3 (50 xp). Next level at 60 xp, 10 xp to go."));
	}

	@Test
	void atLevel99EveryCatchIsForcedWithRareXp() {
		// At level 99 every catch is overridden with a rare one, so five fish give five items and
		// five orbs of value 3 to 6; rod wear is 1 in 99 there, so three free reels is a loose
		// bound.
		List<String> out = play("/fishing set 99", "fish", "fish", "fish", "fish", "fish", "/fishing");
		Pattern orb = Pattern.compile("\\[entity\\] minecraft:experience_orb value [3-6]");
		int items = 0;
		int orbs = 0;
		int freeReels = 0;
		for (String line : out) {
			items += line.startsWith("[entity] item ") ? 1 : 0;
			orbs += orb.matcher(line).matches() ? 1 : 0;
			freeReels += line.equals("[rod] damage 0") ? 1 : 0;
		}
		assertEquals(5, items, out::toString);
		assertEquals(5, orbs, out::toString);
		assertTrue(freeReels >= 3, out::toString);
		// The level-99 threshold 222561 plus five rare catches at the default rareXp of 75 gives
		// 222936.
		assertEquals("[chat] Fishing level 99, the maximum (222936 xp).", out.get(out.size() - 1));
	}

	@Test
	void eachWaitIsScaledOnceAndTheWindowIsCapped() {
		// At level 1 the bite multiplier is 1.0, so a 200-tick lure loses just the one tick.
		assertEquals("[hook] lured 199, hooked 0, nibble 0", play("cast 200", "tick").get(1));
		// At level 35 the multiplier is 0.40, so the same cast waits 80 ticks; the next tick gives
		// 79, showing the scaling is applied once at the cast and not again each tick.
		assertEquals(List.of("[hook] lured 80, hooked 0, nibble 0", "[hook] lured 79, hooked 0, nibble 0"),
			play("/fishing set 35", "cast 200", "tick", "tick").subList(3, 5));

		// At level 99 the nibble window is drawn at random, so only its range is checked, and then
		// that it counts down by one tick.
		List<String> max = play("/fishing set 99", "cast 200", "tick", "tick", "tick");
		assertEquals("[hook] lured 199, hooked 1, nibble 0", max.get(3));
		Matcher bite = Pattern.compile("\\[hook\\] lured 199, hooked 0, nibble (\\d+)").matcher(max.get(4));
		assertTrue(bite.matches(), max.get(4));
		int nibble = Integer.parseInt(bite.group(1));
		assertTrue(nibble >= 23 && nibble <= 43, max.get(4));
		assertEquals("[hook] lured 199, hooked 0, nibble " + (nibble - 1), max.get(5));

		Path config = dir.resolve("serverconfig/fishingskill-server.toml");
		// The Runnable lowers maxReactionWindowTicks to 20 before "reload" is read, so even at
		// level 99 the nibble starts at 20 instead of somewhere in 23 to 43.
		assertEquals("[hook] lured 199, hooked 0, nibble 20", play("/fishing set 99", (Runnable) () -> {
			try {
				Files.writeString(config, Files.readString(config).replace("maxReactionWindowTicks = 400", "maxReactionWindowTicks = 20"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}, "reload", "cast 200", "tick", "tick").get(5));
	}
}
