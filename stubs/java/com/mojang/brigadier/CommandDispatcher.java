// Stand-in for Mojang's brigadier CommandDispatcher: the command tree, and the parse and run of one typed line.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {

	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	/** Follows the space-separated words down the nodes the source may see, then runs the command of the node reached. */
	public int execute(String input, S source) throws CommandSyntaxException {
		ArgumentBuilder<S, ?> node = root;
		Map<String, Object> arguments = new HashMap<>();
		String read = "";
		for (String word : input.split(" ")) {
			read = read.isEmpty() ? word : read + " " + word;
			node = child(node, word, source, arguments, read);
		}
		if (node.getCommand() == null) {
			throw unknown(read);
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	/** Literal children first, then argument children; a child whose requirement fails is skipped. */
	private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments, String read) throws CommandSyntaxException {
		List<ArgumentBuilder<S, ?>> visible = node.getChildren().stream().filter(c -> c.getRequirement().test(source)).toList();
		for (ArgumentBuilder<S, ?> c : visible) {
			if (c instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
				return c;
			}
		}
		CommandSyntaxException error = null;
		for (ArgumentBuilder<S, ?> c : visible) {
			if (c instanceof RequiredArgumentBuilder<?, ?> argument) {
				try {
					arguments.put(argument.getName(), argument.getType().parse(word));
					return c;
				} catch (CommandSyntaxException e) {
					if (error == null) {
						error = e;
					}
				}
			}
		}
		throw error != null ? error : unknown(read);
	}

	private static CommandSyntaxException unknown(String read) {
		return new CommandSyntaxException("Unknown or incomplete command, see below for error: " + read);
	}
}
