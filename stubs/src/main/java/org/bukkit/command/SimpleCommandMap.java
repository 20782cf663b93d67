// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.command;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleCommandMap implements CommandMap {
    private final Map<String, Command> known_commands = new ConcurrentHashMap<String, Command>();

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        known_commands.put(fallbackPrefix + ":" + command.getName().toLowerCase(), command);
        boolean registered = known_commands.putIfAbsent(command.getName().toLowerCase(), command) == null;
        for (String alias : command.getAliases()) {
            known_commands.put(fallbackPrefix + ":" + alias.toLowerCase(), command);
            known_commands.putIfAbsent(alias.toLowerCase(), command);
        }
        return registered;
    }

    /**
     * @return false when no command has the typed label
     */
    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = known_commands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        // This stub passes the label as typed, while Bukkit passes it lower-cased and wraps an
        // exception from execute in a CommandException.
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
