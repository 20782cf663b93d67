package com.pelmedex.mcpresentator.render.animation;

import com.google.gson.reflect.TypeToken;
import com.pelmedex.mcpresentator.util.JsonListHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AnimationHandler extends JsonListHandler<Animation> {
    
    public AnimationHandler(File plugin_dir) {
        super(new File(plugin_dir + "/animations.json"), new TypeToken<List<Animation>>(){}.getType());
    }
    
    @Override
    protected long getId(Animation animation) {
        return animation.getId();
    }
    
    public List<Animation> getAnimations() {
        return getAll();
    }
    
    /**
     * @return null when none has the id, as for -1
     */
    public Animation getAnimation(long id) {
        return get(id);
    }
    
    /**
     * Stores the frames under the id, in place of the animation that had it, or under a new id
     * when the id is below 0.
     */
    public synchronized Animation storeAnimation(long id, List<Long> frame_ids) {
        Animation animation = new Animation(id < 0 ? getNextAvailableId() : id, frame_ids);
        put(animation);
        return animation;
    }
    
    public boolean removeAnimation(long id) {
        return remove(id);
    }
    
    public void loadAnimations() throws IOException {
        load();
    }
    
    public void saveAnimations() throws IOException {
        save();
    }
}
