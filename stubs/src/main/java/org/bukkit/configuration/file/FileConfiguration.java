// Stand-in for the Bukkit API of a Minecraft server: only what SpeedClick calls.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values;

	public FileConfiguration(Path file) {
		try (Reader in = Files.newBufferedReader(file)) {
			values = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Keys are looked up flat, without Bukkit's dotted paths or jar defaults.
	 */
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public int getInt(String path) {
		return values.get(path) instanceof Number n ? n.intValue() : 0;
	}
}
