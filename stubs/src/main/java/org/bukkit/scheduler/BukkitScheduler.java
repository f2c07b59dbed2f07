// Stand-in for the Bukkit API of a Minecraft server: only what SpeedClick calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks by a server clock of ticks, 20 a second, that only advance() moves. */
public class BukkitScheduler {

	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	private long tick;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(Map.entry(tick + delay, task));
	}

	/** Moves the clock on by the ticks, running each task that falls due, in order. */
	public void advance(long ticks) {
		long end = tick + ticks;
		Map.Entry<Long, Runnable> next;
		while ((next = tasks.stream().filter(t -> t.getKey() <= end).min(Map.Entry.comparingByKey()).orElse(null)) != null) {
			tasks.remove(next);
			tick = next.getKey();
			next.getValue().run();
		}
		tick = end;
	}
}
