// Stand-in for the Bukkit API: a task a plug-in schedules itself, and can cancel (also from inside run()).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Unlike Bukkit's BukkitRunnable, this stub has no runTask, no asynchronous scheduling, no
 * isCancelled and no getTaskId.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        checkNotYetScheduled();
        task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
        return task;
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        checkNotYetScheduled();
        task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
        return task;
    }

    public void cancel() {
        if (task == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        task.cancel();
    }

    private void checkNotYetScheduled() {
        if (task != null) {
            throw new IllegalStateException("Already scheduled as a task");
        }
    }
}
