// Stand-in for Bukkit's ConsoleCommandSender; the server's console is Bukkit.getConsoleSender().
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
