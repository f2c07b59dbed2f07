// Stand-in for a Minecraft server's console: loads a plugin jar as a server does, then plays typed lines.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class Console {

	private static final Map<String, Player> players = new HashMap<>();

	/** Creates the class that the loader's plugin.yml names, gives it plugins/<name>/ and enables it. */
	public static JavaPlugin enable(ClassLoader loader, File plugins) throws Exception {
		Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(plugins, description.get("name"));
		plugin.onEnable();
		return plugin;
	}

	public static Player join(String name) throws Exception {
		Player player = new Player(name);
		players.put(name, player);
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public static void leave(String name, boolean kicked) throws Exception {
		Player player = players.remove(name);
		// A kick here fires only PlayerKickEvent; a Bukkit server fires PlayerKickEvent and then
		// PlayerQuitEvent as the player disconnects.
		Bukkit.getPluginManager().callEvent(kicked ? new PlayerKickEvent(player) : new PlayerQuitEvent(player));
		player.online = false;
	}

	/** The player clicks with the item in hand. */
	public static PlayerInteractEvent click(String name, Action action) throws Exception {
		PlayerInteractEvent event = new PlayerInteractEvent(players.get(name), action);
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	/** Usage: Console <plugin jar>; then one command a line from standard input. */
	public static void main(String[] args) throws Exception {
		enable(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			try {
				switch (words[0]) {
					case "join" -> join(words[1]);
					case "quit", "kick" -> leave(words[1], words[0].equals("kick"));
					case "click" -> click(words[1], Action.valueOf(words[2]));
					case "hand" -> {
						ItemStack item = players.get(words[1]).getItemInHand();
						System.out.println(item == null ? "empty hand" : item.getItemMeta().getDisplayName());
					}
					case "wait" -> Bukkit.getScheduler().advance(Long.parseLong(words[1]));
					default -> System.out.println("commands: join NAME, quit NAME, kick NAME, click NAME ACTION, hand NAME, wait TICKS");
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}
}
