// Stand-in for the Bukkit API of a Minecraft server: only what SpeedClick calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	/** plugins/<name>/, set by the server when it loads the plugin. */
	File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	/** Copies the jar's config.yml into the data folder, unless one is there already. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The settings read from the data folder's config.yml. */
	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, adds no jar config.yml defaults for missing keys.
			config = new FileConfiguration(new File(dataFolder, "config.yml").toPath());
		}
		return config;
	}
}
