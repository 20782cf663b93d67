package com.pelmedex.mcpresentator.util;

import com.pelmedex.utils.json.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of items with ids, loaded from and saved to a JSON file as MapHandler does its maps.
 */
public abstract class JsonListHandler<T> {
    private final List<T> items = new ArrayList<T>();
    private final File file;
    private final Type list_type;
    private boolean load_successful = false;
    
    protected JsonListHandler(File file, Type list_type) {
        this.file = file;
        this.list_type = list_type;
    }
    
    protected abstract long getId(T item);
    
    protected synchronized List<T> getAll() {
        return new ArrayList<T>(items);
    }
    
    /**
     * @return the item, or null when none has the id
     */
    protected synchronized T get(long id) {
        for (T item : items) {
            if (getId(item) == id) {
                return item;
            }
        }
        return null;
    }
    
    /**
     * @return the lowest id that no item has
     */
    protected synchronized long getNextAvailableId() {
        long id = 0;
        while (get(id) != null) {
            id++;
        }
        return id;
    }
    
    /**
     * Puts the item in place of the one with the same id, if any.
     */
    protected synchronized void put(T item) {
        remove(getId(item));
        items.add(item);
    }
    
    /**
     * @return false when no item has the id
     */
    protected synchronized boolean remove(long id) {
        for (Iterator<T> iterator = items.iterator(); iterator.hasNext();) {
            if (getId(iterator.next()) == id) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }
    
    protected synchronized void load() throws IOException {
        // A new file has nothing to load, but counts as loaded so that save may write it.
        if (file.createNewFile()) {
            load_successful = true;
            return;
        }
        List<T> loaded = JsonUtils.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), list_type);
        items.clear();
        items.addAll(loaded);
        load_successful = true;
    }
    
    protected synchronized void save() throws IOException {
        // Without a successful load, saving would overwrite the stored items.
        if (!load_successful) {
            return;
        }
        Files.write(file.toPath(), JsonUtils.toJsonString(items).getBytes(StandardCharsets.UTF_8));
    }
}
