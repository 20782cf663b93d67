// Stand-in for the Bukkit server: the host part, an in-memory server that loads the plug-in, as no Minecraft server can be had here.
package standin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapView;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;

import com.google.gson.Gson;

import standin.StandInEntity.StandInArrow;
import standin.StandInEntity.StandInItemFrame;
import standin.StandInEntity.StandInPlayer;

/**
 * One world with 16 empty item frames (entity ids 1 to 16) and one player, Steve. The maps and
 * what each frame holds are kept in world.json in the working folder between runs.
 */
public class StandInServer implements Server {
    /** Named as on a real server, where plug-ins reach it by reflection. */
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager plugin_manager = new StandInPluginManager();
    private final World world = new World() {
    };
    private final List<StandInMap> maps = new ArrayList<StandInMap>();
    private final StandInItemFrame[] frames = new StandInItemFrame[16];
    private final StandInPlayer steve = new StandInPlayer(this, world);
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final List<String> output = Collections.synchronizedList(new ArrayList<String>());
    private final File world_file;
    private final JavaPluginLoader loader;
    private Plugin plugin;
    private int next_entity_id = 200;

    public StandInServer(File folder) throws IOException {
        world_file = new File(folder, "world.json");
        loader = new JavaPluginLoader(this, new File(folder, "plugins"));
        WorldData data = world_file.exists() ? new Gson().fromJson(new String(Files.readAllBytes(world_file.toPath()), StandardCharsets.UTF_8), WorldData.class) : new WorldData();
        for (int i = 0; i < data.maps; i++) {
            createMap(world);
        }
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new StandInItemFrame(i + 1, world);
            if (data.frames[i].item != null) {
                frames[i].setItem(new ItemStack(Material.valueOf(data.frames[i].item), 1, data.frames[i].durability));
            }
            frames[i].setRotation(Rotation.valueOf(data.frames[i].rotation));
        }
        Bukkit.setServer(this);
    }

    /**
     * Loads the plug-in from its jar or class folder and enables it.
     */
    public Plugin load(final File file) throws Exception {
        return scheduler.callSync(new Callable<Plugin>() {
            @Override
            public Plugin call() throws Exception {
                plugin = loader.loadPlugin(file);
                loader.enablePlugin(plugin);
                return plugin;
            }
        });
    }

    /**
     * Disables the plug-in, saves the world and stops the server's threads.
     */
    public void shutdown() throws Exception {
        scheduler.callSync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (plugin != null) {
                    loader.disablePlugin(plugin);
                }
                WorldData data = new WorldData();
                data.maps = maps.size();
                for (int i = 0; i < frames.length; i++) {
                    ItemStack item = frames[i].getItem();
                    data.frames[i].item = item == null ? null : item.getType().name();
                    data.frames[i].durability = item == null ? 0 : item.getDurability();
                    data.frames[i].rotation = frames[i].getRotation().name();
                }
                Files.write(world_file.toPath(), new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
                return null;
            }
        });
        scheduler.shutdown();
    }

    /**
     * Runs one console line on the server thread, as the console describes them.
     */
    public void handle(final String line) throws Exception {
        scheduler.callSync(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    execute(line.trim());
                } catch (Exception e) {
                    print("[World] Could not run " + line + ": " + e);
                }
                return null;
            }
        });
    }

    private void execute(String line) throws IOException {
        String[] words = line.split(" +");
        String argument = words.length > 1 ? words[1] : "";
        StandInItemFrame frame = frame(argument);
        if (line.startsWith("/")) {
            dispatch(steve, line.substring(1));
        } else if (words[0].equals("console") && argument.startsWith("/")) {
            dispatch(console, line.substring(line.indexOf('/') + 1));
        } else if (words[0].equals("chat")) {
            // This chat event is fired on the server thread that runs the console lines, whereas
            // Bukkit fires player chat off the main thread.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(steve, line.substring(4).trim());
            plugin_manager.callEvent(event);
            if (!event.isCancelled()) {
                steve.sendMessage("<Steve> " + event.getMessage());
            }
        } else if (words[0].equals("click") && frame != null) {
            PlayerInteractAtEntityEvent event = new PlayerInteractAtEntityEvent(steve, frame);
            plugin_manager.callEvent(event);
            if (!event.isCancelled() && frame.getItem() != null) {
                frame.setRotation(frame.getRotation().rotateClockwise());
            }
        } else if ((words[0].equals("hit") || words[0].equals("shoot")) && frame != null) {
            Entity damager = words[0].equals("hit") ? steve : new StandInArrow(next_entity_id++, world, steve);
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, frame);
            plugin_manager.callEvent(event);
            if (!event.isCancelled()) {
                // The frame's item just vanishes here, whereas on a real server it drops to the
                // ground as an item.
                frame.setItem(null);
            }
        } else if (words[0].equals("look") && frame != null) {
            ItemStack item = frame.getItem();
            print("[World] Frame " + argument + " holds " + (item == null ? "nothing" : item.getType() + " " + item.getDurability()) + ", rotation " + frame.getRotation());
        } else if (words[0].equals("hold") && words.length > 1) {
            if (argument.equals("nothing")) {
                steve.item_in_hand = null;
            } else {
                short id = argument.equals("map") ? createMap(world).getId() : Short.parseShort(argument);
                steve.item_in_hand = new ItemStack(Material.MAP, 1, id);
            }
            print("[World] Steve holds " + (steve.item_in_hand == null ? "nothing" : "map " + steve.item_in_hand.getDurability()));
        } else if (words[0].equals("op") || words[0].equals("deop")) {
            steve.op = words[0].equals("op");
            print("[World] Steve is " + (steve.op ? "" : "no longer ") + "an operator");
        } else if (words[0].equals("show") && words.length > 2 && getMap(Short.parseShort(argument)) != null) {
            ImageIO.write(((StandInMap) getMap(Short.parseShort(argument))).render(steve), "png", new File(words[2]));
            print("[World] Wrote map " + argument + " to " + words[2]);
        } else {
            print("[World] Unknown line: " + line);
        }
    }

    private StandInItemFrame frame(String id) {
        for (StandInItemFrame frame : frames) {
            if (String.valueOf(frame.getEntityId()).equals(id)) {
                return frame;
            }
        }
        return null;
    }

    private void dispatch(CommandSender sender, String command_line) {
        try {
            if (!commandMap.dispatch(sender, command_line)) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
    }

    void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /**
     * @return every line printed so far, for tests to read
     */
    public List<String> getOutput() {
        synchronized (output) {
            return new ArrayList<String>(output);
        }
    }

    @Override
    public String getBukkitVersion() {
        // This is a fixed string, whereas a real server reports the build it runs.
        return "1.8.8-R0.1-SNAPSHOT";
    }

    @Override
    public MapView createMap(World world) {
        synchronized (maps) {
            StandInMap map = new StandInMap((short) maps.size());
            maps.add(map);
            return map;
        }
    }

    @Override
    public MapView getMap(short id) {
        synchronized (maps) {
            return id >= 0 && id < maps.size() ? maps.get(id) : null;
        }
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginManager getPluginManager() {
        return plugin_manager;
    }

    private static class WorldData {
        int maps;
        FrameData[] frames = new FrameData[16];

        WorldData() {
            for (int i = 0; i < frames.length; i++) {
                frames[i] = new FrameData();
            }
        }
    }

    private static class FrameData {
        String item;
        short durability;
        String rotation = Rotation.NONE.name();
    }
}
