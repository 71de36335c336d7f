// Stand-in for Bukkit's BukkitRunnable: every task, sync or async, runs on the stand-in server's main thread.
package org.bukkit.scheduler;

import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized void cancel() { task.cancel(); }

    public synchronized BukkitTask runTask(Plugin plugin) { return runTaskLater(plugin, 0); }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) { return task = Main.schedule(this, delay, -1); }

    public synchronized BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) { return runTaskLater(plugin, delay); }

    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return task = Main.schedule(this, delay, Math.max(1, period));
    }
}
