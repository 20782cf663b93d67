// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerInteractAtEntityEvent extends Event implements Cancellable {
    private final Player player;
    private final Entity clicked;

    public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity) {
        this.player = who;
        this.clicked = clickedEntity;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getRightClicked() {
        return clicked;
    }
}
