/*
 * Checks how a player's fishing data carries across logins, relogs and deaths. Login applies luck
 * and sends the stored level and choices to the client, and a relog keeps level, XP and catch
 * choices. Death resets the level unless resetLevelOnDeath is false, yet keeps the choices. The
 * capability provider round-trips through NBT and gives defaults for absent keys.
 */
package com.brirenex.fishingskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirenex.fishingskill.capability.FishingSkillCapabilityProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerDataTest {

	/** On the screen: Deselect all, then tick Cod alone, then Done. */
	private static final String[] ONLY_COD = {"key", "click 570 10", "click 120 75", "click 320 344"};

	@TempDir
	Path dir;

	private List<String> play(Object... lines) {
		return StandInGame.play(dir, lines);
	}

	/** The items five catches at level 99 gave. */
	private static List<String> fiveCatchesAt99(List<String> out) {
		// Counts only from the set-to-99 chat, so catches before it are left out.
		return out.subList(out.indexOf("[chat] Set Player's fishing level to 99 (222561 xp)."), out.size()).stream()
			.filter(line -> line.startsWith("[entity] item ")).toList();
	}

	@Test
	void loginAppliesLuckAndSendsTheStoredDataToTheClient() {
		// The first game reaches level 50 and toggles Cod on the screen, but Done is never
		// clicked.
		play("/fishing set 50", "key", "click 120 75");
		// A new game: the client still holds the old game's level and choices until the login sync.
		List<String> out = play("key");
		// The second game starts at level 1, so the login luck is 0.0 and the screen shows level 1
		// with Cod ticked again.
		assertEquals("[luck] 0.0", out.get(2));
		assertTrue(out.contains("[screen] text \"Fishing level 1\" at 320,22"), out::toString);
		assertTrue(out.contains("[screen] checkbox [x] \"Cod\" at 117,72"), out::toString);
		// After a relog the stored level 50 brings back luck 4.0.
		assertTrue(play("/fishing set 50", "relog").contains("[luck] 4.0"));
	}

	@Test
	void relogKeepsLevelXpAndPreferences() {
		// The choices are narrowed to Cod alone and five XP is added, so the status after the
		// relog reads 222561 + 5 = 222566.
		List<String> out = play("/fishing set 99", ONLY_COD[0], ONLY_COD[1], ONLY_COD[2], ONLY_COD[3], "/fishing addxp 5", "relog",
			"/fishing", "fish", "fish", "fish", "fish", "fish");
		assertTrue(out.contains("[chat] Fishing level 99, the maximum (222566 xp)."), out::toString);
		assertEquals(List.of("[entity] item minecraft:cod x1"), fiveCatchesAt99(out).stream().distinct().toList());
	}

	@Test
	void deathResetsTheLevelByDefaultButKeepsPreferences() {
		// After the death the screen is opened and closed with Done, and the level is set back to
		// 99; the cod-only choice still decides all five catches.
		List<String> out = play("/fishing set 99", ONLY_COD[0], ONLY_COD[1], ONLY_COD[2], ONLY_COD[3], "die", "/fishing", "key",
			"click 320 344", "/fishing set 99", "fish", "fish", "fish", "fish", "fish");
		int died = out.indexOf("[game] Player died and respawned");
		// The death resets luck to 0.0 and the status to level 1 with 0 XP.
		assertEquals(List.of("[luck] 0.0", "[chat] Fishing level 1 (0 xp). Next level at 20 xp, 20 xp to go."), out.subList(died + 1, died + 3));
		assertTrue(out.contains("[screen] text \"Fishing level 1\" at 320,22"), out::toString);
		assertEquals(5, fiveCatchesAt99(out).size());
		assertEquals(List.of("[entity] item minecraft:cod x1"), fiveCatchesAt99(out).stream().distinct().toList());
	}

	@Test
	void deathKeepsTheLevelWhenTheConfigSaysSo() throws IOException {
		// An empty run only starts the game, which writes the config file so it can be edited
		// before the next start.
		play();
		Path config = dir.resolve("serverconfig/fishingskill-server.toml");
		Files.writeString(config, Files.readString(config).replace("resetLevelOnDeath = true", "resetLevelOnDeath = false"));
		// With the reset off, level 50 survives the death and its luck 4.0 is applied again on
		// respawn.
		List<String> out = play("/fishing set 50", "die", "/fishing");
		assertEquals(List.of("[game] Player died and respawned", "[luck] 4.0",
			"[chat] Fishing level 50 (3195 xp). Next level at 3402 xp, 207 xp to go."), out.subList(out.size() - 3, out.size()));
	}

	@Test
	void theCapabilitySavesAndLoadsItsDataAndAMissingKeyLoadsItsDefault() {
		FishingSkillCapabilityProvider saved = new FishingSkillCapabilityProvider();
		saved.setSkillData(new FishingSkillData(50, 3195L));
		saved.setCatchPrefs(new FishingCatchPrefs(5L, Set.of("aquaculture:tuna")));
		FishingSkillCapabilityProvider loaded = new FishingSkillCapabilityProvider();
		loaded.deserializeNBT(null, saved.serializeNBT(null));
		// A round trip through the saved tag must give back equal skill data and equal
		// preferences, including the external id set.
		assertEquals(saved.getSkillData(), loaded.getSkillData());
		assertEquals(saved.getCatchPrefs(), loaded.getCatchPrefs());

		// A tag holding only the level loads 0 XP and the default preferences.
		CompoundTag levelOnly = new CompoundTag();
		levelOnly.putInt("level", 7);
		loaded.deserializeNBT(null, levelOnly);
		assertEquals(new FishingSkillData(7, 0L), loaded.getSkillData());
		assertEquals(FishingCatchPrefs.DEFAULT, loaded.getCatchPrefs());
	}
}
