/*
 * Handles the animation command by switching on its first argument. With no argument, or with a
 * bare id, it gives ScreenListener a new AnimationBuilder for the sending player. list, info and
 * remove read or change the AnimationHandler, and set points a screen at an animation and restarts
 * it. Ids are parsed as longs and negatives are rejected, and an unknown id throws
 * InvalidArgumentException. Results come back as lines of text, and the builder branches return an
 * empty array.
 */
package com.pelmedex.mcpresentator.commands;

import com.google.common.base.Joiner;
import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.listeners.ScreenListener;
import com.pelmedex.mcpresentator.render.Screen;
import com.pelmedex.mcpresentator.render.animation.Animation;
import com.pelmedex.mcpresentator.render.animation.AnimationBuilder;
import com.pelmedex.utils.bukkit.command.BaseCommand;
import com.pelmedex.utils.bukkit.command.CommandType;
import com.pelmedex.utils.bukkit.command.exceptions.CommandException;
import com.pelmedex.utils.bukkit.command.exceptions.InvalidArgumentException;
import com.pelmedex.utils.bukkit.command.exceptions.PlayerOnlyException;
import com.pelmedex.utils.bukkit.command.exceptions.TooFewArgumentsException;
import com.pelmedex.utils.collect.ConcurrentArrayList;
import com.pelmedex.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class AnimationCommand extends BaseCommand<CommandSender> {
	
	public AnimationCommand(Plugin plugin) {
		super(plugin);
	}
	
	@Override
	public String getCommandName() {
		return "animation";
	}
	
	@Override
	public CommandType getCommandType() {
		return CommandType.ANY;
	}
	
	@Override
	public String[] getCommandAliases() {
		return null;
	}
	
	@Override
	public String getCommandPermission() {
		return "mcpresentator.use";
	}
	
	@Override
	public String[] getCommandDescription() {
		return new String[] {
				"Create or manage animations"
		};
	}
	
	@Override
	public String[] getCommandUsage() {
		return new String[] {
				"/<command> list",
				"Displays a list of animations",
				"/<command> info <animation id>",
				"Displays an animation's info",
				"/<command> remove <animation id>",
				"Deletes an animation",
				"/<command>",
				"Creates a new animation",
				"/<command> set <screen id> <animation id>",
				"Changes the animation of a screen",
				"/<command> <animation id>",
				"Modifies an existing animation"
		};
	}
	
	@Override
	public String[] exec(CommandSender sender, String command, ConcurrentArrayList<String> args) throws CommandException {
		// With no arguments a new animation is started; only a Player can do this because the
		// builder is built from the player.
		if (args.size() == 0) {
			if (!(sender instanceof Player)) {
				throw new PlayerOnlyException();
			}
			ScreenListener.setBuilder(new AnimationBuilder((Player) sender));
		} else {
			// Subcommand names match case-insensitively, and any other first word falls through to
			// the last branch, which treats it as an animation id.
			if (args.get(0).equalsIgnoreCase("list")) {
				List<Animation> animations = MCPresentator.getInstance().getAnimationHandler().getAnimations();
				List<Long> animation_ids = new ArrayList<Long>(animations.size());
				for (Animation animation : animations) {
					animation_ids.add(animation.getId());
				}
				// Ids are sorted numerically so the order of the output does not depend on the
				// handler's order; for example, 3, 1, 2 prints as "1, 2, 3".
				Collections.sort(animation_ids);
				return new String[] {
						"Available animations:",
						Joiner.on(", ").join(animation_ids)
				};
			} else if (args.get(0).equalsIgnoreCase("info")) {
				if (args.size() < 2) {
					throw new TooFewArgumentsException();
				}
				// Get the animation
				long animation_id;
				try {
					animation_id = Long.parseLong(args.get(1));
					// A negative id is turned into a NumberFormatException, so the one catch below
					// gives the same message for bad text and for negatives.
					if (animation_id < 0) {
						throw new NumberFormatException();
					}
				} catch (NumberFormatException e) {
					throw new InvalidArgumentException("<animation id> must be a positive integer");
				}
				Animation animation = MCPresentator.getInstance().getAnimationHandler().getAnimation(animation_id);
				if (animation == null) {
					throw new InvalidArgumentException("No animation with id " + animation_id);
				}
				// The animation is serialised to JSON and split on newlines, so each JSON line
				// becomes its own reply line.
				return JsonUtils.toJsonString(animation).split("\n");
			} else if (args.get(0).equalsIgnoreCase("remove")) {
				if (args.size() < 2) {
					throw new TooFewArgumentsException();
				}
				// Get the animation
				long animation_id;
				try {
					animation_id = Long.parseLong(args.get(1));
					if (animation_id < 0) {
						throw new NumberFormatException();
					}
				} catch (NumberFormatException e) {
					throw new InvalidArgumentException("<animation id> must be a positive integer");
				}
				// The lookup lets an unknown id be reported before removeAnimation is called.
				Animation animation = MCPresentator.getInstance().getAnimationHandler().getAnimation(animation_id);
				if (animation == null) {
					throw new InvalidArgumentException("No animation with id " + animation_id);
				}
				MCPresentator.getInstance().getAnimationHandler().removeAnimation(animation_id);
				return new String[] {
						"Removed animation " + animation_id
				};
			} else if (args.get(0).equalsIgnoreCase("set")) {
				if (args.size() < 3) {
					throw new TooFewArgumentsException();
				}
				// Get the screen
				long screen_id;
				long animation_id;
				try {
					screen_id = Long.parseLong(args.get(1));
					animation_id = Long.parseLong(args.get(2));
					// Both ids are checked together, so a negative in either one gives the
					// combined message.
					if (screen_id < 0 || animation_id < 0) {
						throw new NumberFormatException();
					}
				} catch (NumberFormatException e) {
					throw new InvalidArgumentException("<screen id>, <animation id> must be positive integers");
				}
				Screen screen = MCPresentator.getInstance().getScreenHandler().getScreen(screen_id);
				if (screen == null) {
					throw new InvalidArgumentException("No screen with id " + screen_id);
				}
				// Make sure the animation exists
				Animation animation = MCPresentator.getInstance().getAnimationHandler().getAnimation(animation_id);
				if (animation == null) {
					throw new InvalidArgumentException("No animation with id " + animation_id);
				}
				// restartAnimation follows setAnimation so the screen restarts with the id it has
				// just stored.
				screen.setAnimation(animation_id);
				screen.restartAnimation();
				return new String[] {
						"Set screen " + screen_id + "'s animation to " + animation_id
				};
			} else {
				if (!(sender instanceof Player)) {
					throw new PlayerOnlyException();
				}
				try {
					// A numeric first argument opens the builder for that existing id; whether the
					// animation exists is not looked up in this branch.
					long animation_id = Long.parseLong(args.get(0));
					if (animation_id < 0) {
						throw new NumberFormatException();
					}
					ScreenListener.setBuilder(new AnimationBuilder((Player) sender, animation_id));
				} catch (NumberFormatException e) {
					throw new InvalidArgumentException("<animation id> must be a positive integer");
				}
			}
		}
		// The builder branches reply with no lines; list, info, remove and set return earlier.
		return new String[0];
	}
	
}
