// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.entity;

import org.bukkit.World;

public interface Entity {
    int getEntityId();

    EntityType getType();

    World getWorld();
}
