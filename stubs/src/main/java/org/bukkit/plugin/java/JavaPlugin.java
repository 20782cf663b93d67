// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File data_folder;
    private PluginClassLoader class_loader;
    private boolean enabled = false;

    /**
     * As in Bukkit, the plug-in's own class loader hands it the server, description and data
     * folder, so they work inside a subclass constructor.
     */
    public JavaPlugin() {
        ((PluginClassLoader) getClass().getClassLoader()).initialize(this);
    }

    final void init(Server server, PluginDescriptionFile description, File data_folder, PluginClassLoader class_loader) {
        this.server = server;
        this.description = description;
        this.data_folder = data_folder;
        this.class_loader = class_loader;
    }

    @Override
    public File getDataFolder() {
        return data_folder;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    /**
     * @return the file from the plug-in's own jar or class folder, or null
     */
    @Override
    public InputStream getResource(String filename) {
        URL url = class_loader.findResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * The flag changes first: true while onEnable runs, false before onDisable runs.
     */
    final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
