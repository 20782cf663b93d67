// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event implements Cancellable {
    private final Player player;
    private final String message;

    public AsyncPlayerChatEvent(Player who, String message) {
        this.player = who;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }
}
