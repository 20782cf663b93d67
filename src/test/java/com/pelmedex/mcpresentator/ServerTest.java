package com.pelmedex.mcpresentator;

import java.awt.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A fresh server for each test, with the web interface off. The colours are map colours, which
 * pictures keep exactly.
 */
public abstract class ServerTest {
    protected static final Color RED = new Color(180, 0, 0);
    protected static final Color BLUE = new Color(45, 45, 180);
    protected TestServer server;

    @BeforeEach
    public void start() throws Exception {
        server = new TestServer();
    }

    @AfterEach
    public void stop() throws Exception {
        server.close();
    }
}
