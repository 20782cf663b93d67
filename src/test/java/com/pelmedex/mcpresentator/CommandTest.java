/*
 * Runs commands through the registered command map and checks how dispatch replies: a missing
 * permission, a sender of the wrong kind, too few arguments, an argument that can't be read, and
 * an unknown command.
 */
package com.pelmedex.mcpresentator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class CommandTest extends ServerTest {

    @Test
    public void registeredCommandRunsThroughTheCommandMap() throws Exception {
        server.run("/frame list");
        assertEquals("[Steve] §bAvailable frames:", server.waitFor("Available frames:"));
    }

    @Test
    public void dispatchRules() throws Exception {
        server.run("deop", "/frame list", "op");
        assertEquals("[Steve] §cYou do not have permission to use this command", server.waitFor("permission"));
        // The console is not a player, so a player-only command is refused.
        server.run("console /image-preview 0");
        assertEquals("[Console] §cOnly a player can use this command", server.waitFor("Only a player"));
        // Too few arguments: the usage lines, with the label typed, here an alias
        server.run("/img-cache");
        assertEquals("[Steve] §c/img-cache clear", server.waitFor("clear"));
        // "x" fails the positive integer check, and the message names the argument in red.
        server.run("/frame create x");
        assertEquals("[Steve] §c<image id> must be a positive integer", server.waitFor("must be"));
        server.run("/nothing");
        server.waitFor("Unknown command");
    }

    @Test
    public void homeTakesTheSubcommandOffTheArguments() throws Exception {
        // "derp d derp" is taken as the subcommand path, and only "x y" are left as its arguments.
        server.run("/home derp d derp x y");
        assertEquals("[Steve] All args: derp d derp x y", server.waitFor("All args"));
        assertEquals("[Steve] Subcommand \"/home derp d derp\" with args: x y", server.waitFor("Subcommand"));
        assertEquals("[Steve] §bGOLLY GOSH THIS IS GREAT", server.waitFor("GOLLY"));
        // The console has no place in a world, so the same subcommand is refused for it.
        server.run("/home derp x", "console /home derp d derp");
        assertEquals("[Steve] §bGOLLY GOSH THIS IS GREAT", server.waitFor("GOLLY"));
        assertEquals("[Console] §cOnly a sender with a place in a world can use this command", server.waitFor("Console"));
    }
}
