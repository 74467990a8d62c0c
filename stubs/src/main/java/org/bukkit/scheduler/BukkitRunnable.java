/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Unscheduled cancel and rescheduling pass quietly here; Bukkit throws IllegalStateException.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
        return task;
    }

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
        return task;
    }

    public void cancel() {
        if (task != null) task.cancel();
    }

    public boolean isCancelled() {
        return task != null && task.isCancelled();
    }
}
