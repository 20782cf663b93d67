/*
 * Shows an image across a width by height grid of maps, each tile 128 pixels square. setImage
 * centers the image on the full pixel canvas and copies each tile into split. render then binds
 * one ImageMapRenderer per map and hands it its tile. The animation is kept as an id looked up in
 * the animation handler, and playback runs on a RenderThread from the pool, which calls setImage
 * with each frame. Fields marked @Exclude are rebuilt when null: split in setImage and map_id_list
 * in getMapIdList.
 */
package com.pelmedex.mcpresentator.render;

import com.google.common.collect.ImmutableList;
import com.pelmedex.mcpresentator.MCPresentator;
import com.pelmedex.mcpresentator.render.animation.Animation;
import com.pelmedex.utils.image.ImageUtils;
import com.pelmedex.utils.json.Exclude;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class Screen {

    private final long id;
    private int width, height;
    @Exclude
    private BufferedImage[][] split;
    /**
     * Indexed [x][y], column first, and must cover at least width by height entries.
     */
    private final short[][] map_ids;
    @Exclude
    private LinkedList<Short> map_id_list = new LinkedList<Short>();
    private long animation = -1;
    @Exclude
    private RenderThread render_thread;

    /**
     * Constructing a screen also registers it with a render thread, through init and
     * restartAnimation.
     */
    protected Screen(long id, int width, int height, short[][] map_ids) throws IllegalStateException {
        this.id = id;
        this.map_ids = map_ids;

        if(width < 1 || height < 1) throw new IllegalStateException("width, height must be >= 1");

        for(int x = 0; x < width; x++){
            for(int y = 0; y < height; y++){
                map_id_list.add(map_ids[x][y]);
            }
        }
        init(width, height);
    }

    private void init(int width, int height){

        this.width = width;
        this.height = height;
        split = new BufferedImage[width][height];

        for(int x = 0; x < width; x++){
            for(int y = 0; y < height; y++){
                split[x][y] = new BufferedImage(128, 128, BufferedImage.TYPE_3BYTE_BGR);
            }
        }

        restartAnimation();
    }

    public long getId(){
        return this.id;
    }

    public void setImage(BufferedImage image, boolean scale_to_fit, boolean render){
        if(split == null) init(width, height);
        // Scaling uses SCALE_REPLICATE to the full pixel size, e.g. 256 by 128 for a 2 by 1
        // screen.
        if(scale_to_fit) image = ImageUtils.scaleImage(image, getPixelWidth(), getPixelHeight(), Image.SCALE_REPLICATE);

        BufferedImage composite = ImageUtils.centerOnCanvas(image, getPixelWidth(), getPixelHeight());

        for(int x = 0; x < width; x++){
            for(int y = 0; y < height; y++){
                // Tile (x, y) is the 128-pixel square starting at x*128, y*128 of the composite,
                // so in a 2 by 1 screen tile 1 starts at pixel column 128.
                split[x][y].getGraphics().drawImage(composite.getSubimage((x * 128), (y * 128), 128, 128), 0, 0, 128, 128, null);
            }
        }

        if(render) render();
    }

    public Animation getAnimation(){
        return MCPresentator.getInstance().getAnimationHandler().getAnimation(animation);
    }

    public void render(){
        ImageMapRenderer[][] renderers = new ImageMapRenderer[width][height];

        //First we init all the renderers in a separate loop
        for (int x = 0; x < width; x++){
            for (int y = 0; y < height; y++){
                short map_id = map_ids[x][y];

                MapView map = Bukkit.getMap(map_id);

                // A missing map throws here, in the first pass, before any renderer receives a new
                // tile.
                if(map == null) throw new IllegalStateException("Missing map at row:" + y + " column:" + x);

                //Get the 1st ImageMapRenderer out of the list of renderers
                ImageMapRenderer renderer = null;
                for (MapRenderer active_renderer : map.getRenderers()){
                    if(active_renderer instanceof ImageMapRenderer){
                        renderer = (ImageMapRenderer)active_renderer;
                        break;
                    }
                }

                // Every renderer that is not an ImageMapRenderer is removed, so only
                // ImageMapRenderer instances remain to draw on the map.
                for(Iterator<MapRenderer> renderer_iterator = map.getRenderers().iterator(); renderer_iterator.hasNext();){
                    MapRenderer next = renderer_iterator.next();
                    if(!(next instanceof ImageMapRenderer))
                        map.removeRenderer(next);
                }

                if(renderer == null){
                    renderer = new ImageMapRenderer();
                    map.addRenderer(renderer);
                }

                renderers[x][y] = renderer;
            }
        }

        //then hand each renderer its part of the image, rows flipped vertically
        for (int x = 0; x < width; x++){
            for (int y = 0; y < height; y++){
                    // With height 3, the renderer at y 0 gets tile row 2 and the one at y 2 gets
                    // row 0.
                    renderers[x][y].setImage(split[x][height - 1 - y]);
            }
        }
    }

    public void setAnimation(Animation animation){
        setAnimation(animation.getId(), true);
    }

    public void setAnimation(long animation){
        setAnimation(animation, true);
    }

    /**
     * Passing false only stores the id; the render thread keeps its old animation until
     * restartAnimation is called.
     */
    public void setAnimation(long animation, boolean restart){
        this.animation = animation;
        if(restart) restartAnimation();
    }

    public int getWidth(){
        return this.width;
    }

    public int getPixelWidth(){
        return this.width * 128;
    }

    public int getHeight(){
        return this.height;
    }

    public int getPixelHeight(){
        return this.height * 128;
    }

    /**
     * The first call takes a thread from the pool and adds this screen. Later calls reset the
     * wrapper on that same thread, or add the screen back if it was dropped after playing once.
     */
    public void restartAnimation(){
        if(render_thread != null){
            render_thread.resetScreen(this);
        }else{
            render_thread = RenderThreadPool.getNextThread();
            render_thread.addScreen(this);
        }
    }

    //Rebuilds the map id list if it was not loaded, returns an immutable copy
    public List<Short> getMapIdList(){
        if(map_id_list == null){
            map_id_list = new LinkedList<Short>();
            for(int x = 0; x < width; x++){
                for(int y = 0; y < height; y++){
                    map_id_list.add(map_ids[x][y]);
                }
            }
        }
        // Each call returns a new immutable copy, so callers cannot change the screen's own list.
        return ImmutableList.copyOf(map_id_list);
    }

    //Removes the screen and resets all maps on the screen to being unused
    public void resetMaps(){
        // Stops rendering first, then strips every renderer from each map and frees its id in the
        // map handler. The loops use the dimensions of map_ids rather than width and height.
        if(render_thread != null) render_thread.removeScreen(this);
        for (int x = 0; x < map_ids.length; x++){
              for (int y = 0; y < map_ids[0].length; y++){
                  try{
                      MapView map = Bukkit.getMap(map_ids[x][y]);
                      Iterator<MapRenderer> renderer_iterator = map.getRenderers().iterator();
                      while(renderer_iterator.hasNext()){
                          map.removeRenderer(renderer_iterator.next());
                      }
                      MCPresentator.getInstance().getMapHandler().freeMap(map_ids[x][y]);
                  }catch(ArrayIndexOutOfBoundsException e){
                      e.printStackTrace();
                  }
              }
          }
    }

    @Override
    public String toString(){
        return getClass().getCanonicalName() + "[id=" + id + ", width=" + width + ", height=" + height + ", animation=" + animation + "]";
    }
}
