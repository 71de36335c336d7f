// Stand-in for the Bukkit API's entry point: holds the stand-in server's worlds, players, commands and plug-ins.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    /** Stand-in only: filled by the launcher, org.bukkit.craftbukkit.Main. Keys of players and commands are lower case. */
    public static final Map<String, World> worlds = new HashMap<>();
    public static final Map<String, Player> players = new LinkedHashMap<>();
    public static final Map<String, PluginCommand> commands = new HashMap<>();
    public static File worldContainer = new File(".");
    private static final PluginManager pluginManager = new PluginManager();
    private static final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) { System.out.println("[console] " + ChatColor.stripColor(message)); }
        public boolean isOp() { return true; }
        public String getName() { return "CONSOLE"; }
    };

    public static ConsoleCommandSender getConsoleSender() { return console; }

    public static PluginManager getPluginManager() { return pluginManager; }

    public static PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    public static World getWorld(String name) { return worlds.get(name); }

    /**
     * Finds only an exact name, in any case, whereas Bukkit also falls back to an online player
     * whose name starts with the text.
     */
    public static Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    public static File getWorldContainer() { return worldContainer; }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        Main.catchAsync("command dispatch");
        String[] parts = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(parts[0]);
        // An unknown command is only printed here, whereas Bukkit also tells the sender it is
        // unknown.
        if (command == null) {
            System.out.println("[command] no plug-in owns it, from " + sender.getName() + ": " + commandLine);
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
