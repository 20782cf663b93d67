// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit;

import org.bukkit.map.MapView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    String getBukkitVersion();

    MapView createMap(World world);

    MapView getMap(short id);

    BukkitScheduler getScheduler();

    PluginManager getPluginManager();
}
