/*
 * Checks image fetching, storage, deletion, caching and preview through commands and the files in
 * the data folder. Also checks that screens show an animation's frames in turn and that
 * ColorConverter gives only map colours, mixing two colours for a shade between them. Animated
 * GIFs are written frame by frame with offsets, so that the stored frames can be checked as whole
 * pictures.
 */
package com.pelmedex.mcpresentator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelmedex.mcpresentator.render.ColorConverter;
import com.pelmedex.mcpresentator.render.MapColor;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;

public class ImageTest extends ServerTest {

    @Test
    public void fetchTakesPicturesAndRefusesTheRest() throws Exception {
        // The first image fetched gets ID 0.
        server.run("/image-fetch " + TestServer.serve("/a.png", "image/png", TestServer.png(TestServer.solid(8, 8, RED), "png")));
        server.waitFor("Downloaded image and assigned id: 0");
        // The alias is used and the served URL loses its first seven characters, and the fetch
        // still succeeds.
        server.run("/img-fetch " + TestServer.serve("/b.jpg", "image/jpeg", TestServer.png(TestServer.solid(8, 8, BLUE), "jpg")).substring(7));
        server.waitFor("Downloaded image and assigned id: 1");
        server.run("/image-fetch " + TestServer.serve("/page.html", "text/html", "<html></html>".getBytes()));
        server.waitFor("Could not download image: URL does not point to an image");
        // 200 KB exceeds the default limit of 128 KB.
        server.run("/image-fetch " + TestServer.serve("/big.png", "image/png", new byte[200 * 1024]));
        server.waitFor("Could not download image: Requested image is too large (max 128kb)");
        // Images are kept as images/<id>.png, and neither refused fetch created file 2.
        assertTrue(new File(server.data, "images/1.png").exists());
        assertFalse(new File(server.data, "images/2.png").exists());
    }

    @Test
    public void gifFramesAreStoredAsWholePictures() throws Exception {
        // Three frames: yellow and red each cover the whole 40 x 40, and the last is a blue 10 x
        // 10 square.
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(gif)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            writeFrame(writer, TestServer.solid(40, 40, Color.YELLOW), 0);
            writeFrame(writer, TestServer.solid(40, 40, Color.RED), 0);
            // The third frame covers only a 10 x 10 square at 5, 5
            writeFrame(writer, TestServer.solid(10, 10, Color.BLUE), 5);
            writer.endWriteSequence();
        }
        server.run("/image-fetch " + TestServer.serve("/anim.gif", "image/gif", gif.toByteArray()));
        // Each GIF frame gets its own image ID.
        server.waitFor("Downloaded multi-frame image and assigned IDs: 0, 1, 2");
        // The third picture must be a composite: 40 pixels wide, blue at (10, 10) inside the
        // square from 5 to 14, and red from the frame before at (0, 0) and (20, 20) outside it.
        BufferedImage last = ImageIO.read(new File(server.data, "images/2.png"));
        assertEquals(40, last.getWidth());
        assertEquals(Color.RED.getRGB(), last.getRGB(0, 0));
        assertEquals(Color.BLUE.getRGB(), last.getRGB(10, 10));
        assertEquals(Color.RED.getRGB(), last.getRGB(20, 20));
    }

    /**
     * Writes one GIF frame placed at (position, position) by editing both offsets in its default
     * native metadata tree.
     */
    private static void writeFrame(ImageWriter writer, BufferedImage image, int position) throws Exception {
        ImageWriteParam param = writer.getDefaultWriteParam();
        IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param);
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree("javax_imageio_gif_image_1.0");
        IIOMetadataNode descriptor = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
        descriptor.setAttribute("imageLeftPosition", "" + position);
        descriptor.setAttribute("imageTopPosition", "" + position);
        // The edited tree only takes effect when it is written back, otherwise the frame stays at
        // the default offset.
        metadata.setFromTree("javax_imageio_gif_image_1.0", root);
        writer.writeToSequence(new IIOImage(image, null, metadata), param);
    }

    @Test
    public void deleteRemovesThePicture() throws Exception {
        server.fetch(RED);
        server.run("/image-delete 0");
        server.waitFor("Image deleted");
        assertFalse(new File(server.data, "images/0.png").exists());
        // Image 0 is already gone, and "x" fails the positive integer check.
        server.run("/delete-img 0", "/image-delete x");
        server.waitFor("Could not delete image: Image does not exist");
        server.waitFor("<id> must be a positive integer");
    }

    @Test
    public void cacheClearEmptiesTheCacheAndTheFramesCopies() throws Exception {
        server.fetch(RED);
        server.run("/frame create 0 5");
        server.buildAnimation(0);
        server.buildScreen(1, 1, 1);
        server.run("/animation set 0 0");
        server.waitForColor(0, RED);
        // With the picture gone, only the copies keep it
        server.run("/image-delete 0", "/image-cache clear");
        server.waitFor("Deleted 1 images from cache");
        // The cache folder must be empty afterwards.
        assertEquals(0, new File(server.data, "images/cached_images").list().length);
        server.run("/animation set 0 0");
        // Setting the animation again shows black, because no copy of the picture is left.
        server.waitForColor(0, Color.BLACK);
    }

    @Test
    public void previewShowsThePictureForTenSeconds() throws Exception {
        server.fetch(RED);
        server.run("/image-preview 0");
        // Preview needs a filled map in the player's hand.
        server.waitFor("You must be holding a filled map");
        server.run("hold map", "/image-preview 5", "/image-preview 0");
        server.waitFor("No image with ID 5");
        // All 128 x 128 pixels of map 0 are red during the preview.
        assertEquals(128 * 128, TestServer.count(server.show(0), RED));
        // After eight seconds it is still red, then the map changes to another colour once the
        // preview ends.
        Thread.sleep(8000);
        assertEquals(128 * 128, TestServer.count(server.show(0), RED));
        server.waitForColor(0, new Color(143, 119, 72));
    }

    @Test
    public void screenShowsTheAnimationsFramesInTurn() throws Exception {
        server.fetch(RED, BLUE);
        server.run("/frame create 0 4", "/frame create 1 4");
        server.buildAnimation(0, 1);
        server.buildScreen(1, 1, 1);
        // The screen is black until an animation is set.
        server.waitForColor(0, Color.BLACK);
        server.run("/animation set 0 0");
        // Two red-to-blue turns show the frames keep looping.
        for (int i = 0; i < 2; i++) {
            server.waitForColor(0, RED);
            server.waitForColor(0, BLUE);
        }
    }

    @Test
    public void colorConverterGivesMapColoursAndMixesBetweenThem() {
        Set<Integer> map_colors = new HashSet<Integer>();
        for (MapColor color : MapColor.values()) {
            if (color != MapColor.TRANSPARENT) {
                map_colors.add(color.getColor().getRGB());
            }
        }
        BufferedImage noise = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        // The fixed seed keeps the noise the same on every run.
        Random random = new Random(1);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        BufferedImage converted = ColorConverter.convertImage(noise);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                // Every converted pixel must be one of the opaque map colours.
                assertTrue(map_colors.contains(converted.getRGB(x, y)));
            }
        }
        // A grey between GRAY_2 (117) and GRAY_1 (140) comes out as a mix of both
        BufferedImage grey = ColorConverter.convertImage(TestServer.solid(16, 16, new Color(128, 128, 128)));
        // More than 50 of the 256 pixels must take each of the two greys.
        assertTrue(TestServer.count(grey, MapColor.GRAY_1.getColor()) > 50);
        assertTrue(TestServer.count(grey, MapColor.GRAY_2.getColor()) > 50);
    }
}
