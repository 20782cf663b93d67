/*
 * Keeps frames in frames.json through the shared JSON list store. createFrame gives each new frame
 * the lowest id that no frame holds.
 */
package com.pelmedex.mcpresentator.render.animation;

import com.google.gson.reflect.TypeToken;
import com.pelmedex.mcpresentator.util.JsonListHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FrameHandler extends JsonListHandler<Frame> {
    
    public FrameHandler(File plugin_dir) {
        super(new File(plugin_dir + "/frames.json"), new TypeToken<List<Frame>>(){}.getType());
    }
    
    @Override
    protected long getId(Frame frame) {
        return frame.getId();
    }
    
    public List<Frame> getFrames() {
        return getAll();
    }
    
    public Frame getFrame(long id) {
        return get(id);
    }
    
    public synchronized Frame createFrame(long image_id, long delay) {
        // This method and the store's methods lock the same object. The id pick and put therefore
        // happen together, so two frames created at once get different ids.
        Frame frame = new Frame(getNextAvailableId(), image_id, delay);
        put(frame);
        return frame;
    }
    
    public boolean removeFrame(long id) {
        return remove(id);
    }
    
    public void loadFrames() throws IOException {
        load();
    }
    
    public void saveFrames() throws IOException {
        save();
    }
}
