/*
 * Runs the plug-in's update check twice against a local HTTP server that answers a version, first
 * newer than the running one and then equal to it, and asserts the message logged each time; a
 * handler on the shared MCPresentator logger collects the messages.
 */
package com.pelmedex.mcpresentator;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

public class UpdaterTest {

    @Test
    public void logsAnUpdateOrThatThePluginIsUpToDate() throws Exception {
        // The handler runs on whatever thread logs while check polls the list, so the list allows
        // adds and reads from different threads at once.
        final List<String> log = new CopyOnWriteArrayList<String>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Held here, so that the plug-in's logger is this one
        Logger logger = Logger.getLogger("MCPresentator");
        logger.addHandler(handler);
        String address = System.getProperty("spigot.updater.url");
        try {
            check("2.0", log);
            assertTrue(log.contains("An update is available: version 2.0 (running 1.0)"), log.toString());
            check("1.0", log);
            assertTrue(log.contains("MCPresentator is up to date (1.0)"), log.toString());
        } finally {
            System.setProperty("spigot.updater.url", address);
            logger.removeHandler(handler);
        }
    }

    /**
     * Runs the server until the check has logged, against a local server answering the version.
     */
    private static void check(String version, List<String> log) throws Exception {
        // Cleared so the poll below waits for this run's first message, not one left from the run
        // before.
        log.clear();
        System.setProperty("spigot.updater.url", TestServer.serve("/" + version, "text/plain", version.getBytes(StandardCharsets.UTF_8)) + "?resource=");
        try (TestServer server = new TestServer()) {
            // Waits up to 100 x 50 ms = 5 seconds; the first message of any kind ends the wait,
            // and closing the server ends the run.
            for (int i = 0; i < 100 && log.isEmpty(); i++) {
                Thread.sleep(50);
            }
        }
    }
}
