// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    InputStream getResource(String filename);

    Server getServer();

    boolean isEnabled();

    Logger getLogger();

    String getName();
}
