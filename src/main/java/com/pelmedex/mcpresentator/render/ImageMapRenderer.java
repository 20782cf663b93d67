/*
 * Draws the last picture given to setImage at the canvas's top-left corner on every render, and
 * nothing while none is set.
 */
package com.pelmedex.mcpresentator.render;

import java.awt.image.BufferedImage;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

/**
 * Draws the image it was given on the map's canvas.
 */
public class ImageMapRenderer extends MapRenderer {
    
    private volatile BufferedImage image;
    
    public void setImage(BufferedImage image) {
        this.image = image;
    }
    
    @Override
    public void render(MapView map, MapCanvas canvas, Player player) {
        // Read once, so a concurrent setImage can't change the picture between the null check and
        // the draw.
        BufferedImage current = image;
        if (current != null) {
            canvas.drawImage(0, 0, current);
        }
    }
}
