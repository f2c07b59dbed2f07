/*
 * Runs a per-player click-speed test driven by a named diamond sword. Right-clicking the sword
 * starts a repeating countdown task. On its fourth run the player enters `clicking` with a count
 * of zero in `hits`, and a delayed task is scheduled to end the session. While the player is in
 * `clicking`, each configured left click raises the count and renames the sword. The end task
 * reports the total and a clicks-per-second bucket, renames the sword and clears the state. Three
 * collections keyed by player name hold the session: `started` blocks a second start, `clicking`
 * gates counting and `hits` holds the count; the quit and kick handlers clear all three, and the
 * join handler can hand out the sword.
 */
package me.wellavel.speedclick.listener;

import java.util.ArrayList;
import java.util.HashMap;

import me.wellavel.speedclick.ConfigUtil;
import me.wellavel.speedclick.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Main registers a single instance, so these collections are shared by every player on the server
 * and keyed only by player name.
 */
public class ClickListener implements Listener {

	/**
	 * A player's entry exists only from the CLICK step until the end task or a quit or kick
	 * removes it; addClick relies on that entry being present.
	 */
	public HashMap<String, Integer> hits = new HashMap<String, Integer>();

	
	/**
	 * Holds a name from the starting right-click until the session ends, so a player cannot run
	 * two countdowns at once.
	 */
	ArrayList<String> started = new ArrayList<String>();
	/**
	 * Holds a name only during the counting window; left clicks outside it are ignored.
	 */
	ArrayList<String> clicking = new ArrayList<String>();
	
	ConfigUtil config = ConfigUtil.getInstance();
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		ItemStack Item = p.getItemInHand();
		Action click = e.getAction();
		
