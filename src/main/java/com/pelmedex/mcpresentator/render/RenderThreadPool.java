/*
 * Hands out render threads. Without a positive max_thread_count each request gets a new
 * RenderThread; otherwise new threads are made up to the limit, and after that the one with the
 * fewest screens is reused, with ties going to the earliest.
 */
package com.pelmedex.mcpresentator.render;

import com.pelmedex.mcpresentator.MCPresentator;

import java.util.LinkedList;

public class RenderThreadPool {

    /**
     * Read from the plugin config when the class loads, defaulting to 0.
     */
    private static final int max_thread_count = MCPresentator.getInstance().getJsonConfig().getNode("max_thread_count", int.class, 0);
    private static final LinkedList<RenderThread>   thread_pool = new LinkedList<RenderThread>();

    public static RenderThread getNextThread(){
        if(max_thread_count <= 0 || thread_pool.size() < max_thread_count){
            RenderThread thread = new RenderThread(getNextThreadId());
            thread_pool.add(thread);
            return thread;
        }

        RenderThread preferred_thread = null;
        int min_screens = Integer.MAX_VALUE;

        for (RenderThread thread : thread_pool){
            if(thread.getScreenCount() < min_screens){
                preferred_thread = thread;
                min_screens = thread.getScreenCount();
            }
        }

        if(preferred_thread == null && thread_pool.size() < max_thread_count){
            preferred_thread = new RenderThread(getNextThreadId());
            thread_pool.add(preferred_thread);
        }

        return preferred_thread;
    }

    /**
     * Lowest id from 0 up to the limit that no pooled thread holds; with a limit of 0 the loop
     * never runs and 0 is returned.
     */
    private static int getNextThreadId(){
        for(int i = 0; i < max_thread_count; i++){
            boolean used = false;

            for(RenderThread thread : thread_pool){
                if(thread.getId() == i){
                    used = true;
                    break;
                }
            }

            if(!used) return i;
        }
        return 0;
    }
}
