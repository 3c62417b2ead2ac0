// Stand-in for the Bukkit API: the server console; what it receives is printed "[console] text" and kept.
package org.bukkit.command;

import java.util.List;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    private final List<String> log;

    public ConsoleCommandSender(List<String> log) {
        this.log = log;
    }

    @Override
    public void sendMessage(String message) {
        for (String line : ChatColor.stripColor(message).split("\n", -1)) {
            log.add(line);
            System.out.println("[console] " + line);
        }
    }
}
