// Stand-in for the Bukkit API of a Minecraft server: only what SpeedClick calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static PluginManager pluginManager;
	private static BukkitScheduler scheduler;

	static {
		reset();
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Starts a fresh server: no listeners, no tasks. */
	public static void reset() {
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
	}
}
