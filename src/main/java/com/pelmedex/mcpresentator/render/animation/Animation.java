package com.pelmedex.mcpresentator.render.animation;

import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.utils.json.Exclude;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame ids in the order they play. Each player of an animation steps through a clone of it.
 */
public class Animation {
    
    private final long id;
    private final List<Long> frame_ids;
    @Exclude
    private int current_frame = -1;
    
    public Animation(long id, List<Long> frame_ids) {
        this.id = id;
        this.frame_ids = new ArrayList<Long>(frame_ids);
    }
    
    public long getId() {
        return id;
    }
    
    public List<Long> getFrameIds() {
        return new ArrayList<Long>(frame_ids);
    }
    
    /**
     * @return a copy at the start, with a position of its own
     */
    @Override
    public Animation clone() {
        return new Animation(id, frame_ids);
    }
    
    /**
     * Steps to the next frame, round to the first after the last.
     */
    public Frame getNextFrame() {
        current_frame = (current_frame + 1) % frame_ids.size();
        return getCurrentFrame();
    }
    
    /**
     * @return the frame at the position, or null before the first step; for a removed frame, one
     *         of one tick whose picture (id -1) can't be read
     */
    public Frame getCurrentFrame() {
        if (current_frame < 0) {
            return null;
        }
        Frame frame = MCPresentator.getInstance().getFrameHandler().getFrame(frame_ids.get(current_frame));
        return frame != null ? frame : new Frame(frame_ids.get(current_frame), -1, 1);
    }
    
    /**
     * @return -1 before the first step
     */
    public int getCurrentFrameIndex() {
        return current_frame;
    }
}
