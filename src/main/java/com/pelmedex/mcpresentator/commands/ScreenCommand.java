/*
 * Handles the screen command. List, info and remove act on the screens held by the plugin's screen
 * handler, and any other pair of arguments is read as the width and height of a new screen.
 * Creation does not build the screen here; it passes a ScreenBuilder for the player to the static
 * ScreenListener.setBuilder, and that listener does the rest. List, info and remove work from any
 * sender, while creation needs a player.
 */
package com.pelmedex.mcpresentator.commands;

import com.google.common.base.Joiner;
import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.listeners.ScreenListener;
import com.pelmedex.mcpresentator.render.Screen;
import com.pelmedex.mcpresentator.render.ScreenBuilder;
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

public class ScreenCommand extends BaseCommand<CommandSender> {

  public ScreenCommand(Plugin plugin) {
    super(plugin);
  }

  @Override
  public CommandType getCommandType() {
    // ANY lets the console run list, info and remove; the player check for creation is done by
    // hand in exec.
    return CommandType.ANY;
  }

  @Override
  public String getCommandName() {
    return "screen";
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
  public String[] getCommandUsage() {
    return new String[] {
        "/<command> list",
        "Displays a list of screens",
        "/<command> info <id>",
        "Displays a screen's info",
        "/<command> <width> <height>",
        "Creates a new screen",
        "/<command> remove <id>",
        "Removes a screen"
    };
  }

  @Override
  public String[] getCommandDescription() {
    return new String[] {"Create or manage screens"};
  }

  @Override
  public String[] exec(CommandSender sender, String command, ConcurrentArrayList<String> args) throws CommandException {
    if (args.size() < 1) {
      throw new TooFewArgumentsException();
    } else if (args.get(0).equalsIgnoreCase("list")) {
      List<Screen> screens = MCPresentator.getInstance().getScreenHandler().getScreens();
      ArrayList<Long> screen_ids = new ArrayList<Long>(screens.size());

      for (Screen screen : screens) {
        screen_ids.add(screen.getId());
      }

      Collections.sort(screen_ids);

      return new String[] {"Available screens:", Joiner.on(", ").join(screen_ids)};
    } else if (args.size() < 2) {
      throw new TooFewArgumentsException();
    } else if (args.get(0).equalsIgnoreCase("remove")) {
      long screen_id;
      try {
        screen_id = Long.parseLong(args.get(1));
        if (screen_id < 0)
          throw new NumberFormatException();
      } catch (NumberFormatException e) {
        throw new InvalidArgumentException("<id> must be a positive integer");
      }

      Screen screen = MCPresentator.getInstance().getScreenHandler().getScreen(screen_id);

      if (screen == null) {
        return new String[] {"No screen with ID " + screen_id};
      }

      // The screen's maps are reset while the Screen object is still at hand, before the handler
      // drops the screen.
      screen.resetMaps();

      MCPresentator.getInstance().getScreenHandler().removeScreen(screen_id);

      return new String[] {"Removed screen " + screen_id};
    } else if (args.get(0).equalsIgnoreCase("info")) {
      if (args.size() < 2) {
        throw new TooFewArgumentsException();
      }

      long screen_id;

      try {
        screen_id = Long.parseLong(args.get(1));
        if (screen_id < 0)
          throw new NumberFormatException();
      } catch (NumberFormatException e) {
        throw new InvalidArgumentException("<id> must be positive integers");
      }

      Screen screen = MCPresentator.getInstance().getScreenHandler().getScreen(screen_id);

      if (screen == null) {
        // Unlike remove, an unknown id here is an error rather than a plain reply line.
        throw new InvalidArgumentException("No screen with id " + screen_id);
      }

      return JsonUtils.toJsonString(screen).split("\n");
    } else if (!(sender instanceof Player)) {
      throw new PlayerOnlyException();
    }

    int width;
    int height;

    try {
      // Each side must parse as an int of at least one. For example, 3 2 gives a 3 by 2 builder,
      // while abc 2, 0 2, or a value beyond the int range all give the same message.
      width = Integer.parseInt(args.get(0));
      height = Integer.parseInt(args.get(1));

      if (width < 1 || height < 1)
        throw new NumberFormatException();
    } catch (NumberFormatException e) {
      throw new InvalidArgumentException("<width>, <height> must be integers greater than 0");
    }

    // The builder goes to a static method on ScreenListener, not to the screen handler, and the
    // command keeps no reference to it.
    ScreenListener.setBuilder(new ScreenBuilder((Player) sender, width, height));
    // Nothing is replied on success.
    return new String[] {};
  }

}
