/*
 * Keeps the screens in screens.json through the shared JSON list store. Each new screen gets the
 * lowest id that no screen holds.
 */
package com.pelmedex.mcpresentator.render;

import com.google.gson.reflect.TypeToken;
import com.pelmedex.mcpresentator.util.JsonListHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ScreenHandler extends JsonListHandler<Screen> {
    
    public ScreenHandler(File plugin_dir) {
        super(new File(plugin_dir + "/screens.json"), new TypeToken<List<Screen>>(){}.getType());
    }
    
    @Override
    protected long getId(Screen screen) {
        return screen.getId();
    }
    
    public List<Screen> getScreens() {
        return getAll();
    }
    
    public Screen getScreen(long id) {
        return get(id);
    }
    
    /**
     * @param map_ids the maps by column and row, row 0 at the bottom
     */
    public synchronized Screen createScreen(int width, int height, short[][] map_ids) {
        // This method and the store's own methods lock the same object. The id pick and put
        // therefore happen together, so two screens created at once get different ids.
        Screen screen = new Screen(getNextAvailableId(), width, height, map_ids);
        put(screen);
        return screen;
    }
    
    public boolean removeScreen(long id) {
        return remove(id);
    }
    
    public void loadScreens() throws IOException {
        load();
    }
    
    public void saveScreens() throws IOException {
        save();
    }
    
    /**
     * Starts each screen's animation again, so that its maps show.
     */
    public void restartScreens() {
        // Loops over a copy of the list, so screens added or removed meanwhile don't disturb the
        // loop.
        for (Screen screen : getScreens()) {
            screen.restartAnimation();
        }
    }
}
