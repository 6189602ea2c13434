// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private record Task(JavaPlugin plugin, Runnable task, long due) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, tick + delay));
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** One server tick: each task that is due runs once, unless a task before it cancelled it. */
    public void tick() {
        tick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.due <= tick && tasks.remove(task)) {
                task.task.run();
            }
        }
    }
}
