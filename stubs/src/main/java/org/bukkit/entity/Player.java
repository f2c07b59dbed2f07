// Stand-in for the Bukkit API of a Minecraft server: only what SpeedClick calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	/** The messages the player was sent, in order. */
	public final List<String> messages = new ArrayList<>();
	public boolean online = true;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOnline() {
		return online;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The item in the held slot, the hotbar's first; null when it is empty. */
	public ItemStack getItemInHand() {
		// Always slot 0; Bukkit reads the selected hotbar slot.
		return inventory.getItem(0);
	}

	/** Delivered, and printed on the console, while the player is online. */
	public void sendMessage(String message) {
		if (online) {
			messages.add(message);
			System.out.println("[" + name + "] " + message);
		}
	}
}
