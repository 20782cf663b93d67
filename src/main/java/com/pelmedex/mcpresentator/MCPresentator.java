/*
 * Bukkit plugin entry point that builds every shared service once in its constructor and hands
 * them out through a static singleton, which commands and listeners reach via getInstance. The
 * constructor registers the command classes, loads the JSON config, and creates the image fetcher
 * and the frame, screen, animation and map handlers over the plugin data folder, plus a web server
 * unless the config disables it. onEnable loads the maps, frames, animations and screens from disk
 * and restarts the screens. onDisable saves them in the same order, then saves the config and
 * stops the web server.
 */
package com.pelmedex.mcpresentator;

import com.pelmedex.mcpresentator.image.ImageFetcher;
import com.pelmedex.mcpresentator.listeners.ScreenListener;
import com.pelmedex.mcpresentator.render.ScreenHandler;
import com.pelmedex.mcpresentator.render.animation.AnimationHandler;
import com.pelmedex.mcpresentator.render.animation.FrameHandler;
import com.pelmedex.mcpresentator.servlet.ServerMain;
import com.pelmedex.mcpresentator.util.MapHandler;
import com.pelmedex.utils.bukkit.SpigotPluginUpdater;
import com.pelmedex.utils.bukkit.command.CommandRegister;
import com.pelmedex.utils.json.JsonConfig;

import java.io.File;
import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MCPresentator extends JavaPlugin {
	
	/**
	 * Assigned in the constructor; until then getInstance throws, so static access only works once
	 * the plugin object has been built.
	 */
	private static MCPresentator instance = null;
	
	private final JsonConfig config;
	
	private final ImageFetcher image_fetcher;
	private final FrameHandler frame_handler;
	private final ScreenHandler screen_handler;
	private final AnimationHandler animation_handler;
	private final MapHandler map_handler;
	private final ServerMain web_server;
	
	public MCPresentator() {
		// Register commands
		CommandRegister.registerAll(this, "com.pelmedex.mcpresentator.commands");
		
		instance = this;
		config = new JsonConfig(this, new File(this.getDataFolder() + "/config.json"), "config.json");
		// The size limit comes from the config key max_image_size_kb, with 128 passed to getNode
		// as the fallback value.
		image_fetcher = new ImageFetcher(getDataFolder(), config.getNode("max_image_size_kb", long.class, 128L));
		frame_handler = new FrameHandler(getDataFolder());
		screen_handler = new ScreenHandler(getDataFolder());
		animation_handler = new AnimationHandler(getDataFolder());
		map_handler = new MapHandler(getDataFolder());
		
		// Only start web server if enabled. It stays null when the web interface is disabled, and
		// callers must check for that.
		web_server = config.getNode("disable_web_interface", boolean.class, false) ? null : new ServerMain();
		
	}
	
	@Override
	public void onEnable() {
		new SpigotPluginUpdater(this, 12561);
		getServer().getPluginManager().registerEvents(new ScreenListener(), this);
		// The constructor started the web server; it is started again after a disable
		if (web_server != null) {
			web_server.restart();
		}
		// Each load has its own try, so an IOException from one store is printed and the later
		// stores still load.
		try {
			map_handler.loadMaps();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			frame_handler.loadFrames();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			animation_handler.loadAnimations();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Screens hold animation ids, so they load after the maps, frames and animations, and are
		// restarted only once loaded.
		try {
			screen_handler.loadScreens();
			screen_handler.restartScreens();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDisable() {
		// Saves run in the same order as the loads in onEnable, each in its own try so one failed
		// write does not skip the others.
		try {
			map_handler.saveMaps();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			frame_handler.saveFrames();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			animation_handler.saveAnimations();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			screen_handler.saveScreens();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The config is written and the web server stopped only after all handler data has been
		// saved.
		config.saveConfig();
		if (web_server != null) {
			web_server.stop();
		}
	}
	
	public JsonConfig getJsonConfig() {
		return config;
	}
	
	public ImageFetcher getImageFetcher() {
		return image_fetcher;
	}
	
	public FrameHandler getFrameHandler() {
		return frame_handler;
	}
	
	public ScreenHandler getScreenHandler() {
		return screen_handler;
	}
	
	public AnimationHandler getAnimationHandler() {
		return animation_handler;
	}
	
	public MapHandler getMapHandler() {
		return map_handler;
	}
	
	/**
	 * Get the util for handling the web interface
	 * 
	 * @return <code>null</code> if no web interface was created
	 */
	public ServerMain getWebServer() {
		return web_server;
	}
	
	public static MCPresentator getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Plugin not yet initialized!");
		}
		return instance;
	}
	
}
