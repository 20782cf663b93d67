/*
 * Drives the screen and animation builders through a simulated player's chat, clicks and looks.
 * The tests check that a screen fills its bottom row first, that the animation builder accepts
 * duplicates, rejects unknown frames and starts an edit from the saved frames, and that a screen's
 * frames refuse hits, shots and rotation by a non-operator.
 */
package com.pelmedex.mcpresentator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

public class BuilderTest extends ServerTest {

    @Test
    public void screenBuilderFillsTheBottomRowFirst() throws Exception {
        // A picture red below and blue above
        BufferedImage picture = TestServer.solid(64, 64, BLUE);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(RED);
        graphics.fillRect(0, 32, 64, 32);
        graphics.dispose();
        // The served picture is fetched as image 0, which frame 0 then uses.
        server.run("/image-fetch " + TestServer.serve("/halves.png", "image/png", TestServer.png(picture, "png")));
        server.waitFor("assigned id: 0");
        server.run("/frame create 0 5");
        server.buildAnimation(0);

        // The first builder is left without building, so the screen built later still gets ID 0.
        server.run("/screen 1 1", "chat exit");
        server.waitFor("Discarded progress and exited the builder");
        // A 2 x 2 screen needs four frames, so building after two clicks is refused and reports
        // the two still empty.
        server.run("/screen 2 2", "click 1", "click 2", "chat build");
        server.waitFor("Added frame 2, 2 left");
        server.waitFor("2 frames are still empty");
        server.run("click 3", "click 4", "chat build", "look 1", "look 3", "/animation set 0 0");
        server.waitFor("Built screen 0");
        // Clicks 1 and 2 took maps 0 and 1, so those maps hold the red bottom half of the picture.
        server.waitFor("Frame 1 holds MAP 0");
        server.waitFor("Frame 3 holds MAP 2");
        // Frames 1 and 2 (maps 0 and 1) are the bottom row
        server.waitForColor(0, RED);
        server.waitForColor(1, RED);
        server.waitForColor(2, BLUE);
        server.waitForColor(3, BLUE);
    }

    @Test
    public void animationBuilderAddsRemovesAndRestartsItsScreens() throws Exception {
        server.fetch(RED, BLUE);
        server.run("/frame create 0 5", "/frame create 1 5");
        server.run("/animation", "chat build");
        server.waitFor("An animation needs at least one frame");
        // Traced: add 0 gives [0], 99 is refused, add 1 gives [0, 1], add 0 gives [0, 1, 0], and
        // remove 1 drops frame 1 to leave [0, 0].
        server.run("chat add 0", "chat add 99", "chat add 1", "chat add 0", "chat remove 1", "chat list", "chat build");
        server.waitFor("No frame with ID 99");
        server.waitFor("Removed frame 1");
        assertEquals("[Steve] §bFrames: 0, 0", server.waitFor("Frames:"));
        server.waitFor("Built animation 0");

        server.buildScreen(1, 1, 1);
        server.run("/animation set 0 0");
        server.waitForColor(0, RED);
        // Editing animation 0 starts from its frames, and the screen that shows it follows
        server.run("/animation 0", "chat remove 0", "chat remove 0", "chat add 1", "chat build", "/animation info 0");
        server.waitFor("Built animation 0");
        server.waitFor("\"frame_ids\": [");
        assertEquals("[Steve] §b    1", server.waitFor("[Steve]"));
        // The screen turns blue without another set command.
        server.waitForColor(0, BLUE);
    }

    @Test
    public void screenFramesAreProtected() throws Exception {
        server.buildScreen(1, 1, 1);
        // The two identical waits below expect one refusal for the hit and one for the shot, and
        // the look shows the rotation unchanged.
        server.run("hit 1", "shoot 1", "look 1");
        assertEquals("[Steve] §cThat frame is in use by screen 0", server.waitFor("in use"));
        assertEquals("[Steve] §cThat frame is in use by screen 0", server.waitFor("in use"));
        server.waitFor("Frame 1 holds MAP 0, rotation NONE");
        // A non-operator's click must not rotate the frame. The sleep gives that click time to act
        // before the look, so the first look would see a wrong rotation.
        server.run("deop", "click 1");
        Thread.sleep(200);
        server.run("look 1", "op", "click 1", "look 1");
        server.waitFor("Frame 1 holds MAP 0, rotation NONE");
        server.waitFor("Frame 1 holds MAP 0, rotation CLOCKWISE_45");
    }
}
