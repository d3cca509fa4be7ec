// Stand-in for the Bukkit API and server, written from the plug-in's calls; not part of the plug-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long now;

    /**
     * Returns nothing, unlike Bukkit, which returns a BukkitTask.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(now + delay, task));
    }

    /** Moves the clock on; each task runs at the tick it is due. */
    public void tick(long ticks) {
        for (; ticks > 0; ticks--) {
            now++;
            List<Map.Entry<Long, Runnable>> due = new ArrayList<>();
            tasks.removeIf(task -> task.getKey() <= now && due.add(task));
            due.forEach(task -> task.getValue().run());
        }
    }
}
