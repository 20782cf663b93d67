package com.pelmedex.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.plugin.Plugin;

/**
 * A JSON object kept in a file. A missing file is first copied from the resource of the same
 * name in the plug-in's jar.
 */
public class JsonConfig {
	
	private final File file;
	private JsonObject root = new JsonObject();
	
	public JsonConfig(Plugin plugin, File file, String default_resource) {
		this.file = file;
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				try (InputStream defaults = plugin.getResource(default_resource)) {
					Files.copy(defaults, file.toPath());
				}
			}
			root = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return the node as the type, or the default when the config has no such node
	 */
	public <T> T getNode(String name, Class<T> type, T default_value) {
		JsonElement node = root.get(name);
		if (node == null) {
			return default_value;
		}
		return JsonUtils.fromJson(node.toString(), type);
	}
	
	public void saveConfig() {
		try {
			Files.write(file.toPath(), JsonUtils.toJsonString(root).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
