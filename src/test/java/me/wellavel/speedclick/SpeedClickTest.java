/*
 * Drives the plugin end to end through the stub server. Each test gets a fresh server, a temporary
 * plugins folder, the plugin enabled from the classpath's plugin.yml, and a joined player Steve.
 * Time moves only through tick(), so timings are asserted in exact ticks: CLICK! comes 60 ticks
 * after a right click, and the result comes 100 ticks after that. Checks read Steve's recorded
 * messages and the name of the item in slot 0, which is rewritten as clicks are counted.
 */
package me.wellavel.speedclick;

import static org.bukkit.event.block.Action.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.Console;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpeedClickTest {

	static final String SWORD = "§6Click Speed §7(Right Click to start!)";
	static final String ENABLED = "§aClick Speed has been Enabled!";

	/**
	 * A new folder per test, so a config.yml written by configure never leaks into another test.
	 */
	@TempDir
	File plugins;
	Player steve;

	/** A fresh server loads and enables the plugin, then Steve joins. */
	@BeforeEach
	void start() throws Exception {
		// Drops the listeners and tasks of the plugin enabled before; without it, configure would
		// leave two plugins answering each click.
		Bukkit.reset();
		Console.enable(getClass().getClassLoader(), plugins);
		steve = Console.join("Steve");
	}

	/**
	 * Works because the earlier start already made SpeedClick/. The restarted plugin's
	 * saveDefaultConfig then keeps this file, and the plugin reads it.
	 */
	void configure(String yaml) throws Exception {
		Files.writeString(config(), yaml);
		start();
	}

	Path config() {
		return plugins.toPath().resolve("SpeedClick/config.yml");
	}

	PlayerInteractEvent click(Action action) throws Exception {
		return Console.click("Steve", action);
	}

	void tick(int ticks) {
		Bukkit.getScheduler().advance(ticks);
	}

	/** Starts a test and waits for CLICK!, then left clicks the given times. */
	void round(int clicks) throws Exception {
		click(RIGHT_CLICK_AIR);
		tick(60);
		for (int i = 0; i < clicks; i++) {
			click(LEFT_CLICK_AIR);
		}
	}

	String hand() {
		return steve.getItemInHand().getItemMeta().getDisplayName();
	}

	String last() {
		return steve.messages.get(steve.messages.size() - 1);
	}

	@Test
	void enableWritesDefaultConfigAndKeepsOneThere() throws Exception {
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config()));
		configure("ItemJoin: false\n");
		assertEquals("ItemJoin: false\n", Files.readString(config()));
		assertNull(steve.getItemInHand());
	}

	@Test
	void joinGivesSwordInItemSlot() throws Exception {
		configure("ItemJoin: true\nItemSlot: 3\n");
		assertEquals(SWORD, steve.getInventory().getItem(3).getItemMeta().getDisplayName());
		assertNull(steve.getItemInHand());
	}

	@Test
	void rightClickStartsCountdown() throws Exception {
		assertTrue(click(RIGHT_CLICK_BLOCK).isCancelled());
		tick(59);
		// At tick 59 Steve has only the countdown; CLICK! is still one tick away.
		assertEquals(List.of(ENABLED, "§c3", "§62", "§a1"), steve.messages);
		tick(1);
		assertEquals("§aCLICK!", last());
	}

	@Test
	void leftClicksInWindowAreCounted() throws Exception {
		round(1);
		click(LEFT_CLICK_BLOCK);
		// The default config counts block clicks too: one air click plus one block click gives 2.
		assertEquals("§cClicks - §72", hand());
	}

	@Test
	void resultAfterHundredTicks() throws Exception {
		round(7);
		tick(99);
		assertEquals("§aCLICK!", last());
		tick(1);
		// 100 ticks are 5 seconds, so 7 clicks show as 1 cps.
		assertEquals("§c7 Clicks §7(1 cps)", last());
		assertEquals("§c7 Clicks §7(1 cps)", hand());
		click(RIGHT_CLICK_AIR);
		assertEquals(ENABLED, last());
	}

	@Test
	void quitOrKickClearsTest() throws Exception {
		for (boolean kicked : new boolean[] {false, true}) {
			round(1);
			// The old Player goes offline, so the result due later reaches no one and his sword
			// keeps the running count.
			Console.leave("Steve", kicked);
			tick(100);
			assertEquals("§aCLICK!", last());
			assertEquals("§cClicks - §71", hand());
			steve = Console.join("Steve");
			click(RIGHT_CLICK_AIR);
			// The cleared test lets the new Steve start at once, with ENABLED as his only message.
			assertEquals(List.of(ENABLED), steve.messages, "after " + (kicked ? "kick" : "quit"));
			tick(160);
		}
	}

	@Test
	void onlyTheSwordNamedClickStartsOneTestAtATime() throws Exception {
		ItemStack sword = steve.getItemInHand();
		steve.getInventory().setItem(0, null);
		assertFalse(click(RIGHT_CLICK_AIR).isCancelled());
		ItemStack other = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = other.getItemMeta();
		meta.setDisplayName("§6Speed");
		other.setItemMeta(meta);
		steve.getInventory().setItem(0, other);
		assertFalse(click(RIGHT_CLICK_AIR).isCancelled());
		steve.getInventory().setItem(0, sword);
		assertTrue(click(RIGHT_CLICK_AIR).isCancelled());
		assertFalse(click(RIGHT_CLICK_AIR).isCancelled());
		assertEquals(List.of(ENABLED), steve.messages);
	}

	@Test
	void onlyLeftClicksInWindowCount() throws Exception {
		click(RIGHT_CLICK_AIR);
		tick(59);
		// One tick early, so this click is not counted and the sword keeps its name.
		click(LEFT_CLICK_AIR);
		assertEquals(SWORD, hand());
		tick(1);
		click(LEFT_CLICK_AIR);
		tick(100);
		// This click is past the 100-tick window, so only the click at tick 60 counted; 1 click
		// over 5 seconds shows as 0 cps.
		click(LEFT_CLICK_AIR);
		assertEquals("§c1 Clicks §7(0 cps)", last());
		assertEquals("§c1 Clicks §7(0 cps)", hand());
	}

	@Test
	void configChoosesWhichLeftClicksCount() throws Exception {
		configure("ItemJoin: true\nLeftClickBlock: true\nLeftClickAir: false\n");
		round(1);
		// LeftClickAir is false here, so the air click from round is not counted and only this
		// block click is.
		click(LEFT_CLICK_BLOCK);
		assertEquals("§cClicks - §71", hand());
		configure("ItemJoin: true\nLeftClickBlock: false\nLeftClickAir: true\n");
		round(1);
		click(LEFT_CLICK_BLOCK);
		assertEquals("§cClicks - §71", hand());
	}

	@Test
	void hundredClicksAreTwentyCps() throws Exception {
		round(100);
		tick(100);
		assertEquals("§c100 Clicks §7(20 cps)", last());
		assertEquals("§c100 Clicks §7(20 cps)", hand());
	}
}
