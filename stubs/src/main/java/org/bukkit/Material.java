// Stand-in for the Bukkit API of a Minecraft server: only what SpeedClick calls.
package org.bukkit;

public enum Material {
	DIAMOND_SWORD
}
