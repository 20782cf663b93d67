// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private final Server server;
    private final File plugins_folder;

    public JavaPluginLoader(Server server, File plugins_folder) {
        this.server = server;
        this.plugins_folder = plugins_folder;
    }

    /**
     * Reads plugin.yml from the jar or class folder, and creates the main class in a class loader
     * of its own, with the data folder plugins/name/.
     */
    public Plugin loadPlugin(File file) throws Exception {
        URL url = file.toURI().toURL();
        PluginDescriptionFile description;
        try (URLClassLoader reader = new URLClassLoader(new URL[] { url }, null);
             InputStream stream = reader.getResourceAsStream("plugin.yml")) {
            if (stream == null) {
                throw new IllegalArgumentException(file + " holds no plugin.yml");
            }
            description = new PluginDescriptionFile(stream);
        }
        File data_folder = new File(plugins_folder, description.getName());
        PluginClassLoader loader = new PluginClassLoader(url, getClass().getClassLoader(), server, description, data_folder);
        return (Plugin) Class.forName(description.getMain(), true, loader).newInstance();
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
