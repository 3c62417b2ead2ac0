// Stand-in for the Bukkit API: runs tasks when their tick comes (20 ticks = 1 s); the server drives the ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
    private long currentTick;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Negative periods become 1 here, so the task repeats, whereas Bukkit runs such a task
        // only once.
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    private BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        // A null plugin gives IllegalStateException here, not the IllegalArgumentException Bukkit
        // throws, and a null task is not rejected.
        if (plugin == null || !plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        BukkitTask t = new BukkitTask(plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    /** One server tick: runs, in the order they were scheduled, the tasks whose tick has come. */
    public void mainThreadHeartbeat() {
        currentTick++;
        for (BukkitTask t : new ArrayList<BukkitTask>(tasks)) {
            if (t.isCancelled() || !t.owner.isEnabled()) {
                tasks.remove(t);
                continue;
            }
            if (t.nextRun > currentTick) {
                continue;
            }
            if (t.period < 0) {
                tasks.remove(t);
            } else {
                t.nextRun += t.period;
            }
            try {
                t.task.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().getConsoleSender().sendMessage("Task for " + t.owner.getName()
                        + " generated an exception: " + e);
                e.printStackTrace();
            }
        }
    }
}
