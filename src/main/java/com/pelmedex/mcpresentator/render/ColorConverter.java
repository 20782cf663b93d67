package com.pelmedex.mcpresentator.render;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Turns a picture into map colours with Floyd-Steinberg error diffusion.
 */
public class ColorConverter {
    
    /**
     * @return the picture with each pixel the nearest MapColor (TRANSPARENT left out) to it plus
     *         the error carried over from its neighbours
     */
    public static BufferedImage convertImage(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage converted = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The error carried to each pixel, three channels a pixel
        float[][] error = new float[height + 1][(width + 2) * 3];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                float[] wanted = new float[3];
                for (int c = 0; c < 3; c++) {
                    // Kept within 0 to 255, so that error for a colour no map colour reaches doesn't pile up
                    wanted[c] = Math.max(0, Math.min(255, ((rgb >> (16 - 8 * c)) & 0xFF) + error[y][(x + 1) * 3 + c]));
                }
                Color color = nearest(wanted);
                converted.setRGB(x, y, color.getRGB());
                int[] actual = { color.getRed(), color.getGreen(), color.getBlue() };
                for (int c = 0; c < 3; c++) {
                    float difference = wanted[c] - actual[c];
                    error[y][(x + 2) * 3 + c] += difference * 7 / 16;
                    error[y + 1][x * 3 + c] += difference * 3 / 16;
                    error[y + 1][(x + 1) * 3 + c] += difference * 5 / 16;
                    error[y + 1][(x + 2) * 3 + c] += difference / 16;
                }
            }
        }
        return converted;
    }
    
    private static Color nearest(float[] wanted) {
        Color best = null;
        double best_distance = Double.MAX_VALUE;
        for (MapColor map_color : MapColor.values()) {
            if (map_color == MapColor.TRANSPARENT) {
                continue;
            }
            Color color = map_color.getColor();
            double distance = Math.pow(wanted[0] - color.getRed(), 2) + Math.pow(wanted[1] - color.getGreen(), 2) + Math.pow(wanted[2] - color.getBlue(), 2);
            if (distance < best_distance) {
                best = color;
                best_distance = distance;
            }
        }
        return best;
    }
}
