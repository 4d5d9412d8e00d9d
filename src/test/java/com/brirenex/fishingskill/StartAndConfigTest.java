/*
 * Checks startup and the server config file. It covers the launch output up to the first status
 * reply and the commented TOML file a first run writes. It also checks that an edit takes effect
 * after a reload or at the next start, and that invalid values fall back to their defaults and are
 * rewritten in the file.
 */
package com.brirenex.fishingskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartAndConfigTest {

	@TempDir
	Path dir;

	private Path configFile() {
		return dir.resolve("serverconfig/fishingskill-server.toml");
	}

	/**
	 * A plain text replace over the whole file; a from string that is not present leaves the file
	 * unchanged.
	 */
	private void edit(String from, String to) {
		try {
			Files.writeString(configFile(), Files.readString(configFile()).replace(from, to));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Test
	void theModStartsFromItsModsTomlAndThePlayerIsLoggedIn() {
		List<String> out = StandInGame.play(dir, "/fishing");
		// Startup prints the loaded mods, the join and the login luck before any typed line.
		assertEquals(List.of(
			"[game] mods: fishingskill",
			"[game] Player joined the game",
			"[luck] 0.0",
			"[chat] Fishing level 1 (0 xp). Next level at 20 xp, 20 xp to go."), out);
	}

	@Test
	void theConfigFileIsWrittenAndAnEditAppliesAfterReload() throws IOException {
		// With no steps the game only starts, which writes the config file.
		StandInGame.play(dir);
		String written = Files.readString(configFile());
		for (String part : List.of("[xp]", "[bite_speed]", "[misc]", "[drop_rates]", "#XP for a plain vanilla fish catch", "fishXp = 20")) {
			assertTrue(written.contains(part), part);
		}

		// The edit runs after startup, so the first status still uses fishXp 20 and only the one
		// after "reload" uses 35.
		List<String> out = StandInGame.play(dir, (Runnable) () -> edit("fishXp = 20", "fishXp = 35"),
			"/fishing", "reload", "/fishing");
		assertTrue(out.contains("[chat] Fishing level 1 (0 xp). Next level at 20 xp, 20 xp to go."), out::toString);
		assertTrue(out.contains("[chat] Fishing level 1 (0 xp). Next level at 35 xp, 35 xp to go."), out::toString);
	}

	@Test
	void anEditAppliesAtStartAndABadValueFallsBackToItsDefault() throws IOException {
		StandInGame.play(dir);
		edit("fishXp = 20", "fishXp = 25");
		// The XP curve scales with fishXp, so at 25 the thresholds become 25, 50 and 75; the
		// bone's default otherXp of 50 reaches level 3 exactly. Both bad values are written back
		// as their defaults, while the valid 25 stays.
		edit("otherXp = 50", "otherXp = \"lots\"");
		edit("rareXp = 75", "rareXp = 0");
		List<String> out = StandInGame.play(dir, "fish minecraft:bone", "/fishing");
		assertTrue(out.contains("[chat] Fishing level 3 (50 xp). Next level at 75 xp, 25 xp to go."), out::toString);
		String corrected = Files.readString(configFile());
		assertTrue(corrected.contains("fishXp = 25") && corrected.contains("otherXp = 50") && corrected.contains("rareXp = 75"), corrected);
	}
}
