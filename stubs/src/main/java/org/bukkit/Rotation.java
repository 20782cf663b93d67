// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit;

public enum Rotation {
    NONE,
    CLOCKWISE_45,
    CLOCKWISE,
    CLOCKWISE_135,
    FLIPPED,
    FLIPPED_45,
    COUNTER_CLOCKWISE,
    COUNTER_CLOCKWISE_45;

    public Rotation rotateClockwise() {
        return values()[(ordinal() + 1) % values().length];
    }
}
