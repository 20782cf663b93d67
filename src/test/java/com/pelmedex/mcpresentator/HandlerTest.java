/*
 * Checks the frame, animation and screen commands against their replies and the JSON their info
 * commands print. The tests also cover freed IDs being reused, everything surviving a restart, and
 * the config: it is copied out when missing and its size limit is read back.
 */
package com.pelmedex.mcpresentator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class HandlerTest extends ServerTest {

    @Test
    public void frameCommands() throws Exception {
        // Without a delay, a frame gets 1 tick. The two frames get IDs 0 and 1.
        server.run("/frame create 4 20", "/frame create 7");
        server.waitFor("Created frame 0 with a delay of 20 ticks using image 4");
        server.waitFor("Created frame 1 with a delay of 1 ticks using image 7");
        // After frame 0 is removed, the next create takes ID 0 again, so the list still shows 0, 1
        // and info 0 shows image 9 with delay 3.
        server.run("/frame remove 0", "/frame create 9 3", "/frame list", "/frame info 0", "/frame remove 5");
        server.waitFor("Removed frame 0");
        server.waitFor("Created frame 0 with a delay of 3 ticks");
        server.waitFor("Available frames:");
        assertEquals("[Steve] §b0, 1", server.waitFor("[Steve]"));
        server.waitFor("\"image_id\": 9");
        server.waitFor("\"delay\": 3");
        server.waitFor("No frame with ID 5");
    }

    @Test
    public void animationCommands() throws Exception {
        server.run("/frame create 0 5", "/frame create 1 5");
        server.buildAnimation(0, 1, 0);
        server.buildAnimation(1);
        server.buildScreen(1, 1, 1);
        // "set 0 1" puts animation 1 on screen 0: the screen comes first, then the animation.
        server.run("/animation list", "/animation info 0", "/animation set 0 1", "/animation set 0 7", "/animation remove 1", "/animation info 1");
        server.waitFor("Available animations:");
        assertEquals("[Steve] §b0, 1", server.waitFor("[Steve]"));
        server.waitFor("\"frame_ids\": [");
        // The first frame ID of animation 0 is followed by a comma because two more follow it.
        assertEquals("[Steve] §b    0,", server.waitFor("[Steve]"));
        server.waitFor("Set screen 0's animation to 1");
        server.waitFor("No animation with id 7");
        server.waitFor("Removed animation 1");
        server.waitFor("No animation with id 1");
    }

    @Test
    public void screenCommandsFreeTheMapsOfARemovedScreen() throws Exception {
        server.buildScreen(1, 2, 1);
        server.run("/screen list", "/screen info 0", "/screen remove 0", "/screen list", "look 1");
        server.waitFor("Available screens:");
        assertEquals("[Steve] §b0", server.waitFor("[Steve]"));
        server.waitFor("\"map_ids\": [");
        server.waitFor("Removed screen 0");
        server.waitFor("Available screens:");
        // With no screens left, the list line holds only its colour code.
        assertEquals("[Steve] §b", server.waitFor("[Steve]"));
        // The next screen takes the freed maps
        server.run("/screen 1 1", "click 3", "look 3");
        // The new screen gets map 0, freed by the removed screen.
        server.waitFor("Frame 3 holds MAP 0");
    }

    @Test
    public void stopAndStartKeepEverything() throws Exception {
        server.fetch(RED);
        server.run("/frame create 0 5");
        server.buildAnimation(0);
        server.buildScreen(1, 1, 1);
        server.buildScreen(2, 1, 1);
        // Removing screen 1 frees its map before the restart.
        server.run("/animation set 0 0", "/screen remove 1");
        server.waitForColor(0, RED);
        server.restart();
        server.run("/frame info 0", "/animation info 0", "/screen list", "/screen 1 1", "click 3", "look 3");
        server.waitFor("\"delay\": 5");
        server.waitFor("\"frame_ids\": [");
        server.waitFor("Available screens:");
        assertEquals("[Steve] §b0", server.waitFor("[Steve]"));
        // Map 1 freed by screen 1 is handed out again after the restart, while screen 0 keeps map
        // 0.
        server.waitFor("Frame 3 holds MAP 1");
        // The screen's map shows again
        server.waitForColor(0, RED);
    }

    @Test
    public void configIsCopiedOutAndItsNodesRead() throws Exception {
        // The config is deleted while the server is stopped, so the start copies it out again.
        server.close();
        File config = new File(server.data, "config.json");
        config.delete();
        server.start();
        String copied = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        assertTrue(copied.contains("\"max_image_size_kb\": 128"), copied);
        server.close();
        // A limit of 1 KB, which the 3000-byte download below exceeds.
        Files.write(config.toPath(), "{\"max_image_size_kb\": 1, \"disable_web_interface\": true}".getBytes(StandardCharsets.UTF_8));
        server.start();
        server.run("/image-fetch " + TestServer.serve("/big.png", "image/png", new byte[3000]));
        server.waitFor("Requested image is too large (max 1kb)");
    }
}
