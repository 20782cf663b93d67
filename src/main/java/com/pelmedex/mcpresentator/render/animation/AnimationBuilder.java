/*
 * Edits an ordered list of frame ids from chat words and stores it as an animation. The
 * constructor seeds the list from an existing animation when there is one. update handles add,
 * remove and list, and passes any other words to the base builder. build saves the list under the
 * kept id, or under a new id when that id is -1. It then restarts every screen that shows the
 * animation.
 */
package com.pelmedex.mcpresentator.render.animation;

import com.google.common.base.Joiner;
import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.render.Screen;
import com.pelmedex.mcpresentator.util.Builder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Puts frames in order from chat, and stores them as a new animation or under a given id.
 */
public class AnimationBuilder extends Builder<Animation> {
    
    /**
     * -1 marks a new animation; storeAnimation then picks the lowest free id.
     */
    private final long animation_id;
    private final List<Long> frame_ids = new ArrayList<Long>();
    
    public AnimationBuilder(Player player) {
        // The handler documents null for -1, so the list starts empty.
        this(player, -1);
    }
    
    /**
     * Starts from the frames of that animation when it exists.
     */
    public AnimationBuilder(Player player, long animation_id) {
        super(player);
        this.animation_id = animation_id;
        Animation animation = MCPresentator.getInstance().getAnimationHandler().getAnimation(animation_id);
        if (animation != null) {
            frame_ids.addAll(animation.getFrameIds());
        }
    }
    
    @Override
    public String[] getHelp() {
        return new String[] {
            "Type \"add <frame id>\" to add a frame to the end",
            "Type \"remove <frame id>\" to remove a frame",
            "Type \"list\" to list the frames in order"
        };
    }
    
    @Override
    public void update(String... args) throws Exception {
        if (args.length >= 2 && (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("remove"))) {
            // Boxed as a Long, so remove below drops an equal element rather than using the number
            // as a list index. A word that isn't a number makes parseLong throw out of update.
            Long frame_id = Long.parseLong(args[1]);
            if (args[0].equalsIgnoreCase("remove")) {
                // Only the first equal id goes, so a frame added twice needs two removes.
                sendMessage(frame_ids.remove(frame_id) ? "Removed frame " + frame_id : "Frame " + frame_id + " is not in the animation");
            } else if (MCPresentator.getInstance().getFrameHandler().getFrame(frame_id) == null) {
                sendMessage("No frame with ID " + frame_id);
            } else {
                // Duplicates are accepted, so one frame may play several times in the order.
                frame_ids.add(frame_id);
                sendMessage("Added frame " + frame_id);
            }
        } else if (args.length >= 1 && args[0].equalsIgnoreCase("list")) {
            sendMessage("Frames: " + Joiner.on(", ").join(frame_ids));
        } else {
            super.update(args);
        }
    }
    
    /**
     * Screens that show the animation start it again, so that the change shows.
     */
    @Override
    public Animation build() {
        // An empty list is refused because Animation.getNextFrame takes its position modulo the
        // frame count.
        if (frame_ids.isEmpty()) {
            throw new IllegalStateException("An animation needs at least one frame");
        }
        // Replaces any stored animation with the same id.
        Animation animation = MCPresentator.getInstance().getAnimationHandler().storeAnimation(animation_id, frame_ids);
        for (Screen screen : MCPresentator.getInstance().getScreenHandler().getScreens()) {
            // Screens are matched by id, since the stored animation was just replaced by a new
            // object.
            if (screen.getAnimation() != null && screen.getAnimation().getId() == animation.getId()) {
                screen.restartAnimation();
            }
        }
        sendMessage("Built animation " + animation.getId());
        return animation;
    }
}
