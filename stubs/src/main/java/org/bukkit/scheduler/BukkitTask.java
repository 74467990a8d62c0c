/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.scheduler;

public class BukkitTask {
    final Runnable task;
    long nextRun;
    final long period;
    private boolean cancelled;

    BukkitTask(Runnable task, long nextRun, long period) {
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
