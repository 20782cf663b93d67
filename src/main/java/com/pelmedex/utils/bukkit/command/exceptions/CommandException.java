package com.pelmedex.utils.bukkit.command.exceptions;

/**
 * A command that can't run as typed. Its message goes to the sender in red.
 */
public class CommandException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	public CommandException(String message) {
		super(message);
	}
}
