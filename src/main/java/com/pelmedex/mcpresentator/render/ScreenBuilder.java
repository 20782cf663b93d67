/*
 * Collects the item frames a player clicks for a screen of width by height maps. Each new frame
 * gets the next free map, and that map's id is recorded in a grid by click order. build hands the
 * grid to the screen handler once every frame is filled. Frames are counted by entity id, so
 * frameAdded can tell a caller whether one is already counted.
 */
package com.pelmedex.mcpresentator.render;

import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.util.Builder;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapView;

/**
 * Fills the item frames the player right-clicks with maps, bottom row first, left to right, then
 * the row above, since a screen shows map_ids[x][0] on its bottom row.
 */
public class ScreenBuilder extends Builder<Screen> {
    
    private final int width, height;
    /**
     * Indexed by column, then row. With width 3, the fourth frame (added 3) goes to column 0, row
     * 1.
     */
    private final short[][] map_ids;
    private final Set<Integer> frame_ids = new HashSet<Integer>();
    
    public ScreenBuilder(Player player, int width, int height) {
        super(player);
        this.width = width;
        this.height = height;
        map_ids = new short[width][height];
    }
    
    @Override
    public String[] getHelp() {
        return new String[] {
            "Right-click the empty item frames of the screen, bottom row first, each row left to right",
            "Then type \"build\""
        };
    }
    
    public boolean frameAdded(int entity_id) {
        return frame_ids.contains(entity_id);
    }
    
    public void addItemFrame(ItemFrame frame) {
        // The number of frames counted so far is this frame's place in click order.
        int added = frame_ids.size();
        if (added == width * height) {
            throw new IllegalStateException("All frames are added, type \"build\"");
        }
        MapView map = MCPresentator.getInstance().getMapHandler().getNextAvailableMap(frame.getWorld());
        frame.setItem(new ItemStack(Material.MAP, 1, map.getId()));
        // added % width gives the column and added / width the row, so each row fills left to
        // right before the next.
        map_ids[added % width][added / width] = map.getId();
        frame_ids.add(frame.getEntityId());
        sendMessage("Added frame " + (added + 1) + ", " + (width * height - added - 1) + " left");
    }
    
    @Override
    public Screen build() {
        // A partly filled screen is refused, and the message says how many frames are missing.
        if (frame_ids.size() < width * height) {
            throw new IllegalStateException((width * height - frame_ids.size()) + " frames are still empty");
        }
        Screen screen = MCPresentator.getInstance().getScreenHandler().createScreen(width, height, map_ids);
        sendMessage("Built screen " + screen.getId());
        return screen;
    }
}
