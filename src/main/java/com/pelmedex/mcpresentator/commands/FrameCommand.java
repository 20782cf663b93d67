/*
 * Handles the frame command, which lists, creates, shows and removes animation frames held by the
 * plugin's frame handler, reached through the MCPresentator singleton. The first argument picks
 * the action and is matched without regard to case. List needs nothing more, while every other
 * action needs a second argument. Parsed ids and delays go straight to the handler, and each
 * result comes back as lines of text for the sender, with bad input reported through the command
 * exception types.
 */
package com.pelmedex.mcpresentator.commands;

import com.google.common.base.Joiner;
import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.render.animation.Frame;
import com.pelmedex.utils.bukkit.command.BaseCommand;
import com.pelmedex.utils.bukkit.command.CommandType;
import com.pelmedex.utils.bukkit.command.exceptions.CommandException;
import com.pelmedex.utils.bukkit.command.exceptions.InvalidArgumentException;
import com.pelmedex.utils.bukkit.command.exceptions.TooFewArgumentsException;
import com.pelmedex.utils.collect.ConcurrentArrayList;
import com.pelmedex.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class FrameCommand extends BaseCommand<CommandSender> {

  public FrameCommand(Plugin plugin) {
    super(plugin);
  }

  @Override
  public CommandType getCommandType() {
    return CommandType.ANY;
  }

  @Override
  public String getCommandName() {
    return "frame";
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
        "Displays a list of frames",
        "/<command> create <image id> [delay]",
        "Creates a new frame using the provided image and delay (in ticks)",
        "/<command> info <frame id>",
        "Displays a frame's information",
        "/<command> remove <frame id>",
        "Deletes a frame"
    };
  }

  @Override
  public String[] getCommandDescription() {
    return new String[] {"Create or manage animation frames"};
  }

  @Override
  public String[] exec(CommandSender sender, String command, ConcurrentArrayList<String> args) throws CommandException {
    // An empty argument list is rejected here, before any get(0) call.
    if (args.size() < 1) {
      throw new TooFewArgumentsException();
    } else if (args.get(0).equalsIgnoreCase("list")) {
      List<Frame> frames = MCPresentator.getInstance().getFrameHandler().getFrames();
      // Ids are copied out and sorted, so the listing is in ascending order whatever order the
      // handler keeps; with no frames the second line is empty.
      ArrayList<Long> frame_ids = new ArrayList<Long>(frames.size());

      for (Frame frame : frames) {
        frame_ids.add(frame.getId());
      }

      Collections.sort(frame_ids);

      return new String[] {"Available frames:", Joiner.on(", ").join(frame_ids)};
    } else if (args.size() < 2) {
      throw new TooFewArgumentsException();
    } else if (args.get(0).equalsIgnoreCase("create")) {
      long image_id;

      try {
        // Text that is not a whole number, or that is outside the long range, throws
        // NumberFormatException; a negative value is turned into the same exception so one catch
        // gives one message. Zero passes.
        image_id = Long.parseLong(args.get(1));
        if (image_id < 0)
          throw new NumberFormatException();
      } catch (NumberFormatException e) {
        throw new InvalidArgumentException("<image id> must be a positive integer");
      }

      // A delay of one tick is the default when none is given; a given delay is taken as parsed,
      // with no range check.
      long frame_delay = 1;

      if (args.size() >= 3) {
        try {
          frame_delay = Long.parseLong(args.get(2));
        } catch (NumberFormatException e) {
          throw new InvalidArgumentException("[delay] must be an integer");
        }
      }

      // The handler assigns the frame id, which is read back from the returned frame for the
      // reply.
      Frame frame = MCPresentator.getInstance().getFrameHandler().createFrame(image_id, frame_delay);

      return new String[] {"Created frame " + frame.getId() + " with a delay of " + frame_delay + " ticks using image " + image_id};
    } else if (args.get(0).equalsIgnoreCase("info")) {
      long frame_id;

      try {
        frame_id = Long.parseLong(args.get(1));
        if (frame_id < 0)
          throw new NumberFormatException();
      } catch (NumberFormatException e) {
        throw new InvalidArgumentException("<frame id> must be a positive integer");
      }

      Frame frame = MCPresentator.getInstance().getFrameHandler().getFrame(frame_id);

      if (frame == null) {
        return new String[] {"No frame with ID " + frame_id};
      }

      // The frame's JSON text is split on newlines so each line arrives as its own message.
      return JsonUtils.toJsonString(frame).split("\n");
    } else if (args.get(0).equalsIgnoreCase("remove")) {
      long frame_id;

      try {
        frame_id = Long.parseLong(args.get(1));
        if (frame_id < 0)
          throw new NumberFormatException();
      } catch (NumberFormatException e) {
        throw new InvalidArgumentException("<frame id> must be a positive integer");
      }

      // removeFrame reports whether a frame with that id was removed, and that picks the reply.
      if (MCPresentator.getInstance().getFrameHandler().removeFrame(frame_id)) {
        return new String[] {"Removed frame " + frame_id};
      } else {
        return new String[] {"No frame with ID " + frame_id};
      }
    } else {
      // Any other first word, such as a misspelled action, ends here.
      throw new InvalidArgumentException("Unknown parameter: " + args.get(0));
    }
  }

}