		if(isRightClick(click)) {
			if(Item == null) {
				return;
			}
			
			if(isSwordClick(Item)) {
				// A repeated right-click during a running session returns without cancelling the
				// event.
				if(started.contains(p.getName())) {
					return;
				} else {
					// Cancelling stops the sword's normal right-click use on the click that starts
					// the test.
					e.setCancelled(true);
					started.add(p.getName());
					p.sendMessage("§aClick Speed has been Enabled!");
					
					// 3-2-1 countdown, one step per second, then a 5 second counting window
					new BukkitRunnable() {
						// runTaskTimer with delay 0 and period 20 runs once immediately and then
						// every 20 ticks, so count reaches 1, 2, 3 and 4 at ticks 0, 20, 40 and
						// 60; "CLICK!" appears about three seconds after the right-click.
						int count = 0;
						public void run() {
							count++;
                            if (count == 1) {
                                p.sendMessage("§c3");
                            } else if (count == 2) {
                                p.sendMessage("§62");
                            } else if (count == 3) {
                                p.sendMessage("§a1");
                            } else if (count == 4) {
                                p.sendMessage("§aCLICK!");
                                clicking.add(p.getName());
                                // Setting the count to 0 here starts counting and creates the
                                // entry that addClick requires.
                                hits.put(p.getName(), 0);
                                // The delay of 100 ticks, which is five seconds at 20 ticks per
                                // second, is measured from the CLICK step, not from the
                                // right-click.
                                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

									@Override
									public void run() {
										// Leaving both lists lets the player's next right-click
										// start a new test.
										if(clicking.contains(p.getName())) {
											clicking.remove(p.getName());
										}
										
										if(started.contains(p.getName())) {
											started.remove(p.getName());
										}
										
										// Clicks over 5 seconds, grouped into clicks per second
										if(p.isOnline()) {
											// Each bucket spans five clicks, so the shown rate is
											// the count divided by 5 and rounded down, capped at
											// 20. For example, 37 clicks falls in 35..39 and shows
											// "37 Clicks (7 cps)", and any count of 100 or more
											// shows 20 cps.
											if (hits.get(p.getName()) <= 4) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(0 cps)"));
											} else if (hits.get(p.getName()) <= 9 && hits.get(p.getName()) >= 5) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(1 cps)"));
											} else if (hits.get(p.getName()) <= 14 && hits.get(p.getName()) >= 10) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(2 cps)"));
											} else if (hits.get(p.getName()) <= 19 && hits.get(p.getName()) >= 15) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(3 cps)"));
											} else if (hits.get(p.getName()) <= 24 && hits.get(p.getName()) >= 20) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(4 cps)"));
											} else if (hits.get(p.getName()) <= 29 && hits.get(p.getName()) >= 25) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(5 cps)"));
											} else if (hits.get(p.getName()) <= 34 && hits.get(p.getName()) >= 30) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(6 cps)"));
											} else if (hits.get(p.getName()) <= 39 && hits.get(p.getName()) >= 35) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(7 cps)"));
											} else if (hits.get(p.getName()) <= 44 && hits.get(p.getName()) >= 40) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(8 cps)"));
											} else if (hits.get(p.getName()) <= 49 && hits.get(p.getName()) >= 45) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(9 cps)"));
											} else if (hits.get(p.getName()) <= 54 && hits.get(p.getName()) >= 50) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(10 cps)"));
											} else if (hits.get(p.getName()) <= 59 && hits.get(p.getName()) >= 55) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(11 cps)"));
											} else if (hits.get(p.getName()) <= 64 && hits.get(p.getName()) >= 60) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(12 cps)"));
											} else if (hits.get(p.getName()) <= 69 && hits.get(p.getName()) >= 65) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(13 cps)"));
											} else if (hits.get(p.getName()) <= 74 && hits.get(p.getName()) >= 70) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(14 cps)"));
											} else if (hits.get(p.getName()) <= 79 && hits.get(p.getName()) >= 75) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(15 cps)"));
											} else if (hits.get(p.getName()) <= 84 && hits.get(p.getName()) >= 80) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(16 cps)"));
											} else if (hits.get(p.getName()) <= 89 && hits.get(p.getName()) >= 85) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(17 cps)"));
											} else if (hits.get(p.getName()) <= 94 && hits.get(p.getName()) >= 90) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(18 cps)"));
											} else if (hits.get(p.getName()) <= 99 && hits.get(p.getName()) >= 95) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(19 cps)"));
											} else if (hits.get(p.getName()) >= 100) {
												p.sendMessage("§c" + (hits.get(p.getName()) + " Clicks §7(20 cps)"));
											}
										}
										
										// The player's count is gone once they left the server
										if(!hits.containsKey(p.getName())) {
											return;
										}
										
										// The stack captured at the starting right-click gets the
										// same text as the message. That name still contains
										// "Click", so isSwordClick accepts the sword for the next
										// test.
										ItemMeta meta = Item.getItemMeta();
										if (hits.get(p.getName()) <= 4) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(0 cps)"));
										} else if (hits.get(p.getName()) <= 9 && hits.get(p.getName()) >= 5) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(1 cps)"));
										} else if (hits.get(p.getName()) <= 14 && hits.get(p.getName()) >= 10) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(2 cps)"));
										} else if (hits.get(p.getName()) <= 19 && hits.get(p.getName()) >= 15) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(3 cps)"));
										} else if (hits.get(p.getName()) <= 24 && hits.get(p.getName()) >= 20) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(4 cps)"));
										} else if (hits.get(p.getName()) <= 29 && hits.get(p.getName()) >= 25) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(5 cps)"));
										} else if (hits.get(p.getName()) <= 34 && hits.get(p.getName()) >= 30) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(6 cps)"));
										} else if (hits.get(p.getName()) <= 39 && hits.get(p.getName()) >= 35) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(7 cps)"));
										} else if (hits.get(p.getName()) <= 44 && hits.get(p.getName()) >= 40) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(8 cps)"));
										} else if (hits.get(p.getName()) <= 49 && hits.get(p.getName()) >= 45) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(9 cps)"));
										} else if (hits.get(p.getName()) <= 54 && hits.get(p.getName()) >= 50) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(10 cps)"));
										} else if (hits.get(p.getName()) <= 59 && hits.get(p.getName()) >= 55) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(11 cps)"));
										} else if (hits.get(p.getName()) <= 64 && hits.get(p.getName()) >= 60) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(12 cps)"));
										} else if (hits.get(p.getName()) <= 69 && hits.get(p.getName()) >= 65) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(13 cps)"));
										} else if (hits.get(p.getName()) <= 74 && hits.get(p.getName()) >= 70) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(14 cps)"));
										} else if (hits.get(p.getName()) <= 79 && hits.get(p.getName()) >= 75) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(15 cps)"));
										} else if (hits.get(p.getName()) <= 84 && hits.get(p.getName()) >= 80) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(16 cps)"));
										} else if (hits.get(p.getName()) <= 89 && hits.get(p.getName()) >= 85) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(17 cps)"));
										} else if (hits.get(p.getName()) <= 94 && hits.get(p.getName()) >= 90) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(18 cps)"));
										} else if (hits.get(p.getName()) <= 99 && hits.get(p.getName()) >= 95) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(19 cps)"));
										} else if (hits.get(p.getName()) >= 100) {
											meta.setDisplayName("§c" + (hits.get(p.getName()) + " Clicks §7(20 cps)"));
										}
										Item.setItemMeta(meta);
										
										// The entry is removed only after both the message and the
										// rename have read it; from here on addClick ignores this
										// player.
										if(hits.containsKey(p.getName())) {
											hits.remove(p.getName());
										}
									}	
                                }, 100);
                                
                                // Cancelling after the fourth run ends the countdown timer, so the
                                // CLICK step and the end task are scheduled once per session.
                                cancel();
                            }
						}
					}.runTaskTimer(Main.getInstance(), 0, 20);
				}
			}
		} else if(isCPS(click)) {
			if(Item == null) {
				return;
			}
			
			if(isSwordClick(Item)) {
				// Left clicks during the countdown or after the window fall outside `clicking` and
				// are not counted.
				if(clicking.contains(p.getName())) {
					addClick(p);
					ItemMeta meta = Item.getItemMeta();
					// The sword's name shows the running total after each counted click; "Clicks"
					// keeps it recognizable to isSwordClick.
					meta.setDisplayName("§cClicks - §7" + hits.get(p.getName()));
					Item.setItemMeta(meta);
				}
			}
		}
	}
	
	/**
	 * Raises only an existing entry. A player who has no entry, because the session has not
	 * reached CLICK or has already been cleared, is left alone rather than starting at 1.
	 */
	private void addClick(Player p) {
		if(hits.containsKey(p.getName())) {
			hits.put(p.getName(), hits.get(p.getName()) + 1);
		}
	}
	
	private boolean isRightClick(Action click) {
		if(click == Action.RIGHT_CLICK_AIR || click == Action.RIGHT_CLICK_BLOCK) {
			return true;
		}
		return false;
	}
	
	/**
	 * Two flags decide which left clicks count. If both are true, either kind counts; if only
	 * LeftClickBlock is true, block clicks count; if only LeftClickAir is true, air clicks count;
	 * if both are false, none count. Right clicks and other actions always return false.
	 */
	private boolean isCPS(Action click) {
		if(click == Action.LEFT_CLICK_AIR || click == Action.LEFT_CLICK_BLOCK) {
			if(config.getConfig().getBoolean("LeftClickBlock") && config.getConfig().getBoolean("LeftClickAir")) {
				return true;
			} else if(config.getConfig().getBoolean("LeftClickBlock") && !config.getConfig().getBoolean("LeftClickAir")){
				if(click == Action.LEFT_CLICK_BLOCK) {
					return true;
				}
			} else if(!config.getConfig().getBoolean("LeftClickBlock") && config.getConfig().getBoolean("LeftClickAir")) {
				if(click == Action.LEFT_CLICK_AIR) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	
	/**
	 * Accepts a diamond sword whose display name contains "Click" anywhere. The starter name, the
	 * live "Clicks - n" name and the result "n Clicks" name all match, so the same sword works
	 * through every stage.
	 */
	private boolean isSwordClick(ItemStack item) {
		if(item.getType() == Material.DIAMOND_SWORD && item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			if(meta.hasDisplayName() && meta.getDisplayName().contains("Click")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds the starter sword handed out on join; its name contains "Click", so isSwordClick
	 * accepts it.
	 */
	private ItemStack SwordClick() {
		ItemStack s = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta m = s.getItemMeta();
		m.setDisplayName("§6Click Speed §7(Right Click to start!)");
		s.setItemMeta(m);
		return s;
	}
	
	/**
	 * Clearing all three collections lets a player who quits mid-test start fresh after rejoining.
	 * The pending end task then skips the message for the offline player and returns at the
	 * missing hits entry before renaming anything.
	 */
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		String name = p.getName();
		if(clicking.contains(name)) {
			clicking.remove(name);
		}
		if(started.contains(name)) {
			started.remove(name);
		}
		if(hits.containsKey(name)) {
			hits.remove(name);
		}
	}
	
	/**
	 * A kick clears the same state as a quit, with the same effect on a pending end task.
	 */
	@EventHandler
	public void onKick(PlayerKickEvent e) {
		Player p = e.getPlayer();
		String name = p.getName();
		if(clicking.contains(name)) {
			clicking.remove(name);
		}
		if(started.contains(name)) {
			started.remove(name);
		}
		if(hits.containsKey(name)) {
			hits.remove(name);
		}
	}
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// When ItemJoin is true, the starter sword goes into the slot numbered by ItemSlot and
		// replaces any item already there.
		if(config.getConfig().getBoolean("ItemJoin")) {
			p.getInventory().setItem(config.getConfig().getInt("ItemSlot"), SwordClick());
		}
	}
}
