// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.entity;

public enum EntityType {
    ARROW,
    ITEM_FRAME,
    PLAYER
}
