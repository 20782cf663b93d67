package com.pelmedex.utils.bukkit.command.exceptions;

/**
 * Sends the command's usage lines instead of a message.
 */
public class TooFewArgumentsException extends CommandException {
	
	private static final long serialVersionUID = 1L;
	
	public TooFewArgumentsException() {
		super("Too few arguments");
	}
}
