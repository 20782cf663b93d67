// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;
    private final short durability;

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }
}
