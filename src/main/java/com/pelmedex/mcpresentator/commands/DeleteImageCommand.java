/*
 * Implements "/image-delete <id>", which removes the file "<id>.png" from the image fetcher's
 * image directory on an asynchronous task. The id is checked on the calling thread, the command
 * replies "Deleting image" at once, and the task later reports the outcome to the sender. After
 * the attempt it asks the web server, if there is one, to refresh its files. The success message
 * points the sender to "/image-cache clear".
 */
package com.pelmedex.mcpresentator.commands;

import com.pelmedex.mcpresentator.MCPresentator;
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

public class DeleteImageCommand extends BaseCommand<CommandSender> {
	
	public DeleteImageCommand(Plugin plugin) {
		super(plugin);
	}
	
	@Override
	public CommandType getCommandType() {
		return CommandType.ANY;
	}
	
	@Override
	public String getCommandName() {
		return "image-delete";
	}
	
	@Override
	public String[] getCommandAliases() {
		return new String[] { "delete-image", "img-delete", "delete-img" };
	}
	
	@Override
	public String getCommandPermission() {
		return "mcpresentator.use";
	}
	
	@Override
	public String[] getCommandUsage() {
		return new String[] {
				"/<command> <id>"
		};
	}
	
	@Override
	public String[] getCommandDescription() {
		return new String[] {
				"Deletes an image with the given ID"
		};
	}
	
	@Override
	public String[] exec(final CommandSender sender, String command, ConcurrentArrayList<String> args) throws CommandException {
		if (args.size() < 1) {
			throw new TooFewArgumentsException();
		}
		
		long id;
		try {
			id = Long.parseLong(args.get(0));
			// A negative id is turned into a NumberFormatException, so the one catch below reports
			// bad text and negatives with the same message.
			if (id < 0) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException e) {
			throw new InvalidArgumentException("<id> must be a positive integer");
		}
		
		Bukkit.getScheduler().scheduleAsyncDelayedTask(MCPresentator.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				try {
					// The path is the image directory plus "/" plus the id plus ".png"; for
					// example, id 42 gives "<image dir>/42.png".
					File file = new File(MCPresentator.getInstance().getImageFetcher().getImageDir() + "/" + id + ".png");
					// A missing file throws, so the catch below sends "Could not delete image:
					// Image does not exist" and skips the web refresh.
					if (!file.exists()) { throw new Exception("Image does not exist"); }
					if (file.delete()) {
						sender.sendMessage(ChatColor.AQUA + "Image deleted");
						sender.sendMessage(ChatColor.AQUA + "Use \"/image-cache clear\" to clear the cache");
					} else {
						sender.sendMessage(ChatColor.AQUA + "Could not delete image");
					}
					// The web server is null when the web interface is disabled, so the refresh
					// runs only when it exists; it also runs after a delete that returned false.
					if (MCPresentator.getInstance().getWebServer() != null) {
						MCPresentator.getInstance().getWebServer().updateFilesAsync();
					}
				} catch (Exception e) {
					sender.sendMessage(ChatColor.AQUA + "Could not delete image: " + e.getMessage());
				}
			}
		});
		return new String[] {
				"Deleting image"
		};
	}
	
}
