// Stand-in for Mojang's brigadier LongArgumentType: a long argument with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LongArgumentType implements ArgumentType<Long> {

	private final long minimum;

	private LongArgumentType(long minimum) {
		this.minimum = minimum;
	}

	public static LongArgumentType longArg(long min) {
		return new LongArgumentType(min);
	}

	public static long getLong(CommandContext<?> context, String name) {
		return context.getArgument(name, Long.class);
	}

	/**
	 * Rejects trailing letters in the word, unlike brigadier, which reads only the leading number.
	 */
	@Override
	public Long parse(String word) throws CommandSyntaxException {
		long value;
		try {
			value = Long.parseLong(word);
		} catch (NumberFormatException e) {
			throw new CommandSyntaxException("Invalid long, expected a whole number but found " + word);
		}
		if (value < minimum) {
			throw new CommandSyntaxException("Long must not be less than " + minimum + ", found " + value);
		}
		return value;
	}
}
