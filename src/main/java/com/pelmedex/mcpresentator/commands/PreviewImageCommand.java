/*
 * Lets a player preview a fetched image for a short time on the map in hand. exec checks the
 * argument, the held item and that the image exists, then looks up the map by the item's
 * durability and refuses if an ImageMapRenderer is already attached. The anonymous Runnable's
 * setMap runs at once: it saves the current renderers and puts the image renderer in their place.
 * The same Runnable is then scheduled, and its run method restores the saved renderers 200 ticks
 * later, which is ten seconds at the server's usual 20 ticks per second.
 */
package com.pelmedex.mcpresentator.commands;

import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.render.ImageMapRenderer;
import com.pelmedex.utils.bukkit.command.BaseCommand;
import com.pelmedex.utils.bukkit.command.CommandType;
import com.pelmedex.utils.bukkit.command.exceptions.CommandException;
import com.pelmedex.utils.bukkit.command.exceptions.InvalidArgumentException;
import com.pelmedex.utils.bukkit.command.exceptions.TooFewArgumentsException;
import com.pelmedex.utils.collect.ConcurrentArrayList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;
import org.bukkit.plugin.Plugin;

public class PreviewImageCommand extends BaseCommand<Player> {

  public PreviewImageCommand(Plugin plugin) {
    super(plugin);
  }

  @Override
  public CommandType getCommandType() {
    return CommandType.PLAYER;
  }

  @Override
  public String getCommandName() {
    return "image-preview";
  }

  @Override
  public String[] getCommandAliases() {
    return new String[] {"img-preview", "preview-img", "preview-image"};
  }

  @Override
  public String getCommandPermission() {
    return "mcpresentator.use";
  }

  @Override
  public String[] getCommandUsage() {
    return new String[] {"/<command> <image id>"};
  }

  @Override
  public String[] getCommandDescription() {
    return new String[] {"Displays a downloaded image on an in-hand map", "Map resets after 10 seconds"};
  }

  @Override
  public String[] exec(final Player sender, String command, ConcurrentArrayList<String> args) throws CommandException {
    if (args.size() < 1) {
      throw new TooFewArgumentsException();
    }

    // A missing item or one that is not a map ends here with a red message rather than an
    // exception.
    if (sender.getItemInHand() == null || !sender.getItemInHand().getType().equals(Material.MAP)) {
      return new String[] {ChatColor.RED + "You must be holding a filled map"};
    }

    // This is final so the anonymous Runnable below can read it, as it also reads sender.
    final long image_id;

    try {
      image_id = Long.parseLong(args.get(0));
      if (image_id < 0)
        throw new NumberFormatException();
    } catch (NumberFormatException e) {
      throw new InvalidArgumentException("<image id> must be a positive integer");
    }

    if (!MCPresentator.getInstance().getImageFetcher().imageExists(image_id)) {
      throw new InvalidArgumentException("No image with ID " + image_id);
    }

    // The durability of the held map item serves as the map id.
    MapView map = Bukkit.getMap(sender.getItemInHand().getDurability());

    // Refusing a map that already has an ImageMapRenderer stops a second preview from saving the
    // first preview's renderer as a default, which would put the image back when the map is
    // restored.
    for (MapRenderer renderer : map.getRenderers()) {
      if (renderer instanceof ImageMapRenderer) {
        return new String[] {"That map already contains an image"};
      }
    }

    // Swap in the image renderer now and restore the original renderers after 200 ticks, on the
    // main thread, which renders the map
    Bukkit.getScheduler().scheduleSyncDelayedTask(MCPresentator.getInstance(), new Runnable() {
      private final ArrayList<MapRenderer> default_renderers = new ArrayList<MapRenderer>();
      private MapView map;

      // This is called inline before scheduling, so the swap happens during exec; it returns this
      // so the call can sit inside the scheduler argument.
      public Runnable setMap(MapView map) {
        this.map = map;
        // The copy is taken before the renderers are removed, so run can put the same renderers
        // back.
        default_renderers.addAll(map.getRenderers());
        for (Iterator<MapRenderer> renderer_iterator = map.getRenderers().iterator(); renderer_iterator.hasNext();) {
          map.removeRenderer(renderer_iterator.next());
        }
        ImageMapRenderer renderer = new ImageMapRenderer();
        try {
          renderer.setImage(MCPresentator.getInstance().getImageFetcher().getOrCacheImage(image_id, 1, 1));
        } catch (IOException e) {
          sender.sendMessage(ChatColor.RED + e.getClass().getCanonicalName() + ": " + e.getMessage());
        }
        map.addRenderer(renderer);
        return this;
      }

      @Override
      public void run() {
        // Every current renderer is dropped, including the image renderer and any added in the
        // meantime, and then the saved ones are added back in their original order.
        for (Iterator<MapRenderer> renderer_iterator = this.map.getRenderers().iterator(); renderer_iterator.hasNext();) {
          this.map.removeRenderer(renderer_iterator.next());
        }
        for (MapRenderer renderer : default_renderers) {
          this.map.addRenderer(renderer);
        }
      }
    }.setMap(map), 200);

    // An empty array sends no reply lines.
    return new String[] {};
  }

}
