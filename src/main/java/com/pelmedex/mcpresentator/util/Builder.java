/*
 * Base class for chat-driven builders tied to one player. The constructor prints help at once.
 * update reads the first argument as a command: build, help or exit. exit drops the builder from
 * ScreenListener's registry, keyed by the player's UUID. Subclasses supply build() and any extra
 * help lines.
 */
package com.pelmedex.mcpresentator.util;

import com.pelmedex.mcpresentator.listeners.ScreenListener;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public abstract class Builder<T> {
    protected final Player player;
    
    public Builder(Player player) {
        this.player = player;
        showHelp();
    }
    
    public Player getPlayer() {
        return player;
    }
    
    /**
     * Only args[0] is read, ignoring case, and unknown words or empty args do nothing. If build()
     * throws, exit() is skipped and the builder stays registered.
     */
    public void update(String... args) throws Exception {
        if (args.length >= 1) {
            if (args[0].equalsIgnoreCase("build")) {
                build();
                exit();
            }
            
            if (args[0].equalsIgnoreCase("help")) {
                showHelp();
            } else if (args[0].equalsIgnoreCase("exit")) {
                // Removal only drops the registry entry, so the stored player still receives this
                // message afterwards.
                exit();
                sendMessage("Discarded progress and exited the builder");
            }
        }
    }
    
    public final String[] getDefaultHelp() {
        return new String[] {
            "Type \"exit\" to exit the default builder",
            "Type \"build\" to build and exit"
        };
    }
    
    public String[] getHelp() {
        return new String[]
        {
        };
    }

    public void showHelp() {
        for (String help : getDefaultHelp()) {
            sendMessage(help);
        }
        for (String help : getHelp()) {
            sendMessage(help);
        }
    }
    
    public void sendMessage(String message) {
        player.sendMessage(ChatColor.AQUA + message);
    }
    
    public void exit() {
        ScreenListener.removeBuilder(player.getUniqueId());
    }

    
    public abstract T build();
}
