/*
 * Checks the catch-preference screen through its printed draw calls. It covers what the key opens
 * with at a given level and at level 99. It also checks that Deselect all, one checkbox and Done
 * change what the server lets a level-99 player catch. Finally, Select all ticks every box and
 * reaches the server too.
 */
package com.brirenex.fishingskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CatchPrefsScreenTest {

	@TempDir
	Path dir;

	private List<String> play(Object... lines) {
		return StandInGame.play(dir, lines);
	}

	/**
	 * Only item-entity lines, which are the catches that dropped.
	 */
	private static List<String> caught(List<String> out) {
		return out.stream().filter(line -> line.startsWith("[entity] item ")).toList();
	}

	/** The distinct checkboxes drawn, by state and label. */
	private static List<String> labels(List<String> out) {
		// Dropping the position collapses redraws made while scrolling, so each state and label
		// counts once.
		return out.stream().filter(line -> line.startsWith("[screen] checkbox ")).map(line -> line.replaceAll(" at .*", "")).distinct().toList();
	}

	@Test
	void theKeyOpensTheScreenWithLevelXpAndEveryCatch() {
		// Level 50 starts at 3195 XP, and adding 100 gives 3295 of the 3402 needed for 51; 100 of
		// 207 over the 180-pixel bar from 230 fills 87 pixels, ending at 317.
		List<String> out = play("/fishing set 50", "/fishing addxp 100", "key", "scroll 320 200 7");
		for (String drawn : List.of(
				"text \"Catch Preferences\" at 320,8",
				"text \"Fishing level 50\" at 320,22",
				"fill 230,36 to 410,44 #FF3A3A3A",
				"fill 230,36 to 317,44 #FF55FF55",
				"text \"3295 / 3402 xp\" at 320,48",
				"text \"Chance your choices are honoured: 51.00%\" at 320,60",
				"button \"Select all\" at 8,6 size 70x16",
				"button \"Deselect all\" at 562,6 size 70x16",
				"button \"Done\" at 270,334 size 100x20",
				"item minecraft:cod at 95,72",
				"checkbox [x] \"Cod\" at 117,72",
				"item minecraft:ink_sac at 395,302",
				"checkbox [ ] \"Ink Sac\" at 417,302")) {
			assertTrue(out.contains("[screen] " + drawn), drawn);
		}
		// Every catch type must appear once among the scrolled rows.
		assertEquals(RareCatchType.values().length, labels(out).size());

		// At level 99 the XP line drops the next-level figure; hovering the Netherite Ingot row
		// shows its chance with two decimals, and it must not print as zero.
		List<String> max = play("/fishing set 99", "key", "hover 396 241");
		assertTrue(max.contains("[screen] text \"222561 xp (max level)\" at 320,48"), max::toString);
		String tooltip = max.get(max.size() - 1);
		assertTrue(Pattern.matches("\\[screen\\] tooltip \"Netherite Ingot: \\d+\\.\\d\\d%\" at 396,241", tooltip), tooltip);
		assertTrue(!tooltip.contains(" 0.00%"), tooltip);
	}

	@Test
	void aCheckboxAndDeselectAllReachTheServer() {
		// Each click lands inside a drawn bound: Deselect all at 562,6 size 70x16, the Cod
		// checkbox at 117,72, and Done at 270,334 size 100x20.
		List<String> out = play("/fishing set 99", "key", "click 570 10", "click 120 75", "click 320 344",
			"fish", "fish", "fish", "fish", "fish");
		int deselected = out.indexOf("[screen] checkbox [ ] \"Cod\" at 117,72");
		// Cod is drawn unticked after Deselect all and ticked again after its own click.
		assertTrue(deselected > 0 && out.subList(deselected, out.size()).contains("[screen] checkbox [x] \"Cod\" at 117,72"), out::toString);
		assertTrue(out.contains("[screen] closed"));
		// At level 99 the choices are honoured and Cod is the only one left on, so all five
		// catches are cod.
		assertEquals(List.of("[entity] item minecraft:cod x1"), caught(out).stream().distinct().toList());
	}

	@Test
	void selectAllTicksEveryBoxAndReachesTheServer() {
		// Thirty-five steps: five setup lines followed by thirty catches, enough to hit some
		// default-off type.
		Object[] lines = new Object[35];
		Arrays.fill(lines, "fish");
		lines[0] = "/fishing set 99";
		lines[1] = "/fishing guaranteed true";
		lines[2] = "key";
		// Lands inside Select all, drawn at 8,6 with size 70x16.
		lines[3] = "click 20 10";
		lines[4] = "scroll 320 200 7";
		List<String> out = play(lines);
		// The rows the click and the scroll drew come after the title the key's drawing ended with.
		List<String> boxes = labels(out.subList(out.indexOf("[screen] text \"Catch Preferences\" at 320,8"), out.size()));
		assertEquals(RareCatchType.values().length, boxes.size());
		assertTrue(boxes.stream().allMatch(line -> line.startsWith("[screen] checkbox [x]")), boxes::toString);
		// Guaranteed drops at 99 pick only enabled catches: a default-off one shows they are on at the server.
		List<String> defaultOff = Arrays.stream(RareCatchType.values()).filter(type -> !type.defaultEnabled && type != RareCatchType.DYE)
			.map(type -> "[entity] item " + type.item + " x1").toList();
		// One default-off catch among the thirty is enough to show the server received the ticked
		// boxes.
		assertTrue(caught(out).stream().anyMatch(defaultOff::contains), out::toString);
	}
}
