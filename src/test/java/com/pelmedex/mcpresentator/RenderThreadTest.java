package com.pelmedex.mcpresentator;

import org.junit.jupiter.api.Test;

public class RenderThreadTest extends ServerTest {

    @Test
    public void screenFollowsAnimationSetAfterAOneShotAnimation() throws Exception {
        server.buildScreen(1, 1, 1);
        server.fetch(RED, BLUE);
        server.run("/frame create 0 20", "/frame create 1 20");
        server.buildAnimation(0);
        server.buildAnimation(0, 1);
        server.run("/animation set 0 0");
        server.waitForColor(0, RED);
        server.run("/animation set 0 1");
        server.waitForColor(0, BLUE);
        server.waitForColor(0, RED);
    }
}
