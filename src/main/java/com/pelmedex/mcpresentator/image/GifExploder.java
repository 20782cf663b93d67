package com.pelmedex.mcpresentator.image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

/**
 * Stores each frame of a GIF as a picture of its own.
 */
public class GifExploder {
    
    /**
     * Each frame is stored as the whole picture as it shows at that point: a frame that covers
     * only part of it is drawn at its place over the one before.
     * 
     * @return the ids of the stored frames, in order
     */
    public static Long[] explodeAndStoreGif(ImageFetcher fetcher, InputStream data) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(data));
        IIOMetadataNode screen = node(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
        BufferedImage picture = new BufferedImage(Integer.parseInt(screen.getAttribute("logicalScreenWidth")),
                Integer.parseInt(screen.getAttribute("logicalScreenHeight")), BufferedImage.TYPE_INT_ARGB);
        int count = reader.getNumImages(true);
        Long[] ids = new Long[count];
        for (int i = 0; i < count; i++) {
            IIOMetadataNode place = node(reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0"), "ImageDescriptor");
            Graphics2D graphics = picture.createGraphics();
            graphics.drawImage(reader.read(i), Integer.parseInt(place.getAttribute("imageLeftPosition")), Integer.parseInt(place.getAttribute("imageTopPosition")), null);
            graphics.dispose();
            ids[i] = fetcher.getNextAvailableId();
            ImageIO.write(picture, "png", new File(fetcher.getImageDir() + "/" + ids[i] + ".png"));
        }
        reader.dispose();
        return ids;
    }
    
    private static IIOMetadataNode node(org.w3c.dom.Node tree, String name) {
        return (IIOMetadataNode) ((IIOMetadataNode) tree).getElementsByTagName(name).item(0);
    }
}
