/*
 * Turns specially named items into click-triggered abilities and enforces the rules of the kit
 * around them. onPlayerUse matches the held item's type and exact display name, checks that
 * ability's per-player cooldown list, and then applies the effect. Each use adds the player to the
 * list and starts a Countdown thread that sleeps and then removes them. The snowballs, fireballs
 * and TNT it spawns carry the custom name "wolf" or "skeleton", and the projectile, explosion and
 * ignite handlers recognise that tag to chain the next step. Green-named kit armor is looked up by
 * chestplate name to grant damage immunities, block pickups and clear death drops, while the click
 * and drop handlers keep kit items in place.
 */
package me.melnetec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Every event handler runs on the server thread, but the Countdown threads remove entries from the
 * cooldown lists on their own threads, which is why each list is wrapped with
 * Collections.synchronizedList.
 */
public class FunAdminKit implements Listener {
	/**
	 * Players in this list are on Wolf Bomb cooldown. Each use starts its own
	 * Countdown, which removes that player after 6 seconds.
	 */
	private List<Player> cdc = Collections.synchronizedList(new ArrayList<Player>());
	/**
	 * Holds only the most recent Countdown. Each use overwrites it with a fresh instance, so the
	 * field never refers to an earlier player's timer.
	 */
	Countdown d = new Countdown();
	
	/**
	 * Players in this list are on Wolf Strike cooldown. Each use starts its own
	 * Countdown2, which removes that player after 6 seconds.
	 */
	private List<Player> cdc2 = Collections.synchronizedList(new ArrayList<Player>());
	Countdown2 d2 = new Countdown2();
	
	/**
	 * Players in this list are on Shoot Fireball cooldown. Each use starts its own
	 * Countdown3, which removes that player after 10 seconds.
	 */
	private List<Player> cdc3 = Collections.synchronizedList(new ArrayList<Player>());
	Countdown3 d3 = new Countdown3();
	
	/**
	 * Players in this list are on Shoot Skeleton Minion cooldown. Each use starts its own
	 * Countdown4, which removes that player after 12 seconds.
	 */
	private List<Player> cdc4 = Collections.synchronizedList(new ArrayList<Player>());
	Countdown4 d4 = new Countdown4();
	
	/**
	 * Players in this list are on Invisible Cloak cooldown. Each use starts its own
	 * Countdown5, which removes that player after 13 seconds.
	 */
	private List<Player> cdc5 = Collections.synchronizedList(new ArrayList<Player>());
	Countdown5 d5 = new Countdown5();
	
	/**
	 * Players in this list are on Flaming Shield cooldown. Each use starts its own
	 * Countdown6, which removes that player after 10 seconds.
	 */
	private List<Player> cdc6 = Collections.synchronizedList(new ArrayList<Player>());
	Countdown6 d6 = new Countdown6();
	
