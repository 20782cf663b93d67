/*
 * Plays animations on a group of screens from one background thread. Each screen is wrapped with
 * its own clone of the animation plus timing state. run repeatedly walks the list under the
 * instance lock, pushing the next frame to each screen whose delay has passed. When the list
 * empties or the plugin is disabled, the thread ends and marks itself expired, and the next
 * addScreen starts a fresh Thread on the same Runnable.
 */
package com.pelmedex.mcpresentator.render;

import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.render.animation.Animation;
import com.pelmedex.mcpresentator.render.animation.Frame;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

public class RenderThread implements Runnable {

    private Thread                            thread;
    private final LinkedList<ScreenWrapper>   screens = new LinkedList<ScreenWrapper>();
    /**
     * started and expired together tell addScreen whether a thread must be started or replaced.
     */
    private boolean                              started = false;

    private boolean                              expired = false;

    private final int                               id;

    protected RenderThread(int id){
        this.id = id;
        thread = new Thread(this);
        thread.setName("MCPRenderThread-" + id);
        System.out.println("Created " + thread.getName());
    }

    public int getId(){
        return id;
    }

    @Override
    public void run() {
        while(true){
            synchronized (this) {
                //checked under the lock, so a screen that addScreen adds is either seen here or restarts the thread
                if(!MCPresentator.getInstance().isEnabled() || screens.size() == 0){
                    expired = true;
                    return;
                }
                long now = System.currentTimeMillis();
                Iterator<ScreenWrapper> iterator = screens.iterator();

                while(iterator.hasNext()){
                    ScreenWrapper screen_wrapper = iterator.next();
                    Screen screen = screen_wrapper.screen;
                    Animation animation = screen_wrapper.animation;

                    // A screen without an animation shows the NO_ANIMATION image once, scaled to
                    // fit, and then stays in the list untouched.
                    if(animation == null){
                        if(!screen_wrapper.rendered_no_animation){
                            screen.setImage(Frame.NO_ANIMATION, true, true);
                            screen_wrapper.rendered_no_animation = true;
                        }
                        continue;
                    }

                    // A frame index below 0 means nothing has been shown yet, so the first frame
                    // renders at once. After that, frame delays are multiplied by 50 to get
                    // milliseconds, so a delay of 4 waits over 200 ms.
                    if((animation.getCurrentFrameIndex() < 0 || (now - screen_wrapper.last_run) > animation.getCurrentFrame().getFrameDelay() * 50)){
                        screen_wrapper.last_run = now;

                        Frame frame = animation.getNextFrame();

                        try {
                            screen.setImage(frame.getImage(screen.getWidth(), screen.getHeight()), false, true);
                        } catch (IOException e) {
                            screen.setImage(Frame.NO_IMAGE, true, true);
                        }

                        //keep animations with multiple frames and a positive frame delay in the loop
                        if(animation.getFrameIds().size() > 1 && frame.getFrameDelay() > 0) continue;

                        //played once: drop the screen until restartAnimation adds it again
                        iterator.remove();
                    }
                }
            }
        }
    }

    public boolean isExpired(){
        return this.expired;
    }

    public int getScreenCount(){
        return screens.size();
    }

    /**
     * Gives every wrapper with this screen's id a fresh clone of the screen's current animation
     * and zeroes last_run, so the next pass renders it at once.
     */
    public void resetScreen(Screen screen){
        synchronized (this) {
            boolean found = false;
            for(ScreenWrapper screen_wrapper : screens){
                if(screen_wrapper.screen.getId() == screen.getId()){
                    found = true;
                    if(screen.getAnimation() != null){
                        screen_wrapper.animation = screen.getAnimation().clone();
                    }else{
                        screen_wrapper.animation = null;
                    }
                    screen_wrapper.rendered_no_animation = false;
                    screen_wrapper.last_run = 0;
                }
            }
            //a screen dropped after playing once is added again
            if(!found) addScreen(screen);
        }
    }

    public void removeScreen(Screen screen){
        synchronized (this) {
            Iterator<ScreenWrapper> iterator = screens.iterator();

            while(iterator.hasNext()){
                if(iterator.next().screen.getId() == screen.getId()) iterator.remove();
            }
        }
    }

    /**
     * Starts the thread on first use, or replaces an expired one. This runs under the same lock
     * that run holds while it decides to expire.
     */
    public void addScreen(Screen screen){
        synchronized (this) {
            screens.add(new ScreenWrapper(screen));
            if(!started || expired){
                //a Thread runs once, so an expired one is replaced
                if(expired) thread = new Thread(this, thread.getName());
                thread.start();
                started = true;
                expired = false;
            }
        }
    }

    /**
     * Per-screen playback state; last_run holds the time in milliseconds of the last frame change.
     */
    private class ScreenWrapper {

        private final Screen screen;
        private Animation animation = null;
        private long last_run = 0;
        private boolean rendered_no_animation = false;

        private ScreenWrapper(Screen screen){
            this.screen = screen;
            if(screen.getAnimation() != null) animation = screen.getAnimation().clone();
        }
    }
}
