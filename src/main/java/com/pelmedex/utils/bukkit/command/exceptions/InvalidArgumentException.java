/*
 * A CommandException subtype that passes its caller's message through unchanged.
 */
package com.pelmedex.utils.bukkit.command.exceptions;

public class InvalidArgumentException extends CommandException {
	
	private static final long serialVersionUID = 1L;
	
	public InvalidArgumentException(String message) {
		super(message);
	}
}