	@EventHandler
	public void onPlayerUse(PlayerInteractEvent e) {
		// Final because the scheduled Runnables below capture it.
		final Player player = e.getPlayer();
		// Right-click on air and on a block both trigger. The display name must match exactly,
		// color codes included. Wolf Bomb, Shoot Skeleton Minion and Flaming Shield are all iron
		// axes, so only the name tells them apart. An empty hand or an unnamed item is no ability.
		if(player.getItemInHand().getItemMeta() == null || player.getItemInHand().getItemMeta().getDisplayName() == null) {
			return;
		}
		// The display-name string is rebuilt inline for every check. It has to match, character
		// for character, the names tested in onInventoryClick and onItemDrop, or the item would
		// act as an ability but not be locked.
		if(((e.getAction() == Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType() == Material.IRON_AXE && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Wolf Bomb")) || ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().getType() == Material.IRON_AXE && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Wolf Bomb"))) {
			// contains compares the Player object, so each player has a separate cooldown.
			if(cdc.contains(player) == false) {
				// The snowball spawns three blocks above the player's feet. Its "wolf" tag is how
				// onProjectileHit later recognises it and spawns the wolf. getDirection is a unit
				// vector, so multiply(1) launches it at speed 1 along the player's look.
				Entity snowball = player.getWorld().spawn(player.getLocation().add(0, 3, 0), Snowball.class);
				snowball.setCustomName("wolf");
				snowball.setVelocity(player.getLocation().getDirection().multiply(1));
				player.playSound(player.getLocation(), Sound.WOLF_BARK, 1, 2);
				// The player is added to the list before the thread starts, so the later remove
				// always has an entry to find. setList must come before start, or the Countdown
				// would remove from its own private empty list.
				cdc.add(player);
				d = new Countdown();
				d.setList(cdc);
				d.setPlayer(player);
				new Thread(d).start();
			} else if(cdc.contains(player) == true) {
				player.sendMessage(ChatColor.RED + "Wolf Bomb is still on cool down.");
			}
		} else if(((e.getAction() == Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType() == Material.IRON_SPADE && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Wolf Strike")) || ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().getType() == Material.IRON_SPADE && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Wolf Strike"))) {
			if(cdc2.contains(player) == false) {
				// Launches the player three blocks per tick along the look direction. Wolf Armor's
				// fall-damage immunity in onEntityDamageEvent covers the landing.
				player.setVelocity(player.getLocation().getDirection().multiply(3));
				// 60 ticks is 3 seconds. Amplifier 2 is Strength III, and amplifier 1 on the next
				// line is Speed II.
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60, 2));
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, 1));
				player.playSound(player.getLocation(), Sound.WOLF_BARK, 1, 1);
				cdc2.add(player);
				d2 = new Countdown2();
				d2.setList(cdc2);
				d2.setPlayer(player);
				new Thread(d2).start();
			} else if(cdc2.contains(player) == true) {
				player.sendMessage(ChatColor.RED + "Wolf Strike is still on cool down.");
			}
		} else if(((e.getAction() == Action.LEFT_CLICK_BLOCK) && player.getItemInHand().getType() == Material.BOW && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Left-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Shoot Fireball")) || ((e.getAction() == Action.LEFT_CLICK_AIR) && player.getItemInHand().getType() == Material.BOW && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Left-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Shoot Fireball"))) {
			if(cdc3.contains(player) == false) {
				// The fireball reuses the "skeleton" tag. onProjectileHit uses it to spawn TNT on
				// impact, onEntityExplode to cancel the fireball's own blast, and noFireballFire
				// to stop it lighting blocks.
				Entity fireball = player.getWorld().spawn(player.getLocation().add(0, 3, 0), Fireball.class);
				fireball.setCustomName("skeleton");
				fireball.setVelocity(player.getLocation().getDirection().multiply(1));
				player.playSound(player.getLocation(), Sound.BLAZE_BREATH, 1, 2);
				cdc3.add(player);
				d3 = new Countdown3();
				d3.setList(cdc3);
				d3.setPlayer(player);
				new Thread(d3).start();
			} else if(cdc3.contains(player) == true) {
				player.sendMessage(ChatColor.RED + "Shoot Fireball is still on cool down.");
			}
		} else if(((e.getAction() == Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType() == Material.IRON_AXE && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Shoot Skeleton Minion")) || ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().getType() == Material.IRON_AXE && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Shoot Skeleton Minion"))) {
			if(cdc4.contains(player) == false) {
				// The minion spawns one block above the player and is thrown forward at twice the
				// look vector.
				final Skeleton skeleton = player.getWorld().spawn(player.getLocation().add(0, 1, 0), Skeleton.class);
				// A max health of 21 is the marker onEntityDeath looks for. Max health is set
				// before current health because Bukkit rejects a health value above the current
				// maximum.
				skeleton.setMaxHealth(21);
				skeleton.setHealth(20);
				// The invisible armor stand carries the owner's name as a visible tag. The
				// repeating task below teleports it onto the skeleton so the name follows the
				// minion.
				final ArmorStand as = player.getWorld().spawn(player.getLocation(), ArmorStand.class);
				as.setCustomName(player.getName());
				as.setCustomNameVisible(true);
				as.setVisible(false);
				ItemStack is = new ItemStack(Material.JACK_O_LANTERN);
				ItemStack is2 = new ItemStack(Material.IRON_AXE);
				skeleton.getEquipment().setHelmet(is);
				skeleton.getEquipment().setItemInHand(is2);
				skeleton.setVelocity(player.getLocation().getDirection().multiply(2));
				player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 1, 1);
				// Runs every tick for the minion's life. It keeps the owner's name tag on the
				// skeleton, puts out daylight burning, stops the skeleton targeting its owner, and
				// removes the stand and ends once the skeleton dies.
				final int[] task = new int[1];
				// The first run is after 1 tick, then one run per tick.
				task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					public void run() {
						as.teleport(skeleton);
						skeleton.setFireTicks(0);
						if(skeleton.getTarget() == player) {
							skeleton.setTarget(null);
						} else if(skeleton.isDead()) {
							as.remove();
							Bukkit.getScheduler().cancelTask(task[0]);
						}
					}
				}, 1L, 1L);
				// 10 * 20 = 200 ticks, so the minion lives at most 10 seconds. If it is still
				// alive then, it is killed and its stand is removed. The repeating task then sees
				// isDead and cancels itself.
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	if(skeleton.isDead() == false) {
		            		skeleton.setHealth(0.0);
		            		player.playSound(skeleton.getLocation(), Sound.WITHER_HURT, 1, 1);
		            		as.remove();
		            	} else if(skeleton.isDead() == true) {
		            		return;
		            	}
		            }
		        }, 10 * 20L);
				// The 12-second cooldown starts at spawn and outlasts the 10-second life, so a
				// player cannot summon a second minion while the first is still within its
				// lifespan.
				cdc4.add(player);
				d4 = new Countdown4();
				d4.setList(cdc4);
				d4.setPlayer(player);
				new Thread(d4).start();
			} else if(cdc4.contains(player) == true) {
				player.sendMessage(ChatColor.RED + "Shoot Skeleton Minion is still on cool down.");
			}
		} else if(((e.getAction() == Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType() == Material.IRON_SWORD && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Invisible Cloak")) || ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().getType() == Material.IRON_SWORD && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Invisible Cloak"))) {
			if(cdc5.contains(player) == false) {
				// Armor pieces stay visible on an invisible player, so they are cleared first. The
				// helmet slot is left as it is.
				player.getInventory().setChestplate(null);
				player.getInventory().setLeggings(null);
				player.getInventory().setBoots(null);
				// The huge duration keeps invisibility on until the task at 120 ticks removes it
				// explicitly, so the real length is 6 seconds.
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 999999999, 1));
				player.playSound(player.getLocation(), Sound.FIZZ, 1, 1);
				// The experience level serves as an on-screen countdown. It starts at 6 and drops
				// by one every 20 ticks: 5 at 20, 4 at 40, down to 0 at 120.
				player.setLevel(6);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.setLevel(5); 
		            }
		        }, 20L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.setLevel(4); 
		            }
		        }, 40L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.setLevel(3); 
		            }
		        }, 60L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.setLevel(2); 
		            }
		        }, 80L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.setLevel(1); 
		            }
		        }, 100L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.setLevel(0); 
		            	player.removePotionEffect(PotionEffectType.INVISIBILITY);
		            	// Whatever armor was worn before, the player gets back chainmail named
		            	// "Blaze Armor". That name is what grants explosion immunity and locks the
		            	// items in the other handlers.
		            	ItemStack is = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
		    			ItemMeta im = is.getItemMeta();
		    			im.setDisplayName(ChatColor.GREEN + "Blaze Armor");
		    			is.setItemMeta(im);
		    			ItemStack is2 = new ItemStack(Material.CHAINMAIL_LEGGINGS);
		    			ItemMeta im2 = is2.getItemMeta();
		    			im2.setDisplayName(ChatColor.GREEN + "Blaze Armor");
		    			is2.setItemMeta(im2);
		    			ItemStack is3 = new ItemStack(Material.CHAINMAIL_BOOTS);
		    			ItemMeta im3 = is3.getItemMeta();
		    			im3.setDisplayName(ChatColor.GREEN + "Blaze Armor");
		    			is3.setItemMeta(im3);
		            	player.getInventory().setChestplate(is);
		            	player.getInventory().setLeggings(is2);
		            	player.getInventory().setBoots(is3);
		            }
		        }, 120L);
				// The 13-second cooldown starts now, so it ends 7 seconds after the cloak wears
				// off at 6 seconds.
				cdc5.add(player);
				d5 = new Countdown5();
				d5.setList(cdc5);
				d5.setPlayer(player);
				new Thread(d5).start();
			} else if(cdc5.contains(player) == true) {
				player.sendMessage(ChatColor.RED + "Invisible Cloak is still on cool down.");
			}
		} else if(((e.getAction() == Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType() == Material.IRON_AXE && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Flaming Shield")) || ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && player.getItemInHand().getType() == Material.IRON_AXE && player.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Flaming Shield"))) {
			if(cdc6.contains(player) == false) {
				// 100 ticks is 5 seconds of no-damage ticks. The flame bursts at 0, 20, 40, 60, 80
				// and 100 ticks mark that window. Each burst plays twice at the feet and twice one
				// block up.
				player.setNoDamageTicks(100);
				player.playSound(player.getLocation(), Sound.BLAZE_BREATH, 1, 1);
				player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
				player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
				player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
				player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
		            }
		        }, 20L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
		            }
		        }, 40L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
		            }
		        }, 60L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
		            }
		        }, 80L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.playEffect(player.getLocation().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 0);
		            }
		        }, 100L);
				// The 10-second cooldown starts at activation, 5 seconds after the shield's
				// no-damage window ends.
				cdc6.add(player);
				d6 = new Countdown6();
				d6.setList(cdc6);
				d6.setPlayer(player);
				new Thread(d6).start();
			} else if(cdc6.contains(player) == true) {
				player.sendMessage(ChatColor.RED + "Flaming Shield is still on cool down.");
			}
		}
	}
	/**
	 * Clears drops and experience for summoned minions and for players wearing kit armor, so kit
	 * items never land on the ground.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		// a max health of 21 marks a summoned skeleton minion
		if(e.getEntityType().equals(EntityType.SKELETON) && e.getEntity().getMaxHealth() == 21) {
			e.setDroppedExp(0);
			e.getDrops().clear();
		}else if(e.getEntityType().equals(EntityType.PLAYER) && e.getEntity().getEquipment().getChestplate() != null && e.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName() != null && (e.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Wolf Armor") || (e.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Skeleton Armor")) || e.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Blaze Armor"))) {
			e.setDroppedExp(0);
			e.getDrops().clear();
		}
	}
	@EventHandler
	public void onPlayerPickup(PlayerPickupItemEvent e) {
		// A kit-armor wearer cannot pick anything up. The item entity is also removed, so it
		// cannot be picked up by anyone else afterwards.
		if(e.getPlayer().getInventory().getChestplate() != null && e.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName() != null && ((e.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Wolf Armor")) || (e.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Skeleton Armor") || (e.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Blaze Armor"))))) {
			e.setCancelled(true);
			e.getItem().remove();
			e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.NOTE_BASS, 1, 1);
			e.getPlayer().sendMessage(ChatColor.RED + "You can't pick that up.");
		}
	}
	
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent e) {
		Projectile proj = e.getEntity();
		// Calling equals on the literal handles projectiles with no custom name, which return null
		// here.
		if("wolf".equals(proj.getCustomName())) {
			Snowball snowball = (Snowball)proj;
			 // A baby wolf spawns where the snowball landed. A firework with power 0 rides it as a
			 // passenger.
			 final Wolf w = snowball.getLocation().getWorld().spawn(snowball.getLocation(), Wolf.class);
			w.setBaby();
			FireworkEffect effect = FireworkEffect.builder().trail(true).flicker(false).withColor(Color.BLACK).withFade(Color.ORANGE).with(FireworkEffect.Type.BALL).build();

	        Firework fw = w.getWorld().spawn(w.getLocation(), Firework.class);

	        FireworkMeta meta = fw.getFireworkMeta();
	        meta.addEffect(effect);
	        meta.setPower(0);

	        fw.setFireworkMeta(meta);
	        w.setPassenger(fw);
	        // Clears the wolf's target every tick so it never attacks before it detonates, and ends
	        // once the wolf is dead.
	        final int[] task = new int[1];
	        task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				public void run() {
					w.setTarget(null);
					if(w.isDead()) {
						Bukkit.getScheduler().cancelTask(task[0]);
					}
				}
			}, 1L, 1L);
	        // After 100 ticks (5 seconds), a wolf that is still alive is killed and replaced by
	        // TNT tagged "wolf" with a zero fuse. onEntityExplode then turns that TNT's blast into
	        // a harmless one.
	        Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
		            public void run() {
		            	// A wolf killed earlier already has 0 health, so no TNT is spawned for it.
		            	if(w.getHealth() != 0.0) {
		            		w.setHealth(0.0);
		            		Entity tnt = w.getWorld().spawn(w.getLocation(), TNTPrimed.class);
		            		tnt.setCustomName("wolf");
		            		((TNTPrimed)tnt).setFuseTicks(0);
		            	}
		            }
		        }, 100L);
		} else if("skeleton".equals(proj.getCustomName())) {
			// The fireball's impact spawns TNT tagged "skeleton" with a zero fuse. onEntityExplode
			// replaces its blast the same way as the wolf's.
			Fireball fireball = (Fireball)proj;
			Entity tnt = fireball.getWorld().spawn(fireball.getLocation(), TNTPrimed.class);
    		tnt.setCustomName("skeleton");
    		((TNTPrimed)tnt).setFuseTicks(0);
		}
	}

	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			Player player = (Player) e.getEntity();
			// Wolf Armor wearers take no fall damage. The name check calls equals on the literal,
			// so a chestplate without a display name simply fails to match.
			if(e.getCause().equals(EntityDamageEvent.DamageCause.FALL) && player.getInventory().getChestplate() != null && (ChatColor.GREEN + "Wolf Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName())){
				e.setDamage(0);
			}
			// Blaze Armor wearers take no damage from entity explosions.
			if(e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) && player.getInventory().getChestplate() != null && (ChatColor.GREEN + "Blaze Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName())){
				e.setDamage(0);
			}
		} else if(e.getEntity() instanceof Skeleton) {
			// Applies to every skeleton, not only minions: a skeleton still in more than 15
			// no-damage ticks takes 0 damage.
			if(((LivingEntity)e.getEntity()).getNoDamageTicks() > 15) {
				e.setDamage(0);
			}
		}
	}
	
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent e) {
		// Applies to TNT and fireballs carrying either tag. Cancelling stops the normal explosion.
		// For TNT only, a power-0 explosion with fire disabled is created at the same spot. A
		// tagged fireball's blast is simply dropped.
		if("wolf".equals(e.getEntity().getCustomName()) || "skeleton".equals(e.getEntity().getCustomName())) {
			e.setCancelled(true);
			if(e.getEntityType() == EntityType.PRIMED_TNT) {
			e.getLocation().getWorld().createExplosion(e.getLocation(), 0, false);
			}
		}
	}
	
	@EventHandler
	public void noFireballFire(BlockIgniteEvent e) {
		// getIgnitingEntity is null when no entity caused the ignition, for example fire spread,
		// so the null check comes first.
		Entity fireball = e.getIgnitingEntity();
		if(fireball != null && "skeleton".equals(fireball.getCustomName())) {
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Clicking any ability item, any kit armor piece or the yellow "Arrow" item cancels the
		// click and closes the inventory. This is checked on the clicked slot's item, in any
		// inventory.
		if(e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().getDisplayName() != null && (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Wolf Bomb") || e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Wolf Strike") || (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Wolf Armor")) || (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Shoot Skeleton Minion")) || (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Left-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Shoot Fireball")) || (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "Arrow")) || (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Skeleton Armor") || (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Invisible Cloak") || e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Flaming Shield"))) || (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Blaze Armor")))) {
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			((Player)e.getWhoClicked()).playSound(e.getWhoClicked().getLocation(), Sound.NOTE_BASS, 1, 1);
			e.getWhoClicked().sendMessage(ChatColor.RED + "You can't move that.");
		}
			
	}
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		// The drop lock covers the ability items and the yellow "Arrow" only. The armor names
		// checked in onInventoryClick are not in this list.
		if(e.getItemDrop().getItemStack().getItemMeta().getDisplayName() != null && (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Wolf Bomb") || e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Wolf Strike") || (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Shoot Skeleton Minion")) || (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Left-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Shoot Fireball")) || (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "Arrow")) || (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Invisible Cloak") || e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "" + ChatColor.BOLD + "Right-Click"+ChatColor.RESET+ ChatColor.BOLD + " - " + ChatColor.GREEN + "" + ChatColor.BOLD + "Flaming Shield")) )) {
			e.setCancelled(true);
			e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.NOTE_BASS, 1, 1);
			e.getPlayer().sendMessage(ChatColor.RED + "You can't drop that.");
		}
			
	}
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent e) {
		if(e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
			// A player wearing Wolf Armor or Skeleton Armor who hits another player has their food
			// level refilled to the maximum of 20. Blaze Armor is not included.
			if(((Player)e.getDamager()).getInventory().getChestplate() != null && ((Player)e.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName() != null && (((Player)e.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Wolf Armor") || ((Player)e.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Skeleton Armor"))) {
				((Player)e.getDamager()).setFoodLevel(20);
			}
		}
	}
	/**
	 * Runs on its own Thread. It sleeps the cooldown length and then removes its player from the
	 * shared list. Any exception, including an interrupt during the sleep, is swallowed, and the
	 * removal is then skipped.
	 */
	public class Countdown implements Runnable {

		public Player player = null;
		public void setPlayer(Player p) {
			this.player = p;
		}
		/**
		 * This starts as a private empty list. setList replaces it with the shared cooldown list,
		 * which has to happen before the thread starts.
		 */
		public List<Player> cdc = new ArrayList<Player>();
		public void setList(List<Player> cdc) {
			this.cdc = cdc;
		}
		public List<Player> getList() {
			return this.cdc;
		}

		public void run() {
			try {
				Thread.sleep(6000);
				this.cdc.remove(this.player);
			} catch (Exception ex) {
			}
		}
	}
	/**
	 * Same as Countdown, but it holds the Wolf Strike player and list. It sleeps 6000 ms.
	 */
	public class Countdown2 implements Runnable {

		public Player player2 = null;

		public void setPlayer(Player p) {
			this.player2 = p;
		}

		public List<Player> cdc2 = new ArrayList<Player>();

		public void setList(List<Player> cdc2) {
			this.cdc2 = cdc2;
		}

		public List<Player> getList() {
			return this.cdc2;
		}

		public void run() {
			try {
				Thread.sleep(6000);
				this.cdc2.remove(this.player2);
			} catch (Exception ex) {
			}
		}
	}
	/**
	 * Same pattern for Shoot Fireball, sleeping 10000 ms before removing the player from cdc3.
	 */
	public class Countdown3 implements Runnable {

		public Player player3 = null;

		public void setPlayer(Player p) {
			this.player3 = p;
		}

		public List<Player> cdc3 = new ArrayList<Player>();

		public void setList(List<Player> cdc3) {
			this.cdc3 = cdc3;
		}

		public List<Player> getList() {
			return this.cdc3;
		}

		public void run() {
			try {
				Thread.sleep(10000);
				this.cdc3.remove(this.player3);
			} catch (Exception ex) {
			}
		}
	}
	/**
	 * Same pattern for Shoot Skeleton Minion, sleeping 12000 ms. That is 2 seconds longer than the
	 * minion's 200-tick life.
	 */
	public class Countdown4 implements Runnable {

		public Player player4 = null;

		public void setPlayer(Player p) {
			this.player4 = p;
		}

		public List<Player> cdc4 = new ArrayList<Player>();

		public void setList(List<Player> cdc4) {
			this.cdc4 = cdc4;
		}

		public List<Player> getList() {
			return this.cdc4;
		}

		public void run() {
			try {
				Thread.sleep(12000);
				this.cdc4.remove(this.player4);
			} catch (Exception ex) {
			}
		}
	}
	/**
	 * Same pattern for Invisible Cloak, sleeping 13000 ms.
	 */
	public class Countdown5 implements Runnable {

		public Player player5 = null;

		public void setPlayer(Player p) {
			this.player5 = p;
		}

		public List<Player> cdc5 = new ArrayList<Player>();

		public void setList(List<Player> cdc5) {
			this.cdc5 = cdc5;
		}

		public List<Player> getList() {
			return this.cdc5;
		}

		public void run() {
			try {
				Thread.sleep(13000);
				this.cdc5.remove(this.player5);
			} catch (Exception ex) {
			}
		}
	}
	/**
	 * Same pattern for Flaming Shield, sleeping 10000 ms before removing the player from cdc6.
	 */
	public class Countdown6 implements Runnable {

		public Player player6 = null;

		public void setPlayer(Player p) {
			this.player6 = p;
		}

		public List<Player> cdc6 = new ArrayList<Player>();

		public void setList(List<Player> cdc6) {
			this.cdc6 = cdc6;
		}

		public List<Player> getList() {
			return this.cdc6;
		}

		public void run() {
			try {
				Thread.sleep(10000);
				this.cdc6.remove(this.player6);
			} catch (Exception ex) {
			}
		}
	}			
}
