/*
 * Each call runs Launcher.run once, with a reader that hands out the queued steps and a UTF-8
 * print stream that collects everything printed. The printed text is returned split into lines. A
 * Runnable step is run, not typed, just before the next line is read, so tests can edit files
 * between typed commands.
 */
package com.brirenex.fishingskill;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import standin.Launcher;

/** Starts the stand-in game as its launcher does and types lines to it; a Runnable step runs between lines. */
final class StandInGame {

	private StandInGame() {
	}

	static List<String> play(Path runDir, Object... steps) {
		return playWith(new String[] {"--dir", runDir.toString()}, steps);
	}

	static List<String> playWith(String[] args, Object... steps) {
		Deque<Object> queue = new ArrayDeque<>(Arrays.asList(steps));
		// Once the queue is empty, poll gives null, which readLine callers take as the end of
		// input.
		BufferedReader typed = new BufferedReader(Reader.nullReader()) {
			@Override
			public String readLine() {
				// Several Runnables in a row all run before the next line; every step must be a
				// String or a Runnable for the cast to hold.
				while (queue.peek() instanceof Runnable action) {
					queue.poll();
					action.run();
				}
				return (String) queue.poll();
			}
		};
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			Launcher.run(args, typed, new PrintStream(printed, true, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Decoded with the same UTF-8 it was written in, so labels and quotes come back as
		// printed.
		return printed.toString(StandardCharsets.UTF_8).lines().toList();
	}
}
