// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * One loader a plug-in. Classes in the plug-in's own jar or class folder are defined here first,
 * so a plug-in loaded from a folder that the parent also sees still gets classes of its own.
 */
final class PluginClassLoader extends URLClassLoader {
    private final Server server;
    private final PluginDescriptionFile description;
    private final File data_folder;

    PluginClassLoader(URL url, ClassLoader parent, Server server, PluginDescriptionFile description, File data_folder) {
        super(new URL[] { url }, parent);
        this.server = server;
        this.description = description;
        this.data_folder = data_folder;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                try {
                    type = findClass(name);
                } catch (ClassNotFoundException e) {
                    return super.loadClass(name, resolve);
                }
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }

    void initialize(JavaPlugin plugin) {
        plugin.init(server, description, data_folder, this);
    }
}
