/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Runs tasks on server ticks; a delay under one tick still waits for the next tick. */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(task, tick + Math.max(1, delay), Math.max(1, period));
        tasks.add(t);
        return t;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        BukkitTask t = new BukkitTask(task, tick + Math.max(1, delay), 0);
        tasks.add(t);
        return t;
    }

    /** Advances one tick and runs what is due. */
    public void tick() {
        tick++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (t.isCancelled() || t.nextRun > tick) continue;
            try {
                t.task.run();
            } catch (RuntimeException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Task threw", e);
            }
            if (t.period > 0) t.nextRun += t.period;
            else t.cancel();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
