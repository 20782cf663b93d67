/*
 * Plays a screen's animation as a chain of asynchronous delayed Bukkit tasks: start queues one
 * run, each run draws the next frame and queues another after that frame's delay, and stop cancels
 * the pending one.
 */
package com.pelmedex.mcpresentator.render;

import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.render.animation.Animation;
import com.pelmedex.mcpresentator.render.animation.Frame;

import java.io.IOException;

import org.bukkit.Bukkit;

public class RenderTask implements Runnable {

	private final Screen screen;
	/**
	 * Starts true so run does nothing until start is called.
	 */
	private boolean cancelled = true;
	private int current_task_id;
	private final Animation animation;

	public RenderTask(Screen screen) {
		this.screen = screen;
		Animation source = screen.getAnimation();
		animation = source == null ? null : source.clone();
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		if (animation == null) {
			screen.setImage(Frame.NO_ANIMATION, true, true);
			return;
		}
		Frame frame = animation.getNextFrame();
		try {
			screen.setImage(frame.getImage(screen.getWidth(), screen.getHeight()), false, true);
		} catch (IOException e) {
			screen.setImage(Frame.NO_IMAGE, true, true);
		}
		// A single-frame animation or a non-positive delay is drawn once, then playback ends
		// without rescheduling.
		if (animation.getFrameIds().size() <= 1 || frame.getFrameDelay() <= 0) {
			stop();
			return;
		}

		// Rechecked because stop may have run while the frame was being drawn.
		if (!cancelled && MCPresentator.getInstance().isEnabled()) {
			current_task_id = Bukkit.getServer().getScheduler().scheduleAsyncDelayedTask(MCPresentator.getInstance(), this, frame.getFrameDelay());
		}
	}

	public void stop() {
		cancelled = true;
		Bukkit.getServer().getScheduler().cancelTask(current_task_id);
	}

	public void start() {
		cancelled = false;
		current_task_id = Bukkit.getServer().getScheduler().scheduleAsyncDelayedTask(MCPresentator.getInstance(), this);
	}
}
