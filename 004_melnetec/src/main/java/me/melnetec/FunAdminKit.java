/*
 * Turns specially named kit items into timed abilities for a Bukkit server and keeps the kit's
 * side effects in check. onPlayerUse matches the held item's material, click type and exact
 * display name, runs one ability, and locks that ability for the player through a cooldown list
 * that a delayed task clears later. Projectiles tagged with the custom name "wolf" or "skeleton"
 * carry an ability into onProjectileHit, onEntityExplode and noFireballFire. The other handlers
 * treat a chestplate named Wolf, Skeleton or Blaze Armor as the mark of a kit wearer, and mark
 * spawned mobs by their exact max health. All delayed and repeating work runs on the plugin
 * instance returned by JavaPlugin.getPlugin(FunAdmin.class).
 */
package me.melnetec;

import java.util.ArrayList;
import java.util.List;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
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
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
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
 * The only state is the six cooldown lists declared at the bottom, one per ability, each holding
 * the players who may not use that ability yet. They live on this single listener instance, so
 * every handler reads and writes the same lists.
 */
public class FunAdminKit implements Listener{

    /**
     * The branches below form one else-if chain, so a single click runs at most one ability. Wolf
     * Bomb, Shoot Skeleton Minion and Flaming Shield all use IRON_AXE, and only the display-name
     * string tells them apart. Any change to a name must also be made in onInventoryClick and
     * onItemDrop.
     */
    @SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerUse(PlayerInteractEvent event) {
		// Each branch accepts either of two click actions by repeating the whole material-and-name
		// test on both sides of the ||. For example, a right click on a block with an iron spade
		// named Wolf Strike fails the first branch on material and matches the second.
		Player player = event.getPlayer();
		// Wolf Bomb
		if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Wolf Bomb").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Wolf Bomb").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
			// Every ability follows the same cooldown pattern: it runs only when the player is
			// absent from its list, then adds the player and schedules a removal. The else-if
			// below only sends the "still on cool down" message.
			if(!cdc.contains(player)) {
				// The snowball spawns 3 blocks above the player's feet. Its custom name "wolf" is
				// the only link to onProjectileHit, which turns the impact point into a baby wolf.
				final Entity snowball = player.getWorld().spawn(player.getLocation().add(0.0, 3.0, 0.0), Snowball.class);
				snowball.setCustomName("wolf");
				// getDirection is a unit vector, so multiplying by 1 launches the snowball at one
				// block per tick along the player's view.
				snowball.setVelocity(player.getLocation().getDirection().multiply(1));
				player.playSound(player.getLocation(), Sound.WOLF_BARK, 1.0F, 2.0F);
				cdc.add(player);
				// The delay is 200 ticks, which is 10 seconds at 20 ticks per second, before Wolf
				// Bomb can be used again.
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						cdc.remove(player);
					}
				
				}, 200);
		
			} else if(cdc.contains(player)) { player.sendMessage(ChatColor.RED+"Wolf Bomb is still on cool down."); }
		
		// Wolf Strike
		} else if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_SPADE && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Wolf Strike").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_SPADE && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Wolf Strike").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
			// Wolf Strike flings the player itself along the view direction at three times unit
			// speed. It then grants Strength III and Speed II (amplifiers 2 and 1) for 60 ticks,
			// which is 3 seconds. Fall damage from the landing is cancelled only for Wolf Armor
			// wearers in onEntityDamageEvent.
			if(!cdc2.contains(player)) {
				player.setVelocity(player.getLocation().getDirection().multiply(3));
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60, 2));
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, 1));
				player.playSound(player.getLocation(), Sound.WOLF_BARK, 1.0F, 1.0F);
				cdc2.add(player);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						cdc2.remove(player);
					}
				
				}, 120);
		
			} else if(cdc2.contains(player)) { player.sendMessage(ChatColor.RED+"Wolf Strike is still on cool down."); }
		
		// Shoot Fireball
		} else if(event.getAction() == Action.LEFT_CLICK_BLOCK && player.getItemInHand().getType() == Material.BOW && (ChatColor.YELLOW+""+ChatColor.BOLD+"Left-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Shoot Fireball").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.LEFT_CLICK_AIR && player.getItemInHand().getType() == Material.BOW && (ChatColor.YELLOW+""+ChatColor.BOLD+"Left-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Shoot Fireball").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
			if(!cdc3.contains(player)) {
				// The custom name "skeleton" is what makes onProjectileHit replace the fireball's
				// impact with zero-fuse TNT. The same name makes onEntityExplode cancel the blast
				// and noFireballFire cancel any fire it starts.
				final Entity fireball = player.getWorld().spawn(player.getLocation().add(0.0, 3.0, 0.0), Fireball.class);
				fireball.setCustomName("skeleton");
				fireball.setVelocity(player.getLocation().getDirection().multiply(1));
				player.playSound(player.getLocation(), Sound.BLAZE_BREATH, 1.0F, 2.0F);
				cdc3.add(player);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						cdc3.remove(player);
					}
				
				}, 200);
		
			} else if(cdc3.contains(player)) { player.sendMessage(ChatColor.RED+"Shoot Fireball is still on cool down."); }
		
		// Shoot Skeleton Minion
		} else if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Shoot Skeleton Minion").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Shoot Skeleton Minion").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
			if(!cdc4.contains(player)) {
				// A max health of exactly 21.0 is the marker that onEntityDeath uses to recognise
				// a minion and wipe its drops. Another source that sets a skeleton to 21.0 would
				// be treated the same way.
				final Skeleton skeleton = player.getWorld().spawn(player.getLocation().add(0.0, 1.0, 0.0), Skeleton.class);
				skeleton.setMaxHealth(21.0);
				skeleton.setHealth(20.0);
				// The bow carries Infinity. The four chainmail pieces are all named "Skeleton
				// Minion Armor", a name onLaunch checks to give the minion's arrows the same trail
				// as a Skeleton Armor wearer's arrows.
				ItemStack is = new ItemStack(Material.BOW);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName("Bow For Minion");
				im.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
				is.setItemMeta(im);
				ItemStack is2 = new ItemStack(Material.CHAINMAIL_HELMET);
				ItemMeta im2 = is2.getItemMeta();
				im2.setDisplayName(ChatColor.GREEN+"Skeleton Minion Armor");
				is2.setItemMeta(im2);
				ItemStack is3 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
				ItemMeta im3 = is3.getItemMeta();
				im3.setDisplayName(ChatColor.GREEN+"Skeleton Minion Armor");
				is3.setItemMeta(im3);
				ItemStack is4 = new ItemStack(Material.CHAINMAIL_LEGGINGS);
				ItemMeta im4 = is4.getItemMeta();
				im4.setDisplayName(ChatColor.GREEN+"Skeleton Minion Armor");
				is4.setItemMeta(im4);
				ItemStack is5 = new ItemStack(Material.CHAINMAIL_BOOTS);
				ItemMeta im5 = is5.getItemMeta();
				im5.setDisplayName(ChatColor.GREEN+"Skeleton Minion Armor");
				is5.setItemMeta(im5);
				skeleton.getEquipment().setItemInHand(is);
				skeleton.getEquipment().setHelmet(is2);
				skeleton.getEquipment().setChestplate(is3);
				skeleton.getEquipment().setLeggings(is4);
				skeleton.getEquipment().setBoots(is5);
				// An invisible armor stand shows the owner's name above the minion. It is spawned
				// at the skeleton's position, and the repeating task keeps it there.
				final ArmorStand as = skeleton.getLocation().getWorld().spawn(skeleton.getLocation(), ArmorStand.class);
				as.setVisible(false);
				as.setCustomName(player.getName());
				as.setCustomNameVisible(true);
				skeleton.setVelocity(player.getLocation().getDirection().multiply(2));
				player.playSound(player.getLocation(), Sound.WITHER_SPAWN, 1.0F, 1.0F);
				// The task id sits in a one-element array because the anonymous Runnable can only
				// capture effectively final locals. The id is assigned after the Runnable is
				// created, and the array lets the task cancel itself.
				final int[] task = new int[1];
				task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						// This runs every tick, starting 1 tick after launch. It keeps the name
						// stand on the minion and puts out any fire, so the minion does not burn
						// in daylight.
						as.teleport(skeleton);
						skeleton.setFireTicks(0);
						// This stops the minion attacking its owner by clearing the target each
						// tick. Because this is an else-if, the death check runs only on ticks
						// when the owner is not the target.
						if(skeleton.getTarget() == player) {
							skeleton.setTarget(null);
						} else if(skeleton.isDead()) {
							as.remove();
							Bukkit.getScheduler().cancelTask(task[0]);
						}
					}
				
				}, 1, 1);
				// After 300 ticks (15 seconds), a still-living minion is removed together with its
				// name stand, and the owner hears a wither hurt sound. A minion that has already
				// died is left alone.
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						if(!skeleton.isDead()) {
							skeleton.remove();
							as.remove();
							player.playSound(skeleton.getLocation(), Sound.WITHER_HURT, 1.0F, 1.0F);
						} else if(skeleton.isDead()) {
							return;
						}
				
					}
				
				}, 300);
				// The cooldown is 360 ticks (18 seconds). That is 60 ticks longer than the
				// 300-tick minion lifespan, so a new minion can only be launched 3 seconds after
				// the old one expires.
				cdc4.add(player);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						cdc4.remove(player);
					}
				
				}, 360);
		
			} else if(cdc4.contains(player)) {
				player.sendMessage(ChatColor.RED+"Shoot Skeleton Minion is still on cool down.");
			}

		// Invisible Cloak
		} else if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_SWORD && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Invisible Cloak").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_SWORD && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Invisible Cloak").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
			// The cloak strips chest, legs and boots, removes any disguise, and applies
			// invisibility with a duration so large that only the scheduled removePotionEffect at
			// 120 ticks ends it. The helmet is never touched.
			if(!cdc5.contains(player)) {
				player.getInventory().setChestplate(null);
				player.getInventory().setLeggings(null);
				player.getInventory().setBoots(null);
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 999999999, 1));
				DisguiseAPI.undisguiseToAll(player);
				player.playSound(player.getLocation(), Sound.FIZZ, 1.0F, 1.0F);
				// The XP level bar serves as a countdown. It is set to 6 now, and each task 20
				// ticks apart lowers it: 5 at 20 ticks, 4 at 40, down to 0 at 120, when the player
				// reappears.
				player.setLevel(6);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.setLevel(5);
					}
				
				}, 20);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.setLevel(4);
					}
				
				}, 40);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.setLevel(3);
					}
				
				}, 60);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.setLevel(2);
					}
				
				}, 80);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.setLevel(1);
					}
				
				}, 100);
				// At 120 ticks (6 seconds), the player is disguised as a blaze and becomes visible
				// again. They get back chest, legs and boots named "Blaze Armor", which marks them
				// as a kit wearer for the death, pickup, damage and click handlers.
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.setLevel(0);
						MobDisguise blaze = new MobDisguise(DisguiseType.BLAZE);
						DisguiseAPI.disguiseToAll(player, blaze);
						// The player and false are passed to setViewDisguiseToggled right after
						// the disguise is applied.
						DisguiseAPI.setViewDisguiseToggled(player, false);
						player.removePotionEffect(PotionEffectType.INVISIBILITY);
						ItemStack is = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(ChatColor.GREEN+"Blaze Armor");
						is.setItemMeta(im);
						ItemStack is2 = new ItemStack(Material.CHAINMAIL_LEGGINGS);
						ItemMeta im2 = is2.getItemMeta();
						im2.setDisplayName(ChatColor.GREEN+"Blaze Armor");
						is2.setItemMeta(im2);
						ItemStack is3 = new ItemStack(Material.CHAINMAIL_BOOTS);
						ItemMeta im3 = is3.getItemMeta();
						im3.setDisplayName(ChatColor.GREEN+"Blaze Armor");
						is3.setItemMeta(im3);
						player.getInventory().setChestplate(is);
						player.getInventory().setLeggings(is2);
						player.getInventory().setBoots(is3);
					}
				
				}, 120);
				// The cooldown is 260 ticks (13 seconds), which ends 140 ticks after the blaze
				// form returns at 120 ticks.
				cdc5.add(player);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						cdc5.remove(player);
					}
				
				}, 260);
			} else if(cdc5.contains(player)) {
				player.sendMessage(ChatColor.RED+"Invisible Cloak is still on cool down.");
			}
		
		// Flaming Shield
		} else if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Flaming Shield").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Flaming Shield").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
			if(!cdc6.contains(player)) {
				// Setting no-damage ticks to 100 gives about 5 seconds of damage immunity through
				// the server's normal invulnerability window.
				player.setNoDamageTicks(100);
				player.playSound(player.getLocation(), Sound.BLAZE_BREATH, 1.0F, 1.0F);
				// Player.playEffect shows the flames only to this player. The scheduled follow-ups
				// at 20, 40, 60, 80 and 100 ticks use World.playEffect at the player's current
				// position instead, so nearby players see those bursts.
				player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
				player.playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
				player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
				player.playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
				// The bursts repeat every 20 ticks, matching the 100-tick immunity window, and
				// each one reads the player's location when it runs, so the flames follow the
				// player.
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
					}
				
				}, 20);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
					}
				
				}, 40);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
					}
				
				}, 60);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
					}
				
				}, 80);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 0);
						player.getWorld().playEffect(player.getLocation().add(0.0, 1.0, 0.0), Effect.MOBSPAWNER_FLAMES, 0);
					}
				
				}, 100);
				// The cooldown is 200 ticks (10 seconds), which is 100 ticks after the shield's
				// immunity ends.
				cdc6.add(player);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					@Override
					public void run() {
						cdc6.remove(player);
					}
				
				}, 200);
		
			} else if(cdc6.contains(player)) { player.sendMessage(ChatColor.RED+"Flaming Shield is still on cool down."); }
		}
	}

	/**
	 * This handler identifies the kit's own entities by marker and stops them leaving loot or
	 * experience. The markers are minions by max health 21.0, wolf-bomb wolves by 9.0, and players
	 * by the chestplate name.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		// A minion's drops (its named bow and armor) are cleared, and the entity is removed at
		// once.
		if(event.getEntityType().equals(EntityType.SKELETON) && event.getEntity().getMaxHealth() == 21.0) {
			event.setDroppedExp(0);
			event.getDrops().clear();
			event.getEntity().remove();

		} else if(event.getEntityType().equals(EntityType.PLAYER) && event.getEntity().getEquipment().getChestplate() != null && event.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName() != null && (event.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Wolf Armor") || event.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Skeleton Armor") || event.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Blaze Armor"))) {
			event.setDroppedExp(0);
			event.getDrops().clear();

		} else if(event.getEntityType().equals(EntityType.WOLF) && event.getEntity().getMaxHealth() == 9.0) {
			event.setDroppedExp(0);
			event.getDrops().clear();
			event.getEntity().remove();
		}
	}

	@EventHandler
	public void onPlayerPickup(PlayerPickupItemEvent event) {
		// A kit wearer cannot pick anything up. The item entity is also removed from the world, so
		// the item is destroyed rather than left for someone else.
		if(event.getPlayer().getInventory().getChestplate() != null && event.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName() != null && (event.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Wolf Armor") || event.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Skeleton Armor") || event.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Blaze Armor"))) {
			event.setCancelled(true);
			event.getItem().remove();
			event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.NOTE_BASS, 1.0F, 1.0F);
			event.getPlayer().sendMessage(ChatColor.RED+"You can't pick that up.");
		}
	}

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		Projectile proj = event.getEntity();
		// A projectile's custom name decides which ability triggers. Untagged projectiles match
		// neither branch and pass through unchanged.
		if("wolf".equals(proj.getCustomName())) {
			final Snowball snowball = (Snowball) proj;
			// The wolf spawns where the snowball hit. Its max health of 9.0 lets onEntityDeath
			// strip its drops, and its health starts at 8.0.
			final Wolf w = snowball.getLocation().getWorld().spawn(snowball.getLocation(), Wolf.class);
			w.setBaby();
			w.setMaxHealth(9.0);
			w.setHealth(8.0);
			// This builds a zero-power black-to-white ball firework and seats it on the wolf as a
			// passenger, so the effect rides along with it.
			FireworkEffect effect = FireworkEffect.builder().trail(true).flicker(false).withColor(Color.BLACK).withFade(Color.WHITE).with(FireworkEffect.Type.BALL).build();
			Firework fw = w.getWorld().spawn(w.getLocation(), Firework.class);
			FireworkMeta meta = fw.getFireworkMeta();
			meta.addEffect(effect);
			meta.setPower(0);
			fw.setFireworkMeta(meta);
			w.setPassenger(fw);
			final int[] task = new int[1];
			// Every tick, the wolf's target is cleared so it never attacks. Once the wolf is dead,
			// the task removes the wolf and cancels itself through the array-held id.
			task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				@Override
				public void run() {
					w.setTarget(null);
					if(w.isDead()) {
						w.remove();
						Bukkit.getScheduler().cancelTask(task[0]);
					}
				}
			
			}, 1, 1);
			// After 100 ticks (5 seconds), a wolf that is still alive is killed, and TNT with a
			// zero fuse is spawned where it stands. That TNT is named "wolf", so onEntityExplode
			// replaces the real blast with only an effect.
			Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				@Override
				public void run() {
					// A wolf killed before the 5 seconds are up has health 0.0, so no TNT is
					// spawned for it.
					if(w.getHealth() != 0.0) {
						w.setHealth(0.0);
						Entity tnt = w.getWorld().spawn(w.getLocation(), TNTPrimed.class);
						tnt.setCustomName("wolf");
						((TNTPrimed) tnt).setFuseTicks(0);
					}
				}
			
			}, 100);

		} else if("skeleton".equals(proj.getCustomName())) {
			  // The fireball's own explosion is replaced at the impact point by zero-fuse TNT
			  // tagged "skeleton". onEntityExplode picks up that tag for the blast, and
			  // noFireballFire picks it up for fire.
			  Fireball fireball = (Fireball) proj;
			  Entity tnt = fireball.getWorld().spawn(fireball.getLocation(), TNTPrimed.class);
			  tnt.setCustomName("skeleton");
			  ((TNTPrimed) tnt).setFuseTicks(0);
		}
	}
	
	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent event) {
		// The tests use the constant string first, so a chestplate with no display name compares
		// as not equal instead of failing.
		if(event.getEntity() instanceof Player) {
			Player player = (Player) event.getEntity();
			// Wolf Armor wearers take no fall damage, which covers landing after a Wolf Strike
			// launch.
			if(event.getCause().equals(EntityDamageEvent.DamageCause.FALL) && player.getInventory().getChestplate() != null && (ChatColor.GREEN+"Wolf Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName())) {
				 event.setDamage(0.0);
			}
			// Blaze Armor wearers take no damage from entity explosions.
			if(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) && player.getInventory().getChestplate() != null && (ChatColor.GREEN+"Blaze Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName())) {
				 event.setDamage(0.0);
			}

		} else if(event.getEntity() instanceof Skeleton && ((LivingEntity) event.getEntity()).getNoDamageTicks() > 15) {
			event.setDamage(0.0);
		}
	}
	
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event) {
		// An explosion is cancelled whenever the exploding entity carries either tag. For primed
		// TNT a huge-explosion effect is still shown, so the blast stays visible.
		if("wolf".equals(event.getEntity().getCustomName()) || "skeleton".equals(event.getEntity().getCustomName())) {
			event.setCancelled(true);
			if(event.getEntityType() == EntityType.PRIMED_TNT) {
				event.getEntity().getWorld().playEffect(event.getEntity().getLocation(), Effect.EXPLOSION_HUGE, 1);
			}
		}
	}

	@EventHandler
	public void noFireballFire(BlockIgniteEvent event) {
		Entity fireball = event.getIgnitingEntity();
		// getIgnitingEntity is null for ignitions with no entity source, so the null check must
		// come before reading the name. Only entities named "skeleton" are blocked.
		if(fireball != null && "skeleton".equals(fireball.getCustomName())) {
			event.setCancelled(true);
		}
	}


	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// Clicking any kit item, ability or armor, in any inventory cancels the click, closes the
		// inventory and warns the player. The item therefore cannot be moved, equipped or removed
		// by clicking. The chained null checks stop at empty slots and unnamed items.
		if(event.getCurrentItem() != null && event.getCurrentItem().getItemMeta() != null && event.getCurrentItem().getItemMeta().getDisplayName() != null && (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Wolf Bomb") || event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Wolf Strike") || event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Wolf Armor") || event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Shoot Skeleton Minion") || event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Left-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Shoot Fireball") || event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+"Arrow") || event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Skeleton Armor") || event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Invisible Cloak") || event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Flaming Shield") || event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Blaze Armor"))) {
			  event.setCancelled(true);
			  event.getWhoClicked().closeInventory();
			  ((Player) event.getWhoClicked()).playSound(event.getWhoClicked().getLocation(), Sound.NOTE_BASS, 1.0F, 1.0F);
			  event.getWhoClicked().sendMessage(ChatColor.RED+"You can't move that."); 
		}
	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		// Only the ability items and the yellow "Arrow" are protected from dropping. The armor
		// names are not in this list, and they are covered by onInventoryClick instead.
		if(event.getItemDrop().getItemStack().getItemMeta().getDisplayName() != null && (event.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Wolf Bomb") || event.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Wolf Strike") || event.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Shoot Skeleton Minion") || event.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Left-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Shoot Fireball") || event.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+"Arrow") || event.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Invisible Cloak") || event.getItemDrop().getItemStack().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD+"Right-Click"+ChatColor.RESET+""+ChatColor.BOLD+" - "+ChatColor.GREEN+""+ChatColor.BOLD+"Flaming Shield"))) {
			event.setCancelled(true);
			event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.NOTE_BASS, 1.0F, 1.0F);
			event.getPlayer().sendMessage(ChatColor.RED+"You can't drop that.");
		}
	}

	@EventHandler
	public void onLaunch(ProjectileLaunchEvent event) {
		Projectile proj = event.getEntity();
		// Only arrows with a living shooter continue, because the shooter's equipment is read
		// below.
		if(!(proj instanceof Arrow) || !(proj.getShooter() instanceof LivingEntity)) {
			return;
		}
		final Arrow arrow = (Arrow) proj;
		// Player wearers of Skeleton Armor and minions wearing Skeleton Minion Armor both qualify,
		// since the check goes through LivingEntity equipment.
		if(((LivingEntity) proj.getShooter()).getEquipment().getChestplate() != null && ((LivingEntity) proj.getShooter()).getEquipment().getChestplate().getItemMeta().getDisplayName() != null && (((LivingEntity) proj.getShooter()).getEquipment().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Skeleton Armor") || ((LivingEntity) proj.getShooter()).getEquipment().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Skeleton Minion Armor"))) {
			final int[] task = new int[1];
			// This task spawns coloured dust at the arrow every tick while the arrow is in flight.
			// It cancels itself once the arrow is dead or has landed.
			task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				@Override
				public void run() {
					if(!arrow.isDead() && !arrow.isOnGround()) {
						 arrow.getWorld().playEffect(arrow.getLocation(), Effect.COLOURED_DUST, 1);
					} else {
						Bukkit.getScheduler().cancelTask(task[0]);
					}	
				}

			}, 1, 1);
			final int[] task2 = new int[1];
			// Every 5 ticks while the arrow flies, a bone named "hi" is dropped at its position as
			// a trail. The "hi" name is what the drop handler uses to delete each bone shortly
			// afterwards.
			task2[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				@Override
				public void run() {
					if(!arrow.isDead() && !arrow.isOnGround()) {
						ItemStack bone = new ItemStack(Material.BONE, 1);  
						ItemMeta im = bone.getItemMeta();
						im.setDisplayName("hi");
						bone.setItemMeta(im);
						arrow.getWorld().dropItemNaturally(arrow.getLocation(), bone);  
					} else {
						Bukkit.getScheduler().cancelTask(task2[0]);
					}	
				}

			}, 5, 5);
		}
	}
	
	@EventHandler
	public void drop(ItemSpawnEvent event) {
	    // Any item entity whose stack is named exactly "hi" is removed 5 ticks after it spawns,
	    // wherever it came from. The delay leaves the bone visible briefly as a trail.
	    if("hi".equals(event.getEntity().getItemStack().getItemMeta().getDisplayName())) {
	    	Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				@Override
				public void run() {
					event.getEntity().remove();
				}
	    	
	    	}, 5);
	    }
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		  // This fires only when the damager is the Player itself, so a kit wearer's arrows or TNT
		  // do not trigger it. On such a hit, the player's food level is set to 999999999.
		  if(event.getDamager() instanceof Player && ((Player) event.getDamager()).getInventory().getChestplate() != null && ((Player) event.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName() != null && (((Player) event.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Wolf Armor") || ((Player) event.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Skeleton Armor") || ((Player) event.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN+"Blaze Armor"))) {
			  ((Player) event.getDamager()).setFoodLevel(999999999);
		  }
	 }
	

	// Wolf Bomb
	private List<Player> cdc = new ArrayList<>();
	
	// Wolf Strike
	private List<Player> cdc2 = new ArrayList<>();
	
	// Shoot Fireball
	private List<Player> cdc3 = new ArrayList<>();
	
	// Shoot Skeleton Minion
	private List<Player> cdc4 = new ArrayList<>();
	
	// Invisible Cloak
	private List<Player> cdc5 = new ArrayList<>();
	
	// Flaming Shield
	private List<Player> cdc6 = new ArrayList<>();
}
