/*
 * Implements "/image-cache clear", which deletes every file in the image fetcher's cache directory
 * and then clears each frame's in-memory image cache, all on an asynchronous Bukkit task. A
 * missing argument, or any argument other than clear, is rejected before anything is scheduled.
 * The count of deleted files is sent to the sender when the task finishes.
 */
package com.pelmedex.mcpresentator.commands;

import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.render.animation.Frame;
import com.pelmedex.utils.bukkit.command.BaseCommand;
import com.pelmedex.utils.bukkit.command.CommandType;
import com.pelmedex.utils.bukkit.command.exceptions.CommandException;
import com.pelmedex.utils.bukkit.command.exceptions.InvalidArgumentException;
import com.pelmedex.utils.bukkit.command.exceptions.TooFewArgumentsException;
import com.pelmedex.utils.collect.ConcurrentArrayList;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class ClearCacheCommand extends BaseCommand<CommandSender> {
	
	public ClearCacheCommand(Plugin plugin) {
		super(plugin);
	}
	
	@Override
	public CommandType getCommandType() {
		return CommandType.ANY;
	}
	
	@Override
	public String getCommandName() {
		return "image-cache";
	}
	
	@Override
	public String[] getCommandAliases() {
		return new String[] { "img-cache" };
	}
	
	@Override
	public String getCommandPermission() {
		return "mcpresentator.use";
	}
	
	@Override
	public String[] getCommandUsage() {
		return new String[] {
				"/<command> clear"
		};
	}
	
	@Override
	public String[] getCommandDescription() {
		return new String[] {
				"Deletes all cached images",
				"This forces all images to be reprocessed as needed"
		};
	}
	
	@Override
	public String[] exec(final CommandSender sender, String command, ConcurrentArrayList<String> args) throws CommandException {
		// At least one argument is needed; the word itself is checked case-insensitively below.
		if (args.size() < 1) {
			throw new TooFewArgumentsException();
		}
		
		if (args.get(0).equalsIgnoreCase("clear")) {
			// The deletion runs on an async scheduler task rather than the server thread, and the
			// sender is declared final so the task can message it.
			Bukkit.getScheduler().scheduleAsyncDelayedTask(MCPresentator.getInstance(), new Runnable() {
				
				@Override
				public void run() {
					File cache_dir = MCPresentator.getInstance().getImageFetcher().getCacheDir();
					long files_deleted = 0;
					// Only files whose delete call returns true are counted; for example, five
					// files with one that cannot be removed reports 4.
					for (File file : cache_dir.listFiles()) {
						if (file.delete()) {
							files_deleted++;
						}
					}
					// Clear the image cache for each frame
					for (Frame frame : MCPresentator.getInstance().getFrameHandler().getFrames()) {
						// Runs after the disk cache is emptied. This drops each frame's in-memory
						// copy so it is reprocessed on next use.
						frame.clearImageCache();
					}
					sender.sendMessage(ChatColor.AQUA + "Deleted " + files_deleted + " images from cache");
					sender.sendMessage(ChatColor.AQUA + "Images will be reprocessed as needed");
				}
			});
		} else {
			throw new InvalidArgumentException("Unknown parameter: " + args.get(0));
		}
		
		// The result message comes from the task, so nothing is returned here.
		return new String[0];
	}
	
}
