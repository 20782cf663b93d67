/*
 * Test command that echoes its arguments back to the sender and sends an extra message when
 * checkSubcommand matches a fixed pattern; it then always returns the same single reply line.
 */
package com.pelmedex.mcpresentator.commands;

import com.google.common.base.Joiner;
import com.pelmedex.utils.bukkit.command.BaseCommand;
import com.pelmedex.utils.bukkit.command.CommandType;
import com.pelmedex.utils.collect.ConcurrentArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class HomeCommand extends BaseCommand<CommandSender> {

    /**
     * The constructor is protected, so only this package or a subclass can create the command.
     */
    protected HomeCommand(Plugin plugin) {
        super(plugin);
    }

    @Override
    public String getCommandName() {
        return "home";
    }

    @Override
    public String[] getCommandAliases() {
        return new String[0];
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.LOCATABLE;
    }

    @Override
    public String[] getCommandDescription() {
        return new String[] {"Go home fegit"};
    }

    @Override
    public String[] getCommandUsage() {
        return new String[] {"/home <home>"};
    }

    @Override
    public String getCommandPermission() {
        return null;
    }

    @Override
    public String[] exec(CommandSender sender, String command, ConcurrentArrayList<String> args) {
        // These messages go straight to the sender, before the returned lines are shown.
        sender.sendMessage("All args: " + Joiner.on(' ').join(args));
        // Both echoes join the same args list with spaces; the second one runs only when
        // checkSubcommand accepts that list for the given pattern.
        if (checkSubcommand("derp d.derp", args)) {
            sender.sendMessage("Subcommand \"/home derp d derp\" with args: " + Joiner.on(' ').join(args));
        }
        return new String[] {"GOLLY GOSH THIS IS GREAT"};
    }
}
