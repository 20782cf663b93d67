/*
 * Implements "/image-fetch <url>", which passes the URL to the image fetcher on an asynchronous
 * task and tells the sender the ids it was given. One id is reported as a single image; any other
 * count is reported as a multi-frame image, with the ids joined by commas. After a successful
 * fetch the web server, when present, refreshes its files. Any exception is sent back as a
 * download failure.
 */
package com.pelmedex.mcpresentator.commands;

import com.google.common.base.Joiner;
import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.utils.bukkit.command.BaseCommand;
import com.pelmedex.utils.bukkit.command.CommandType;
import com.pelmedex.utils.bukkit.command.exceptions.CommandException;
import com.pelmedex.utils.bukkit.command.exceptions.TooFewArgumentsException;
import com.pelmedex.utils.collect.ConcurrentArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class FetchImageCommand extends BaseCommand<CommandSender> {
	
	public FetchImageCommand(Plugin plugin) {
		super(plugin);
	}
	
	@Override
	public CommandType getCommandType() {
		return CommandType.ANY;
	}
	
	@Override
	public String getCommandName() {
		return "image-fetch";
	}
	
	@Override
	public String[] getCommandAliases() {
		return new String[] { "fetch-image", "img-fetch", "fetch-img" };
	}
	
	@Override
	public String getCommandPermission() {
		return "mcpresentator.use";
	}
	
	@Override
	public String[] getCommandUsage() {
		return new String[] {
				"/<command> <url>"
		};
	}
	
	@Override
	public String[] getCommandDescription() {
		return new String[] {
				"Downloads and assigns an ID to an image"
		};
	}
	
	@Override
	public String[] exec(final CommandSender sender, String command, ConcurrentArrayList<String> args) throws CommandException {
		if (args.size() < 1) {
			throw new TooFewArgumentsException();
		}
		// The first argument is used as the URL as given and copied to a final local so the task
		// can read it.
		final String url = args.get(0);
		Bukkit.getScheduler().scheduleAsyncDelayedTask(MCPresentator.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				try {
					Long[] fetched_ids = MCPresentator.getInstance().getImageFetcher().fetchImage(url);
					// For example, a result of [7] gives "assigned id: 7", while [7, 8, 9] gives
					// the multi-frame message ending "7, 8, 9".
					if (fetched_ids.length == 1) {
						sender.sendMessage(ChatColor.AQUA + "Downloaded image and assigned id: " + fetched_ids[0]);
					} else {
						sender.sendMessage(ChatColor.AQUA + "Downloaded multi-frame image and assigned IDs: " + Joiner.on(", ").join(fetched_ids));
					}
					if (MCPresentator.getInstance().getWebServer() != null) {
						MCPresentator.getInstance().getWebServer().updateFilesAsync();
					}
				} catch (Exception e) {
					sender.sendMessage(ChatColor.AQUA + "Could not download image: " + e.getMessage());
				}
			}
		});
		// The command replies at once; the download result reaches the sender later from the task.
		return new String[] {
				"Fetching image"
		};
	}
	
}
