package com.pelmedex.mcpresentator;

import static org.junit.jupiter.api.Assertions.fail;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * The stand-in server with the plug-in loaded from target/classes, in a folder of its own, driven
 * by console lines; and a local HTTP server for pictures.
 */
public class TestServer implements AutoCloseable {
    public final File folder;
    public final File data;
    private StandInServer server;
    private int seen = 0;
    private static HttpServer http;

    /**
     * @param config the config.json to start with; null leaves the default to be copied out
     */
    public TestServer(String config) throws Exception {
        folder = Files.createTempDirectory("mcp").toFile();
        data = new File(folder, "plugins/MCPresentator");
        if (config != null) {
            data.mkdirs();
            Files.write(new File(data, "config.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        start();
    }

    public TestServer() throws Exception {
        this("{\"disable_web_interface\": true}");
    }

    public void start() throws Exception {
        server = new StandInServer(folder);
        server.load(new File("target/classes"));
        seen = 0;
    }

    public void restart() throws Exception {
        close();
        start();
    }

    public void run(String... lines) throws Exception {
        for (String line : lines) {
            server.handle(line);
        }
    }

    /**
     * Waits up to 15 seconds for a line after the last one found that contains the text.
     */
    public String waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            List<String> output = server.getOutput();
            for (int line = seen; line < output.size(); line++) {
                if (output.get(line).contains(text)) {
                    seen = line + 1;
                    return output.get(line);
                }
            }
            Thread.sleep(50);
        }
        fail("No line with \"" + text + "\" in " + server.getOutput().subList(seen, server.getOutput().size()));
        return null;
    }

    /**
     * @return the map as Steve sees it
     */
    public BufferedImage show(int map) throws Exception {
        File file = new File(folder, "map.png");
        run("show " + map + " " + file);
        return ImageIO.read(file);
    }

    /**
     * Waits up to 15 seconds for the map to be all of one colour.
     */
    public void waitForColor(int map, Color color) throws Exception {
        for (int i = 0; i < 150 && count(show(map), color) < 128 * 128; i++) {
            Thread.sleep(100);
        }
        if (count(show(map), color) < 128 * 128) {
            fail("Map " + map + " isn't " + color);
        }
    }

    public static int count(BufferedImage image, Color color) {
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                count += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Fetches pictures of one colour each (all of them map colours), and waits for their ids.
     */
    public void fetch(Color... colors) throws Exception {
        for (Color color : colors) {
            run("/image-fetch " + serve("/" + color.getRGB() + ".png", "image/png", png(solid(64, 64, color), "png")));
            waitFor("Downloaded image");
        }
    }

    /**
     * A screen of width x height built from the item frames first, first + 1, ...
     */
    public void buildScreen(int first, int width, int height) throws Exception {
        run("/screen " + width + " " + height);
        for (int i = first; i < first + width * height; i++) {
            run("click " + i);
        }
        run("chat build");
        waitFor("Built screen");
    }

    public void buildAnimation(int... frames) throws Exception {
        run("/animation");
        for (int frame : frames) {
            run("chat add " + frame);
        }
        run("chat build");
        waitFor("Built animation");
    }

    @Override
    public void close() throws Exception {
        server.shutdown();
    }

    public static BufferedImage solid(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        return image;
    }

    public static byte[] png(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /**
     * @return the address on this machine that answers the path with the body
     */
    public static synchronized String serve(String path, final String type, final byte[] body) throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            http.start();
        }
        try {
            http.removeContext(path);
        } catch (IllegalArgumentException e) {
            // not served yet
        }
        http.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return "http://localhost:" + http.getAddress().getPort() + path;
    }
}
