// Stand-in for the Bukkit server: the host part, an in-memory server that loads the plug-in, as no Minecraft server can be had here.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

/**
 * A map: its renderers draw in turn on its one 128 x 128 canvas, which keeps what they drew. A new
 * map's own renderer paints it plain, standing in for the world's terrain.
 */
public class StandInMap implements MapView {
    static final Color TERRAIN = new Color(143, 119, 72);

    private final short id;
    private final List<MapRenderer> renderers = new CopyOnWriteArrayList<MapRenderer>();
    private final BufferedImage canvas = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);

    StandInMap(short id) {
        this.id = id;
        renderers.add(new MapRenderer() {
            @Override
            public void render(MapView map, MapCanvas canvas, Player player) {
                BufferedImage terrain = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = terrain.createGraphics();
                graphics.setColor(TERRAIN);
                graphics.fillRect(0, 0, 128, 128);
                graphics.dispose();
                canvas.drawImage(0, 0, terrain);
            }
        });
    }

    @Override
    public short getId() {
        return id;
    }

    @Override
    public List<MapRenderer> getRenderers() {
        return new ArrayList<MapRenderer>(renderers);
    }

    @Override
    public void addRenderer(MapRenderer renderer) {
        renderers.add(renderer);
    }

    @Override
    public boolean removeRenderer(MapRenderer renderer) {
        return renderers.remove(renderer);
    }

    /**
     * The map as the player sees it: every renderer draws, then a copy of the canvas is taken.
     */
    public synchronized BufferedImage render(Player player) {
        for (MapRenderer renderer : renderers) {
            renderer.render(this, new MapCanvas() {
                @Override
                public void drawImage(int x, int y, Image image) {
                    Graphics2D graphics = canvas.createGraphics();
                    graphics.drawImage(image, x, y, null);
                    graphics.dispose();
                }
            }, player);
        }
        BufferedImage copy = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        copy.getGraphics().drawImage(canvas, 0, 0, null);
        return copy;
    }
}
