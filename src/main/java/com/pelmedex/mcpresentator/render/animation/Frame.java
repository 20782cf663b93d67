package com.pelmedex.mcpresentator.render.animation;

import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.utils.json.Exclude;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * One picture of an animation and how many ticks it shows.
 */
public class Frame {
    
    /** Shown by a screen that has no animation. */
    public static final BufferedImage NO_ANIMATION = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
    /** Shown for a frame whose picture can't be read. */
    public static final BufferedImage NO_IMAGE = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
    
    private final long id;
    private final long image_id;
    private final long delay;
    @Exclude
    private BufferedImage image;
    @Exclude
    private int image_width, image_height;
    
    public Frame(long id, long image_id, long delay) {
        this.id = id;
        this.image_id = image_id;
        this.delay = delay;
    }
    
    public long getId() {
        return id;
    }
    
    public long getFrameDelay() {
        return delay;
    }
    
    /**
     * The picture converted for a screen of that many maps, kept in memory until
     * clearImageCache().
     */
    public synchronized BufferedImage getImage(int width, int height) throws IOException {
        if (image == null || image_width != width || image_height != height) {
            image = MCPresentator.getInstance().getImageFetcher().getOrCacheImage(image_id, width, height);
            image_width = width;
            image_height = height;
        }
        return image;
    }
    
    public synchronized void clearImageCache() {
        image = null;
    }
}
