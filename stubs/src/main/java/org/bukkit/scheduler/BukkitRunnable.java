// Stand-in for the Bukkit API of a Minecraft server: only what SpeedClick calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	private boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				BukkitRunnable.this.run();
				if (!cancelled) {
					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, period);
				}
			}
		}, delay);
	}

	/**
	 * Unlike Bukkit, queued runs fire.
	 */
	public void cancel() {
		cancelled = true;
	}
}
