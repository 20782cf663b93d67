// Stand-in for the Bukkit server (1.8.8 API): only the members the plug-in and the console call.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
