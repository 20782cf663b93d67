package com.pelmedex.utils.bukkit.command;

import com.pelmedex.utils.bukkit.command.exceptions.CommandException;
import com.pelmedex.utils.bukkit.command.exceptions.PlayerOnlyException;
import com.pelmedex.utils.bukkit.command.exceptions.TooFewArgumentsException;
import com.pelmedex.utils.collect.ConcurrentArrayList;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * A command that CommandRegister finds and registers. T is the kind of sender that its type lets
 * through.
 */
public abstract class BaseCommand<T extends CommandSender> {
	
	protected final Plugin plugin;
	
	public BaseCommand(Plugin plugin) {
		this.plugin = plugin;
	}
	
	public abstract String getCommandName();
	
	/**
	 * @return the other labels that run the command, or null
	 */
	public abstract String[] getCommandAliases();
	
	public abstract CommandType getCommandType();
	
	/**
	 * @return the permission a sender needs, or null when anyone may run the command
	 */
	public abstract String getCommandPermission();
	
	public abstract String[] getCommandDescription();
	
	/**
	 * @return the usage lines, where "&lt;command&gt;" stands for the label typed
	 */
	public abstract String[] getCommandUsage();
	
	/**
	 * @return the lines to send back to the sender
	 */
	public abstract String[] exec(T sender, String command, ConcurrentArrayList<String> args) throws CommandException;
	
	/**
	 * Checks the permission and the sender's kind, runs exec and sends its lines in aqua. Too few
	 * arguments send the usage lines; any other CommandException sends its message in red.
	 */
	@SuppressWarnings("unchecked")
	public void run(CommandSender sender, String command, String[] args) {
		if (getCommandPermission() != null && !sender.hasPermission(getCommandPermission())) {
			sender.sendMessage(ChatColor.RED + "You do not have permission to use this command");
			return;
		}
		try {
			if (getCommandType() == CommandType.PLAYER && !(sender instanceof Player)) {
				throw new PlayerOnlyException();
			}
			if (getCommandType() == CommandType.LOCATABLE && !(sender instanceof Entity || sender instanceof BlockCommandSender)) {
				throw new CommandException("Only a sender with a place in a world can use this command");
			}
			for (String line : exec((T) sender, command, new ConcurrentArrayList<String>(Arrays.asList(args)))) {
				sender.sendMessage(ChatColor.AQUA + line);
			}
		} catch (TooFewArgumentsException e) {
			for (String line : getCommandUsage()) {
				sender.sendMessage(ChatColor.RED + line.replace("<command>", command));
			}
		} catch (CommandException e) {
			sender.sendMessage(ChatColor.RED + e.getMessage());
		}
	}
	
	/**
	 * Whether the arguments begin with the words of the subcommand (split at spaces and dots), as
	 * "derp d.derp" matches "derp d derp". Those words are then taken off the arguments.
	 */
	protected boolean checkSubcommand(String subcommand, ConcurrentArrayList<String> args) {
		String[] words = subcommand.split("[ .]+");
		if (args.size() < words.length) {
			return false;
		}
		for (int i = 0; i < words.length; i++) {
			if (!args.get(i).equalsIgnoreCase(words[i])) {
				return false;
			}
		}
		for (int i = 0; i < words.length; i++) {
			args.remove(0);
		}
		return true;
	}
}
