package me.wellavel.speedclick;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigUtil {

	/**
	 * Init on a later enable replaces the plugin.
	 */
	private static final ConfigUtil instance = new ConfigUtil();

	private JavaPlugin plugin;

	/**
	 * Get the shared instance of ConfigUtil
	 *
	 * @return the shared instance of ConfigUtil
	 */
	public static ConfigUtil getInstance() {
		return instance;
	}

	/**
	 * Must run before getConfig, which throws NullPointerException until then.
	 */
	public void init(JavaPlugin plugin) {
		this.plugin = plugin;
		plugin.saveDefaultConfig();
	}

	public FileConfiguration getConfig() {
		return plugin.getConfig();
	}
}
