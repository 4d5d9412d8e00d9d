// Stand-in for Mojang's brigadier CommandSyntaxException: a typed command that does not parse, with a readable message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

	public CommandSyntaxException(String message) {
		super(message);
	}
}
