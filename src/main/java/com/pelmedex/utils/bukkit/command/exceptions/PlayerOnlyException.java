/*
 * A CommandException whose message is the same fixed player-only text every time.
 */
package com.pelmedex.utils.bukkit.command.exceptions;

public class PlayerOnlyException extends CommandException {
	
	private static final long serialVersionUID = 1L;
	
	public PlayerOnlyException() {
		super("Only a player can use this command");
	}
}
