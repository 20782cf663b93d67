// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit;

import org.bukkit.map.MapView;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static String getBukkitVersion() {
        return server.getBukkitVersion();
    }

    public static MapView createMap(World world) {
        return server.createMap(world);
    }

    public static MapView getMap(short id) {
        return server.getMap(id);
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
}
