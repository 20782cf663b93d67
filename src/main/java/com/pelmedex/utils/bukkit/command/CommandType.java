package com.pelmedex.utils.bukkit.command;

/**
 * Who may run a command: anyone, only a player, or only a sender with a place in a world (an
 * entity such as a player, or a command block).
 */
public enum CommandType {
	ANY,
	PLAYER,
	LOCATABLE
}
