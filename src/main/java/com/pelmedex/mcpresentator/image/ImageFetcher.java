/*
 * Downloads images from a URL, stores each one as a numbered PNG in an images folder, and serves
 * screen-sized copies from a cache folder beneath it. fetchImage checks the content type and size
 * and buffers the body through readLimited. Under the instance lock it then either hands GIFs to
 * GifExploder or writes a single PNG under the first free id. getOrCacheImage later reads an
 * original by id and, through ditherAndCache, writes a resized copy keyed by id and screen size,
 * so each size is made only once.
 */
package com.pelmedex.mcpresentator.image;

import com.pelmedex.mcpresentator.render.ColorConverter;
import com.pelmedex.utils.image.ImageUtils;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageFetcher {

    private final long max_image_size;
    private final File  image_dir;
    private final File  cache_dir;

    /**
     * Both folders are created here, and max_image_size is in kilobytes; zero or less turns the
     * size checks off.
     */
    public ImageFetcher(File image_dir, long max_image_size){
        this.image_dir = new File(image_dir + "/images/");
        this.image_dir.mkdirs();
        this.max_image_size = max_image_size;

        cache_dir = new File(this.image_dir + "/cached_images/");
        cache_dir.mkdirs();
    }

    public Long[] fetchImage(String image_url) throws Exception{
        image_url = image_url.trim();
        if(!image_url.toLowerCase().matches("http(s)?://.*?")){
            image_url = "http://" + image_url;
        }

        HttpURLConnection connection = (HttpURLConnection)new URL(image_url).openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("User-Agent", "MCPresentator");

        connection.setDoInput(true);

        if(connection.getContentType() == null || !connection.getContentType().split("/")[0].equalsIgnoreCase("image")){
            connection.disconnect();
            throw new IllegalArgumentException("URL does not point to an image");
        }

        // Content-Length is divided down to kilobytes. When the server sends none the value is -1,
        // which gives 0 here, so this check passes and readLimited enforces the limit while
        // reading.
        long content_length = connection.getContentLengthLong() / 1024;
        if(max_image_size > 0 && content_length > max_image_size){
            throw new IllegalArgumentException("Requested image is too large (max " + max_image_size + "kb)");
        }

        InputStream data = new ByteArrayInputStream(readLimited(connection.getInputStream()));

        //one store at a time, so that two fetches don't take the same free id
        synchronized(this){
            // Under the same lock as the id search, so a GIF's frames and a plain image can't be
            // given the same free id.
            if(connection.getContentType().split("/")[1].equalsIgnoreCase("gif")){
                return GifExploder.explodeAndStoreGif(this, data);
            }

            long id = getNextAvailableId();
            BufferedImage image = ImageIO.read(data);
            ImageIO.write(image, "png", new File(image_dir + "/" + id + ".png"));
            return new Long[] { id };
        }
    }

    /**
     * Copies the stream into memory in 8 KB chunks and throws as soon as the running total passes
     * the limit; with a 512 KB limit the read stops once 513 KB are buffered. The stream is closed
     * either way.
     */
    private byte[] readLimited(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        try{
            while((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
                if(max_image_size > 0 && out.size() / 1024 > max_image_size){
                    throw new IllegalArgumentException("Requested image is too large (max " + max_image_size + "kb)");
                }
            }
        }finally{
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * The target size is the screen's tile count times 128 pixels, so a 3 by 2 screen gives 384 by
     * 256. The result is written as 7_3x2.png for image 7 before it is returned.
     */
    private BufferedImage ditherAndCache(long id, BufferedImage image, int screen_width, int screen_height) throws IOException {
        File file = new File(cache_dir + "/" + id + "_" + screen_width + "x" + screen_height + ".png");

        BufferedImage dithered = ImageUtils.centerOnCanvas(ColorConverter.convertImage(ImageUtils.scaleImage(image, screen_width * 128, screen_height * 128, Image.SCALE_SMOOTH)), screen_width * 128, screen_height * 128);

        ImageIO.write(dithered, "png", file);

        return dithered;
    }

    public BufferedImage getOrCacheImage(long id, int screen_width, int screen_height) throws IOException {
        File file = new File(cache_dir + "/" + id + "_" + screen_width + "x" + screen_height + ".png");

        // A cached file for this id and size is returned as is; otherwise the original PNG is read
        // and the cached copy is made.
        if(file.exists()){
            return ImageIO.read(file);
        }else{
            file = new File(image_dir + "/" + id + ".png");
            return ditherAndCache(id, ImageIO.read(file), screen_width, screen_height);
        }
    }

    public boolean imageExists(long id){
        return new File(image_dir + "/" + id + ".png").exists();
    }

    /**
     * Scans upward from 0 for the first id with no PNG, so a deleted file's id is handed out
     * again. fetchImage calls this inside its synchronized block.
     */
    protected long getNextAvailableId(){
        long id = 0;

        while(true){
            File test_file = new File(image_dir + "/" + id + ".png");
            if(!test_file.exists()){
                return id;
            }
            id++;
        }
    }

    public File getImageDir() {
        return image_dir;
    }

    public File getCacheDir() {
        return cache_dir;
    }
}
