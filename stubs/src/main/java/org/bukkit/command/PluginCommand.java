// Stand-in for Bukkit's PluginCommand: a plugin.yml command; its executor is the plug-in until one is set. Where the
// executor returns false, the sender is shown the usage, "/<name>".
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        executor = owner;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        try {
            boolean success = executor.onCommand(sender, this, commandLabel, args);
            if (!success) {
                sender.sendMessage("/" + getName());
            }
            return success;
        } catch (Throwable e) {
            System.out.println("[error] command " + commandLabel + " threw:");
            e.printStackTrace(System.out);
            return false;
        }
    }
}
