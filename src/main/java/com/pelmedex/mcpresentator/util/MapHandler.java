/*
 * Pools map ids for reuse and persists them to used_maps.json in the plugin folder as a JSON list
 * of shorts. getNextAvailableMap hands out a pooled id, or creates a new map when the pool is
 * empty. freeMap returns ids without duplicates. saveMaps writes only after loadMaps has
 * succeeded, so a failed or skipped load never overwrites the file. Each method locks on the
 * instance.
 */
package com.pelmedex.mcpresentator.util;

import com.google.gson.reflect.TypeToken;
import com.pelmedex.utils.json.JsonUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.map.MapView;

public class MapHandler {
    private final LinkedList<Short> available_map_ids;
    private final File map_file;
    private boolean load_successful;
    
    public MapHandler(File plugin_dir) {
        available_map_ids = new LinkedList<>();
        load_successful = false;
        map_file = new File(plugin_dir + "/used_maps.json");
    }
    
    public MapView getNextAvailableMap(World world) {
        synchronized (this) {
            // With the pool empty a new map is created, and its id joins the pool only once passed
            // to freeMap.
            if (available_map_ids.size() == 0) {
                return Bukkit.createMap(world);
            }
            return Bukkit.getMap(available_map_ids.pop());
        }
    }
    
    public void freeMap(Short map_id) {
        synchronized (this) {
            if (!available_map_ids.contains(map_id)) {
                available_map_ids.add(map_id);
            }
        }
    }
    
    public void loadMaps() throws IOException {
        synchronized (this) {
            // A freshly created file holds nothing to load, so the empty pool counts as loaded.
            if (map_file.createNewFile()) {
                load_successful = true;
                return;
            }
            StringBuilder builder = new StringBuilder();
            Scanner scanner = new Scanner(map_file);
            while (scanner.hasNextLine()) {
                builder.append(scanner.nextLine());
            }
            scanner.close();
            LinkedList<Short> temp_maps = JsonUtils.fromJson(builder.toString(), new TypeToken<LinkedList<Short>>(){}.getType());
            available_map_ids.clear();
            available_map_ids.addAll(temp_maps);
            while (available_map_ids.remove(null)); // Removes all null values
            load_successful = true;
        }
    }
    
    public void saveMaps() throws IOException {
        synchronized (this) {
            if (!load_successful) {
                return;
            }

            map_file.createNewFile();
            FileWriter writer = new FileWriter(map_file);
            writer.write(JsonUtils.toJsonString(available_map_ids));
            writer.flush();
            writer.close();
        }
    }
}
