/*
 * Checks the /fishing command through StandInGame output. It covers the status reply with and
 * without a next level, and set, setxp and addxp with their range checks. It also covers the
 * guaranteed-drops toggle written to the config file and the debug simulate tally. The last test
 * builds the server objects directly to show that a permission-0 player reaches only the bare
 * command.
 */
package com.brirenex.fishingskill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FishingCommandTest {

	@TempDir
	Path dir;

	/**
	 * The cast makes the strings the steps array itself, and the three startup lines are dropped.
	 */
	private List<String> play(String... lines) {
		List<String> out = StandInGame.play(dir, (Object[]) lines);
		return out.subList(3, out.size());
	}

	@Test
	void statusHasAMaxLevelForm() {
		// Level 99 starts at 222561 XP, and its status reply has no next-level part.
		assertEquals(List.of(
			"[chat] Set Player's fishing level to 99 (222561 xp).",
			"[luck] 8.0",
			"[chat] Fishing level 99, the maximum (222561 xp)."), play("/fishing set 99", "/fishing"));
	}

	@Test
	void theConsoleHasNoFishingLevel() {
		assertEquals(List.of("[console] Only players have a fishing level."), play("console fishing"));
	}

	@Test
	void setWritesTheLevelsMinimumXp() {
		// set writes the level's own threshold, 3195 for level 50; level 51 starts at 3402,
		// leaving 207.
		assertEquals(List.of(
			"[chat] Set Player's fishing level to 50 (3195 xp).",
			"[luck] 4.0",
			"[chat] Fishing level 50 (3195 xp). Next level at 3402 xp, 207 xp to go."), play("/fishing set 50", "/fishing"));
	}

	@Test
	void setOutOfRangeIsASyntaxErrorAndChangesNothing() {
		// Out-of-range values fail argument parsing, so the level stays 1 with 0 XP.
		assertEquals(List.of(
			"[chat] Integer must not be less than 1, found 0",
			"[chat] Integer must not be more than 99, found 100",
			"[chat] Fishing level 1 (0 xp). Next level at 20 xp, 20 xp to go."), play("/fishing set 0", "/fishing set 100", "/fishing"));
	}

	@Test
	void setXpDerivesTheLevel() {
		// 2000 XP is exactly level 41's threshold, so setxp derives 41.
		assertEquals("[chat] Set Player's fishing level to 41 (2000 xp).", play("/fishing setxp 2000").get(0));
	}

	@Test
	void addXpAddsToTheTotal() {
		// addxp adds to the stored total: 2000 + 1 = 2001 is still level 41, and 2001 + 100000 =
		// 102001 is level 90.
		List<String> out = play("/fishing setxp 2000", "/fishing addxp 1", "/fishing addxp 100000");
		assertTrue(out.contains("[chat] Set Player's fishing level to 41 (2001 xp)."), out::toString);
		assertTrue(out.contains("[chat] Set Player's fishing level to 90 (102001 xp)."), out::toString);
	}

	@Test
	void guaranteedIsShownSetAndSaved() throws IOException {
		assertEquals(List.of(
			"[chat] Guaranteed drops at max level is currently OFF.",
			"[chat] Guaranteed drops at max level set to ON.",
			"[chat] Guaranteed drops at max level is currently ON."),
			play("/fishing guaranteed", "/fishing guaranteed true", "/fishing guaranteed"));
		// The toggle is written back into the server config file, not only held for this run.
		assertTrue(Files.readString(dir.resolve("serverconfig/fishingskill-server.toml")).contains("guaranteedDropsAtMaxLevel = true"));
	}

	@Test
	void debugSimulateTalliesEveryRoll() {
		// Each printed line is an id, a count and a three-decimal percent; the counts must sum to
		// the requested 1000, with vanilla listed first.
		List<String> out = play("/fishing debug simulate 99 1000");
		assertEquals("[chat] Simulated 1000 catches at level 99:", out.get(0));
		Matcher line = Pattern.compile("\\[chat\\] ([a-z_:]+): (\\d+) \\(\\d+\\.\\d{3}%\\)").matcher("");
		int total = 0;
		for (String printed : out.subList(1, out.size())) {
			assertTrue(line.reset(printed).matches(), printed);
			total += Integer.parseInt(line.group(2));
		}
		assertTrue(out.get(1).startsWith("[chat] vanilla: "), out.get(1));
		assertEquals(1000, total);
		// Without a count, 10000 rolls are simulated, and at level 1 none is overridden.
		assertEquals(List.of("[chat] Simulated 10000 catches at level 1:", "[chat] vanilla: 10000 (100.000%)"),
			play("/fishing debug simulate 1"));
	}

	@Test
	void belowPermissionLevelTwoOnlyTheBareCommandIsThere() {
		// Builds the server directly so the guest can get permission level 0; the dispatcher then
		// skips the set node, and the words read so far go into the unknown-command message.
		MinecraftServer server = new MinecraftServer();
		FishingCommand.onRegisterCommands(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		// Added before the guest is constructed; the status reply below reads the guest's fishing
		// level.
		BusGroup.DEFAULT.bus(AttachCapabilitiesEvent.Entities.class).addListener(ModCapabilities::onAttachCapabilities);
		ServerPlayer guest = new ServerPlayer(server.overworld(), new GameProfile(UUID.randomUUID(), "Guest"));
		CommandSourceStack source = new CommandSourceStack(guest, guest, 0, server.registryAccess());
		server.getCommands().performPrefixedCommand(source, "/fishing set 50");
		server.getCommands().performPrefixedCommand(source, "/fishing");
		assertEquals(List.of("Unknown or incomplete command, see below for error: fishing set",
			"Fishing level 1 (0 xp). Next level at 20 xp, 20 xp to go."),
			guest.messages.stream().map(m -> m.getString()).toList());
	}
}
