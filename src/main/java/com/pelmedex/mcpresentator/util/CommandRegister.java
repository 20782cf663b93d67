/*
 * Passes this plugin's instance and its commands package name to the shared command handler for
 * registration.
 */
package com.pelmedex.mcpresentator.util;

import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.shortcommands.ShortCommands;

public class CommandRegister {
	
	public static void registerCommands() {
		ShortCommands.getInstance().getCommandHandler().registerCommands(MCPresentator.getInstance(), "com.pelmedex.mcpresentator.commands");
	}
}
