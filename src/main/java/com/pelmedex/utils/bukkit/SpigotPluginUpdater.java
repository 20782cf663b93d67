package com.pelmedex.utils.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;

/**
 * Logs whether Spigot has a newer version of the plug-in than its plugin.yml gives. The check runs
 * off the server's main thread; the system property "spigot.updater.url" replaces the address that
 * the resource id is appended to.
 */
public class SpigotPluginUpdater {
	
	public static final String UPDATE_URL = "https://api.spigotmc.org/legacy/update.php?resource=";
	
	public SpigotPluginUpdater(final Plugin plugin, final int resource_id) {
		plugin.getServer().getScheduler().scheduleAsyncDelayedTask(plugin, new Runnable() {
			
			@Override
			public void run() {
				String current = plugin.getDescription().getVersion();
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("spigot.updater.url", UPDATE_URL) + resource_id).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					String latest;
					try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
						latest = String.valueOf(reader.readLine()).trim();
					}
					if (latest.equals(current)) {
						plugin.getLogger().info(plugin.getName() + " is up to date (" + current + ")");
					} else {
						plugin.getLogger().info("An update is available: version " + latest + " (running " + current + ")");
					}
				} catch (IOException e) {
					plugin.getLogger().warning("Could not check for updates: " + e);
				}
			}
		});
	}
}
