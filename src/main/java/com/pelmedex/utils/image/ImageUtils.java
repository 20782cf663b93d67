package com.pelmedex.utils.image;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.bukkit.Bukkit;

import com.ibm.icu.util.VersionInfo;

public class ImageUtils {
    /**
     * Checks if the server supports minecraft titles.
     *
     * @return true if titles are supported.
     */
    public static boolean isTitleSupported() {
        String main;
        // Only the part before the first hyphen is compared, e.g. "1.8.8" from
        // "1.8.8-R0.1-SNAPSHOT".
        if (Bukkit.getBukkitVersion().contains("-")) {
            String[] split = Bukkit.getBukkitVersion().split("\\-");
            main = split[0];
        } else {
            main = Bukkit.getBukkitVersion();
        }
        // Exactly 1.8.8 counts as supported.
        return VersionInfo.getInstance(main).compareTo(VersionInfo.getInstance(1, 8, 8, 0)) >= 0;
    }

    /**
     * Creates the image so its centered on a canvas of the given dimensions.
     *
     * @param image Image.
     * @param width Canvas width.
     * @param height Canvas height.
     * @return Buffered image.
     */
    public static BufferedImage centerOnCanvas(Image image, int width, int height) {
        // The canvas is always width x height. It has no alpha, so uncovered areas stay black.
        BufferedImage buffScaledImage = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics imgGraphics = buffScaledImage.getGraphics();
        // An image larger than the canvas gets a negative offset and is cropped evenly on both
        // sides.
        imgGraphics.drawImage(image, (width - image.getWidth(null)) / 2,
                              (height - image.getHeight(null)) / 2, null);
        return buffScaledImage;
    }

    /**
     * Scales the image to the size including the empty space, so its proportions do not get ruined, and it fits
     * in the given space.
     * @param buffImage Image.
     * @param width Width.
     * @param height Height.
     * @param scaling_hints Image.SCALE_*
     * @return Buffered image without messed up proportions, ready to be output.
     */
    public static BufferedImage scaleImage(BufferedImage buffImage, int width, int height, int scaling_hints) {
        Image toOutputImage;
        double ratio_w = (double) width / buffImage.getWidth();
        double ratio_h = (double) height / buffImage.getHeight();
        // The smaller ratio keeps both sides inside the box. For example, 200x100 into 100x100
        // uses 0.5 and gives 100x50, drawn at y=25.
        if (ratio_w > ratio_h) {
            toOutputImage = buffImage.getScaledInstance((int) (buffImage.getWidth() * ratio_h),
                                                        (int) (buffImage.getHeight() * ratio_h),
                                                        scaling_hints
            );
        } else {
            toOutputImage = buffImage.getScaledInstance((int) (buffImage.getWidth() * ratio_w),
                                                        (int) (buffImage.getHeight() * ratio_w),
                                                        scaling_hints
            );
        }
        return centerOnCanvas(toOutputImage, width, height);
    }

}
