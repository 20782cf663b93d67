// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.map;

import java.awt.Image;

public interface MapCanvas {
    void drawImage(int x, int y, Image image);
}
