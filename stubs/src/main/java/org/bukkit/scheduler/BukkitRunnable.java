// Stand-in for Bukkit's BukkitRunnable: sync tasks run on the stand-in server's main thread, async ones on its scheduler threads.
package org.bukkit.scheduler;

import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;

/**
 * Unlike Bukkit, scheduling twice is not rejected, and cancel before scheduling throws
 * NullPointerException, not IllegalStateException.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized void cancel() { task.cancel(); }

    public synchronized BukkitTask runTask(Plugin plugin) { return runTaskLater(plugin, 0); }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) { return task = Main.schedule(this, delay, -1, false); }

    public synchronized BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) { return task = Main.schedule(this, delay, -1, true); }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { return task = Main.schedule(this, delay, Math.max(1, period), false); }

    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return task = Main.schedule(this, delay, Math.max(1, period), true);
    }
}
