/*
 * Checks that the render thread follows animation changes while it plays: it switches to a newly
 * set animation, plays on past a removed frame, and takes up a rebuilt animation's new frame list.
 */
package com.pelmedex.mcpresentator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class RenderThreadTest extends ServerTest {

    @Test
    public void screenFollowsAnimationSetAfterAOneShotAnimation() throws Exception {
        server.buildScreen(1, 1, 1);
        server.fetch(RED, BLUE);
        server.run("/frame create 0 20", "/frame create 1 20");
        server.buildAnimation(0);
        server.buildAnimation(0, 1);
        // Animation 0 holds only red frame 0, and animation 1 alternates red and blue, so the
        // blue-then-red sequence shows the switch took effect.
        server.run("/animation set 0 0");
        server.waitForColor(0, RED);
        server.run("/animation set 0 1");
        server.waitForColor(0, BLUE);
        server.waitForColor(0, RED);
    }

    @Test
    public void screenPlaysOnPastARemovedFrameAndFollowsTheRebuiltAnimation() throws Exception {
        server.buildScreen(1, 1, 1);
        server.fetch(RED, BLUE);
        // Frames 0 and 1 both show red image 0, and frame 2 shows blue image 1.
        server.run("/frame create 0 10", "/frame create 0 10", "/frame create 1 10");
        server.buildAnimation(0, 1, 2);
        server.run("/animation set 0 0");
        server.waitForColor(0, RED);
        server.run("/frame remove 1");
        server.waitForColor(0, BLUE);
        server.waitForColor(0, RED);
        server.waitForColor(0, BLUE);
        // Removing frame 2 from the animation leaves only red frames.
        server.run("/animation 0", "chat remove 2", "chat build");
        server.waitFor("Built animation");
        server.waitForColor(0, RED);
        // For two seconds no blue pixel may appear, showing that the old frame list is no longer
        // played.
        for (int i = 0; i < 20; i++) {
            assertEquals(0, TestServer.count(server.show(0), BLUE));
            Thread.sleep(100);
        }
    }
}
