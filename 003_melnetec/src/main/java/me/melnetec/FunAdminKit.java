/*
 * Runs three ability kits (wolf, skeleton and blaze) and protects their items. A kit is recognised
 * by the exact display name on the player's chestplate, and an ability item by its material plus
 * its exact colour-coded display name. Clicking with an ability item spawns snowballs, fireballs,
 * arrows, minions or TNT and tags them with custom names ("wolf", "skeleton", "use", "blaze",
 * "blaze2", "ec"); the hit, explode, damage and death handlers later match on those tags. Each
 * ability is throttled by a per-ability player list, and a delayed task removes the player from
 * that list. A placed crystal later explodes into a star named "c", and picking the star up starts
 * a 300-tick kit super ability tracked in cdc7. Every timer runs on the main-thread scheduler with
 * the FunAdmin plugin instance, at 20 ticks per second.
 */
package me.melnetec;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EnderCrystal;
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
import org.bukkit.event.entity.EntityShootBowEvent;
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
import org.bukkit.util.Vector;

public class FunAdminKit implements Listener {
	
	/**
	 * Cooldown lists, one per click ability: cdc is Wolf Bomb (200 ticks), cdc2 is Wolf Strike
	 * (120), cdc3 is Shoot Fireball (200), cdc4 is Shoot Skeleton Minion (460), cdc5 is Flaming
	 * Arrow (260) and cdc6 is Firefly (260). A player is added only when absent and is removed by
	 * that ability's delayed task, so each list holds a player at most once. Membership is tested
	 * with List.contains, which relies on Player equality.
	 */
	private List<Player> cdc = new ArrayList<Player>();
	private List<Player> cdc2 = new ArrayList<Player>();
	private List<Player> cdc3 = new ArrayList<Player>();
	private List<Player> cdc4 = new ArrayList<Player>();
	private List<Player> cdc5 = new ArrayList<Player>();
	private List<Player> cdc6 = new ArrayList<Player>();

	/**
	 * Dispatches on the click action and the held item through a chain of nested else branches, so
	 * at most one ability fires per event. Each test compares the material and the full display
	 * name, colour codes included. Renaming an ability item means changing the same string in this
	 * method, in onInventoryClick, in onItemDrop and in the reward tasks inside onPlayerPickup, or
	 * the item stops working and stops being protected.
	 */
	@EventHandler
	public void onPlayerUse(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// && binds tighter than ||, so the two halves read as "right-click air with the named axe"
		// or "right-click block with the named axe". The halves differ only in the action, and the
		// same pattern repeats for every ability below.
		if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Bomb").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Bomb").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
			if(!cdc.contains(player)) {
				// The snowball appears 3 blocks above the player's feet and moves along the look
				// direction at speed 1. Its custom name "wolf" is the only thing onProjectileHit
				// checks when it turns the snowball into a wolf.
				Entity snowball = player.getWorld().spawn(player.getLocation().add(0, 3, 0), Snowball.class);
				snowball.setCustomName("wolf");
				snowball.setVelocity(player.getLocation().getDirection().multiply(1));
				player.playSound(player.getLocation(), Sound.ENTITY_WOLF_AMBIENT, 1, 2);
				player.sendMessage(ChatColor.BLUE + "Ability> " + ChatColor.GRAY + "You used " + ChatColor.GREEN + "Wolf Bomb" + ChatColor.GRAY + ".");
				// The player joins the list before the removal task is scheduled, so a second
				// click in the same tick already sees the cooldown. The removal runs 200 ticks (10
				// s) later whether or not the player is still online.
				cdc.add(player);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {

					@Override
					public void run() {
						cdc.remove(player);
					}
				}, 200L);
			}else if(cdc.contains(player)){
				player.sendMessage(ChatColor.BLUE + "Recharge> " + ChatColor.GREEN + "Wolf Bomb " + ChatColor.GRAY + "is still on cool down.");
			}
		} else {
			if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_SPADE && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Strike").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_SPADE && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Strike").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
				if(!cdc2.contains(player)) {
					// Launches the player along the look direction at three times unit speed.
					// Potion amplifiers count from zero, so 2 gives Strength III and 3 gives Speed
					// IV, each for 60 ticks (3 s).
					player.setVelocity(player.getLocation().getDirection().multiply(3));
					player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60, 2));
					player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, 3));
					player.playSound(player.getLocation(), Sound.ENTITY_WOLF_AMBIENT, 1, 1);
					player.sendMessage(ChatColor.BLUE + "Ability> " + ChatColor.GRAY + "You used " + ChatColor.GREEN + "Wolf Strike" + ChatColor.GRAY + ".");
					cdc2.add(player);
					// A 120-tick (6 s) cooldown, twice as long as the potion effects it applied.
					Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {

						@Override
						public void run() {
							cdc2.remove(player);
						}
					}, 120L);
				}else if(cdc2.contains(player)){
					player.sendMessage(ChatColor.BLUE + "Recharge> " + ChatColor.GREEN + "Wolf Strike " + ChatColor.GRAY + "is still on cool down.");
				}
			} else{
				// Unlike the other abilities, the fireball bow fires on a left click, in the air
				// or at a block.
				if(event.getAction() == Action.LEFT_CLICK_BLOCK && player.getItemInHand().getType() == Material.BOW && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Left-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Fireball").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.LEFT_CLICK_AIR && player.getItemInHand().getType() == Material.BOW && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Left-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Fireball").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
					if(!cdc3.contains(player)) {
						// The fireball's name "skeleton" ties three handlers together.
						// onProjectileHit spawns zero-fuse TNT named "skeleton" at the impact
						// point, onEntityExplode cancels explosions from entities with that name,
						// and noFireballFire cancels block ignition by anything carrying it.
						Entity fireball = player.getWorld().spawn(player.getLocation().add(0, 3, 0), Fireball.class);
						fireball.setCustomName("skeleton");
						fireball.setVelocity(player.getLocation().getDirection().multiply(1));
						player.playSound(player.getLocation(), Sound.ENTITY_BLAZE_DEATH, 1, 2);
						player.sendMessage(ChatColor.BLUE + "Ability> " + ChatColor.GRAY + "You used " + ChatColor.GREEN + "Shoot Fireball" + ChatColor.GRAY + ".");
						cdc3.add(player);
						Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {

							@Override
							public void run() {
								cdc3.remove(player);
							}
						}, 200L);
					}else if(cdc3.contains(player)){
						player.sendMessage(ChatColor.BLUE + "Recharge> " + ChatColor.GREEN + "Shoot Fireball " + ChatColor.GRAY + "is still on cool down.");
					}
				} else{if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Skeleton Minion").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Skeleton Minion").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
							// This branch runs only when the earlier Wolf Bomb test failed. Both
							// use an iron axe, so the display name alone tells the two abilities
							// apart.
							if(!cdc4.contains(player)) {
								// The minion spawns 1 block above the player and is pushed along
								// the look direction at speed 2.
								final Skeleton skeleton = player.getWorld().spawn(player.getLocation().add(0, 1, 0), Skeleton.class);
								skeleton.setSkeletonType(Skeleton.SkeletonType.NORMAL);
								ItemStack is = new ItemStack(Material.BOW);
								ItemMeta im = is.getItemMeta();
								im.setDisplayName("Bow For Minion");
								is.setItemMeta(im);
								// Helmet, chestplate and leggings share the name "Skeleton Minion
								// Armor". The chestplate copy is the marker read by onEntityDeath
								// (no drops), onLaunch (arrow trail), onEntityDamageByEntity
								// (creatures it hits chase it) and the fall-damage test in
								// onEntityDamageEvent.
								ItemStack is2 = new ItemStack(Material.CHAINMAIL_HELMET);
								ItemMeta im2 = is2.getItemMeta();
								im2.setDisplayName(ChatColor.GREEN + "Skeleton Minion Armor");
								is2.setItemMeta(im2);
								ItemStack is3 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
								ItemMeta im3 = is3.getItemMeta();
								im3.setDisplayName(ChatColor.GREEN + "Skeleton Minion Armor");
								is3.setItemMeta(im3);
								ItemStack is4 = new ItemStack(Material.CHAINMAIL_LEGGINGS);
								ItemMeta im4 = is4.getItemMeta();
								im4.setDisplayName(ChatColor.GREEN + "Skeleton Minion Armor");
								is4.setItemMeta(im4);
								// the boots carry the owner's name so the minion's arrows spare its owner
								ItemStack is5 = new ItemStack(Material.CHAINMAIL_BOOTS);
								ItemMeta im5 = is5.getItemMeta();
								im5.setDisplayName(player.getName());
								is5.setItemMeta(im5);
								skeleton.getEquipment().setItemInHand(is);
								skeleton.getEquipment().setHelmet(is2);
								skeleton.getEquipment().setChestplate(is3);
								skeleton.getEquipment().setLeggings(is4);
								skeleton.getEquipment().setBoots(is5);
								skeleton.setVelocity(player.getLocation().getDirection().multiply(2));
								player.playSound(player.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1, 1);
								// A one-element array lets the anonymous runnable read its own
								// task id. The id is stored when scheduleSyncRepeatingTask
								// returns, and the first run comes a tick later, so task[0] is
								// already set when run() first reads it.
								final int[] task = new int[1];
								task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
									
									@Override
									public void run() {
										// Clears fire every tick and drops the owner as a target
										// before the death check, so the minion never keeps
										// burning and never stays aimed at the player who summoned
										// it.
										skeleton.setFireTicks(0);
										if(skeleton.getTarget() == player) {
											skeleton.setTarget(null);
										}
										if(skeleton.isDead()) {
											Bukkit.getScheduler().cancelTask(task[0]);
											return;
										}else{
											Entity result = null;
											// The nearest-entity search compares squared
											// distances, which keeps the order of plain distances
											// without a square root. Starting at 999999999 means
											// only entities within about 31,623 blocks (its square
											// root) can be chosen.
											double lastDistance = 999999999;
											for (Entity e : skeleton.getWorld().getEntities()) {
												if(skeleton == e) {
													continue;
												}
												double distance = skeleton.getLocation().distanceSquared(e.getLocation());
												if(distance < lastDistance) {
													lastDistance = distance;
													result = e;
												}
											}
											// Only the single nearest entity is tested, and &&
											// binds tighter than ||. It becomes the target either
											// when it is a Creature already targeting the owner,
											// or when it is a living player other than the owner.
											// Example: if a dropped item lies 1 block away and a
											// hostile zombie lies 5 blocks away, the item wins the
											// search, fails both tests, and the target stays
											// unchanged that tick.
											if(!result.isDead() && result != null && result.getType() != EntityType.EXPERIENCE_ORB && result.getWorld() == skeleton.getWorld() && result instanceof Creature && ((Creature)result).getTarget() == player || result.getType() == EntityType.PLAYER && result != player && !result.isDead() && result != skeleton) {
												skeleton.setTarget((LivingEntity) result);
											}
										}
									}
								}, 1, 1);
								// After 400 ticks (20 s) a minion that is still alive is removed.
								// The sound and ten crit effects are played at its last location,
								// which the entity object still reports after remove().
								Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
									
									@Override
									public void run() {
										if(!skeleton.isDead()) {
											skeleton.remove();
											player.playSound(skeleton.getLocation(), Sound.ENTITY_WITHER_HURT, 1, 1);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
											player.getWorld().playEffect(skeleton.getLocation().add(0, 1, 0), Effect.CRIT, 200);
										}else{
											if(skeleton.isDead()) {
												return;
											}
										}
									}
								}, 400L);
								player.sendMessage(ChatColor.BLUE + "Ability> " + ChatColor.GRAY + "You used " + ChatColor.GREEN + "Shoot Skeleton Minion" + ChatColor.GRAY + ".");
								// The cooldown is 460 ticks (23 s), 60 ticks longer than the
								// minion's 400-tick life. A new minion can therefore be summoned
								// no sooner than 3 s after the old one despawns.
								cdc4.add(player);
								Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {

									@Override
									public void run() {
										cdc4.remove(player);
									}
								}, 460L);
							}else if(cdc4.contains(player)){
								player.sendMessage(ChatColor.BLUE + "Recharge> " + ChatColor.GREEN + "Shoot Skeleton Minion " + ChatColor.GRAY + "is still on cool down.");
							}
						}else{
							if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_SWORD && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Flaming Arrow").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_SWORD && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Flaming Arrow").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
								if(!cdc5.contains(player)) {
									// The arrow starts 3 blocks above the player at speed 2 and
									// carries the name "use". onEntityDamageByEntity acts on that
									// name when the arrow strikes an entity, and task2 below acts
									// on it when the arrow lands.
									final Arrow arrow = player.getWorld().spawn(player.getLocation().add(0, 3, 0), Arrow.class);
									arrow.setCustomName("use");
									arrow.setVelocity(player.getLocation().getDirection().multiply(2));
									final int[] task = new int[1];
									// Every 3 ticks while the arrow exists, a power-0 firework
									// with a red-to-yellow ball is spawned at the arrow and
									// detonated one tick later. This leaves a trail of bursts
									// along the flight path, and the task cancels itself once the
									// arrow is dead.
									task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
										
										@Override
										public void run() {
											if(!arrow.isDead()) {
												FireworkEffect effect = FireworkEffect.builder().trail(true).withColor(Color.RED).withFade(Color.YELLOW).with(FireworkEffect.Type.BALL).build();
												final Firework fw = arrow.getWorld().spawn(arrow.getLocation(), Firework.class);
												FireworkMeta meta = fw.getFireworkMeta();
												meta.addEffect(effect);
												meta.setPower(0);
												fw.setFireworkMeta(meta);
												Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
													
													@Override
													public void run() {
														fw.detonate();
													}
												}, 1L);
											}else{
												if(arrow.isDead()) {
													Bukkit.getScheduler().cancelTask(task[0]);
													return;
												}
											}
										}
									}, 3, 3);
									final int[] task2 = new int[1];
									// Checks every tick whether the arrow has landed. On landing
									// it removes the arrow and spawns zero-fuse TNT named "blaze"
									// 1 block up, plus a huge explosion effect. The "use" check
									// makes the burst happen once: an arrow that already hit an
									// entity was renamed "Flaming Arrow" and is skipped. After
									// remove(), isDead() is true on the next tick, so the task
									// cancels itself.
									task2[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
										
										@Override
										public void run() {
											if(arrow.isDead()) {
												Bukkit.getScheduler().cancelTask(task2[0]);
											}
											if(arrow.isOnGround()) {
												if(!arrow.isDead() && "use".equals(arrow.getName())) {
													arrow.remove();
													Entity tnt = arrow.getWorld().spawn(arrow.getLocation().add(0, 1, 0), TNTPrimed.class);
													tnt.setCustomName("blaze");
													((TNTPrimed)tnt).setFuseTicks(0);
													tnt.getWorld().playEffect(tnt.getLocation(), Effect.EXPLOSION_HUGE, 200);
												}	
											}
										}
									}, 1, 1);
									player.sendMessage(ChatColor.BLUE + "Ability> " + ChatColor.GRAY + "You used " + ChatColor.GREEN + "Flaming Arrow" + ChatColor.GRAY + ".");
									// Blocks Flaming Arrow for 260 ticks (13 s).
									cdc5.add(player);
									Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {

										@Override
										public void run() {
											cdc5.remove(player);
										}
									}, 260L);
								}else if(cdc5.contains(player)){
									player.sendMessage(ChatColor.BLUE + "Recharge> " + ChatColor.GREEN + "Flaming Arrow " + ChatColor.GRAY + "is still on cool down.");
								}
							}else{
								if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Firefly").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.IRON_AXE && (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Firefly").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
									if(!cdc6.contains(player)) {
										player.playSound(player.getLocation(), Sound.ENTITY_BLAZE_AMBIENT, 1, 1);
										player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 200);
										// hidden armor stand far above the player serves as the ability's state flag
										final ArmorStand as = player.getLocation().getWorld().spawn(player.getLocation().add(0, 999999999, 0), ArmorStand.class);
										as.setVisible(false);
										// The four repeating tasks below share one timeline,
										// driven by the armor stand. From tick 0 to 40 the stand
										// has no name: the player hovers, velocity held at zero,
										// with orange bursts every 3 ticks. From tick 40 to 70 the
										// name is "run": the player dashes along the look
										// direction each tick with red bursts and sound, and
										// "blaze2" TNT drops every 10 ticks. At tick 70 the stand
										// is removed, and each task cancels itself once it no
										// longer finds the stand in the world.
										final int[] task = new int[1];
										task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
											
											@Override
											public void run() {
												// Whether the stand is still in the world's entity
												// list is the liveness test, and its custom name
												// selects the phase. Each tick this scans the full
												// entity list of the player's world.
												if(player.getWorld().getEntities().contains(as) && "run".equals(as.getCustomName())) {
													// Flight permission is set again every tick with
													// flying kept off. The delayed task at tick 75
													// withdraws it, 5 ticks after the stand is gone.
													player.setVelocity(player.getLocation().getDirection());
													player.setAllowFlight(true);
													player.setFlying(false);
													player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 200);
												}else{
													if(player.getWorld().getEntities().contains(as) && !"run".equals(as.getCustomName())) {
														player.setVelocity(new Vector().zero());
														player.setAllowFlight(true);
														player.setFlying(false);
														player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 200);
													}else{
														if(player.getWorld().getEntities().contains(as)) {
															return;
														}
														Bukkit.getScheduler().cancelTask(task[0]);
													}
												}
											}
										}, 1, 1);
										final int[] task2 = new int[1];
										task2[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
											
											@Override
											public void run() {
												// Hover phase only: an orange burst firework 1 block
												// below the player every 3 ticks, detonated 5 ticks
												// after it spawns.
												if(player.getWorld().getEntities().contains(as) && !"run".equals(as.getCustomName())) {
													FireworkEffect effect = FireworkEffect.builder().withColor(Color.ORANGE).with(FireworkEffect.Type.BURST).build();
													final Firework fw = player.getWorld().spawn(player.getLocation().subtract(0, 1, 0), Firework.class);
													FireworkMeta meta = fw.getFireworkMeta();
													meta.addEffect(effect);
													meta.setPower(0);
													fw.setFireworkMeta(meta);
													Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
														
														@Override
														public void run() {
															fw.detonate();
														}
													}, 5L);
												}else{
													// In the dash phase the stand still exists but is
													// named "run". The task returns without acting and
													// waits, cancelling only after the stand is removed.
													if(player.getWorld().getEntities().contains(as)) {
														return;
													}
													Bukkit.getScheduler().cancelTask(task2[0]);
												}
											}
										}, 3, 3);
										final int[] task3 = new int[1];
										task3[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
											
											@Override
											public void run() {
												// Dash phase only: an explosion sound and a red
												// burst under the player every tick.
												if(player.getWorld().getEntities().contains(as) && "run".equals(as.getCustomName())) {
													player.playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
													FireworkEffect effect = FireworkEffect.builder().withColor(Color.RED).with(FireworkEffect.Type.BURST).build();
													final Firework fw = player.getWorld().spawn(player.getLocation().subtract(0, 1, 0), Firework.class);
													FireworkMeta meta = fw.getFireworkMeta();
													meta.addEffect(effect);
													meta.setPower(0);
													fw.setFireworkMeta(meta);
													Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
														
														@Override
														public void run() {
															fw.detonate();
														}
													}, 1L);
												}else{
													// Before tick 40 the stand exists without the "run"
													// name, so this task idles rather than cancelling.
													if(player.getWorld().getEntities().contains(as)) {
														return;
													}
													Bukkit.getScheduler().cancelTask(task3[0]);
												}
											}
										}, 1, 1);
										final int[] task4 = new int[1];
										task4[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
											
											@Override
											public void run() {
												if(player.getWorld().getEntities().contains(as) && "run".equals(as.getCustomName())) {
													// Zero-fuse TNT named "blaze2" at the player's feet
													// every 10 ticks of the dash, three times in the
													// 30-tick window. onEntityExplode cancels events for
													// that name, and onEntityDamageEvent cancels
													// explosion damage to Blaze Armor wearers.
													Entity tnt = player.getWorld().spawn(player.getLocation(), TNTPrimed.class);
													tnt.setCustomName("blaze2");
													((TNTPrimed)tnt).setFuseTicks(0);
												}else{
													if(player.getWorld().getEntities().contains(as)) {
														return;
													}
													Bukkit.getScheduler().cancelTask(task4[0]);
												}
											}
										}, 10, 10);
										// Marks the start of the dash phase at tick 40. Every task
										// that tests for "run" switches behaviour on its next run.
										Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
											
											@Override
											public void run() {
												as.setCustomName("run");
												as.setCustomNameVisible(false);
											}
										}, 40L);
										// Ends the ability at tick 70 by removing the stand. This
										// is the only thing that lets all four repeating tasks
										// cancel themselves.
										Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
											
											@Override
											public void run() {
												as.remove();
											}
										}, 70L);
										Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
											
											@Override
											public void run() {
												player.setAllowFlight(false);
											}
										}, 75L);
										player.sendMessage(ChatColor.BLUE + "Ability> " + ChatColor.GRAY + "You used " + ChatColor.GREEN + "Firefly" + ChatColor.GRAY + ".");
										// Blocks Firefly for 260 ticks (13 s), well after the
										// 75-tick effect has ended.
										cdc6.add(player);
										Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {

											@Override
											public void run() {
												cdc6.remove(player);
											}
										}, 260L);
									}else if(cdc6.contains(player)){
										player.sendMessage(ChatColor.BLUE + "Recharge> " + ChatColor.GREEN + "Firefly " + ChatColor.GRAY + "is still on cool down.");
									}
								}else{
									// The crystal item has no cooldown list. Using it consumes the
									// item, so the next click finds nothing to match.
									if(event.getAction() == Action.RIGHT_CLICK_AIR && player.getItemInHand().getType() == Material.NETHER_STAR && (ChatColor.RESET.toString() + ChatColor.BOLD + "Spawn " + ChatColor.GREEN + ChatColor.BOLD + "Smash " + ChatColor.YELLOW + ChatColor.BOLD + "Crystal").equals(player.getItemInHand().getItemMeta().getDisplayName()) || event.getAction() == Action.RIGHT_CLICK_BLOCK && player.getItemInHand().getType() == Material.NETHER_STAR && (ChatColor.RESET.toString() + ChatColor.BOLD + "Spawn " + ChatColor.GREEN + ChatColor.BOLD + "Smash " + ChatColor.YELLOW + ChatColor.BOLD + "Crystal").equals(player.getItemInHand().getItemMeta().getDisplayName())) {
										// Takes the held crystal out of the inventory before
										// anything is scheduled.
										player.getInventory().removeItem(player.getInventory().getItemInHand());
										// The location is captured now, so the crystal appears
										// where the player stood when using the item, not where
										// they are 30 s later.
										final Location loc = player.getLocation();
										// 600 ticks is 30 s, the delay announced in the broadcast
										// below.
										Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
											
											@Override
											public void run() {
												final EnderCrystal ec = loc.getWorld().spawn(loc, EnderCrystal.class);
												// The name "ec" links the crystal to
												// onEntityExplode, which turns its explosion into a
												// dropped star named "c", and to onEntityDamage,
												// which cancels damage dealt by any entity with that
												// name.
												ec.setCustomName("ec");
												final int[] task = new int[1];
												// Plays particles above the crystal every tick until
												// it is dead. onEntityExplode removes it, which ends
												// this task.
												task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
													
													@Override
													public void run() {
														if(!ec.isDead()) {
															ec.getWorld().playEffect(ec.getLocation().add(0, 2, 0), Effect.FLYING_GLYPH, 200);
															ec.getWorld().playEffect(ec.getLocation().add(0, 1.5, 0), Effect.FLYING_GLYPH, 200);
															ec.getWorld().playEffect(ec.getLocation().add(0, .75, 0), Effect.POTION_SWIRL, 200);
															ec.getWorld().playEffect(ec.getLocation().add(0, .75, 0), Effect.POTION_SWIRL, 200);
															ec.getWorld().playEffect(ec.getLocation().add(0, .75, 0), Effect.POTION_SWIRL, 200);
														}else{
															Bukkit.getScheduler().cancelTask(task[0]);
														}
													}
												}, 1, 1);
												// One-time arrival effects: visual-only lightning, a
												// huge explosion effect and many lava pops at the
												// crystal.
												ec.getWorld().strikeLightningEffect(ec.getLocation());
												ec.getWorld().playEffect(ec.getLocation(), Effect.EXPLOSION_HUGE, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												ec.getWorld().playEffect(ec.getLocation(), Effect.LAVA_POP, 200);
												Bukkit.broadcastMessage(ChatColor.GOLD.toString() + ChatColor.BOLD + "Smash Crystal spawned!");
											}
										}, 600L);
										Bukkit.broadcastMessage(ChatColor.GREEN + player.getName() + " has placed a " + ChatColor.BLUE + ChatColor.BOLD + "Spawn Smash Crystal" + ChatColor.GREEN + " at their location! It will arive in 30 seconds.");
									}
								}
							}
						}
				}
			}
		}
	}
	
	/**
	 * Cleans up after deaths in three cases, tested in order: skeleton minions, players wearing a
	 * kit chestplate, and Wolf Bomb wolves.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event){
		// A skeleton whose chestplate carries the minion armor name drops no XP or items, and its
		// body is removed at once.
		if(event.getEntityType().equals(EntityType.SKELETON) && event.getEntity().getEquipment().getChestplate() != null && (ChatColor.GREEN + "Skeleton Minion Armor").equals(event.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName())){
			event.setDroppedExp(0);
			event.getDrops().clear();
			event.getEntity().remove();
		}else if (event.getEntityType().equals(EntityType.PLAYER) && event.getEntity().getEquipment().getChestplate() != null && ((ChatColor.GREEN + "Wolf Armor").equals(event.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName())|| (ChatColor.GREEN + "Skeleton Armor").equals(event.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Blaze Armor").equals(event.getEntity().getEquipment().getChestplate().getItemMeta().getDisplayName()))){
			// A player in any of the three kits drops no XP and no items, so kit items never land
			// on the ground at death.
			event.setDroppedExp(0);
			event.getDrops().clear();
		}else if(event.getEntityType().equals(EntityType.WOLF) && event.getEntity().getMaxHealth() == 9.0) {
			event.setDroppedExp(0);
			event.getDrops().clear();
			event.getEntity().remove();
		}
	}
	
	/**
	 * Players currently inside a smash-crystal super ability. A player is added when claiming the
	 * star and removed by that kit's 300-tick ending task.
	 */
	private List<Player> cdc7 = new ArrayList<Player>();
	
	/**
	 * Controls item pickup for kit players and turns the star named "c" into a super ability. The
	 * two top-level ifs are independent, so both can act on the same event.
	 */
	@EventHandler
	public void onPlayerPickup(PlayerPickupItemEvent event){
		// A player in cdc7 with no chestplate can pick up nothing. The Ghost ability strips all
		// armor, so this holds for its whole duration. The item entity is deleted rather than left
		// on the ground.
		if(cdc7.contains(event.getPlayer()) && event.getPlayer().getInventory().getChestplate() == null){
			event.setCancelled(true);
			event.getItem().remove();
			event.getPlayer().sendMessage(ChatColor.RED + "You can't pick that up.");
		}if(event.getPlayer().getInventory().getChestplate() != null && ((ChatColor.GREEN + "Wolf Armor").equals(event.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Skeleton Armor").equals(event.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Blaze Armor").equals(event.getPlayer().getInventory().getChestplate().getItemMeta().getDisplayName()))) {
			final Player player = event.getPlayer();
			if(!"c".equals(event.getItem().getItemStack().getItemMeta().getDisplayName()) ) {
				event.setCancelled(true);
				event.getItem().remove();
				player.sendMessage(ChatColor.RED + "You can't pick that up.");
			}else if(event.getItem().getItemStack().getItemMeta().getDisplayName().equals("c")){
				// Cancels the pickup and deletes the star so it never reaches the inventory. The
				// matching kit block then clears the inventory and puts back that kit's named
				// armor.
				event.setCancelled(true);
				event.getItem().remove();
				// Wolf kit: only chestplate and leggings are restored. The Wolf Bomb and Wolf
				// Strike tools are returned by the task that ends Frenzy.
				if(player.getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Wolf Armor")) {
					player.getInventory().clear();
					ItemStack is3 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
					ItemMeta im3 = is3.getItemMeta();
					im3.setDisplayName(ChatColor.GREEN + "Wolf Armor");
					is3.setItemMeta(im3);
					ItemStack is4 = new ItemStack(Material.CHAINMAIL_LEGGINGS);
					ItemMeta im4 = is4.getItemMeta();
					im4.setDisplayName(ChatColor.GREEN + "Wolf Armor");
					is4.setItemMeta(im4);
					player.getInventory().setChestplate(is3);
					player.getInventory().setLeggings(is4);
				}
				// Skeleton kit: all four pieces are restored here, but the Ghost block further
				// down removes them again.
				if(player.getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Skeleton Armor")) {
					player.getInventory().clear();
					ItemStack is4 = new ItemStack(Material.CHAINMAIL_HELMET);
					ItemMeta im4 = is4.getItemMeta();
					im4.setDisplayName(ChatColor.GREEN + "Skeleton Armor");
					is4.setItemMeta(im4);
					ItemStack is5 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
					ItemMeta im5 = is5.getItemMeta();
					im5.setDisplayName(ChatColor.GREEN + "Skeleton Armor");
					is5.setItemMeta(im5);
					ItemStack is6 = new ItemStack(Material.CHAINMAIL_LEGGINGS);
					ItemMeta im6 = is6.getItemMeta();
					im6.setDisplayName(ChatColor.GREEN + "Skeleton Armor");
					is6.setItemMeta(im6);
					ItemStack is7 = new ItemStack(Material.CHAINMAIL_BOOTS);
					ItemMeta im7 = is7.getItemMeta();
					im7.setDisplayName(ChatColor.GREEN + "Skeleton Armor");
					is7.setItemMeta(im7);
					player.getInventory().setHelmet(is4);
					player.getInventory().setChestplate(is5);
					player.getInventory().setLeggings(is6);
					player.getInventory().setBoots(is7);
				}
				// Blaze kit: chestplate, leggings and boots. The Flaming Arrow and Firefly tools
				// come back when Phoenix ends.
				if(player.getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Blaze Armor")) {
					player.getInventory().clear();
					ItemStack is3 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
					ItemMeta im3 = is3.getItemMeta();
					im3.setDisplayName(ChatColor.GREEN + "Blaze Armor");
					is3.setItemMeta(im3);
					ItemStack is4 = new ItemStack(Material.CHAINMAIL_LEGGINGS);
					ItemMeta im4 = is4.getItemMeta();
					im4.setDisplayName(ChatColor.GREEN + "Blaze Armor");
					is4.setItemMeta(im4);
					ItemStack is5 = new ItemStack(Material.CHAINMAIL_BOOTS);
					ItemMeta im5 = is5.getItemMeta();
					im5.setDisplayName(ChatColor.GREEN + "Blaze Armor");
					is5.setItemMeta(im5);
					player.getInventory().setChestplate(is3);
					player.getInventory().setLeggings(is4);
					player.getInventory().setBoots(is5);
				}
				// The lightning is a visual effect only. Adding the player to cdc7 here is what
				// arms the no-pickup rule during the ability.
				player.getWorld().strikeLightningEffect(player.getLocation());
				cdc7.add(player);
				// Frenzy gives Speed amplifier 10 and Strength amplifier 5 with durations long
				// enough to last until the ending task strips them after 300 ticks (15 s).
				if(player.getInventory().getChestplate().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Wolf Armor")) {
					player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 10));
					player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999999, 5));
					// A plain final int is enough here, because only the separate ending task
					// reads the id, and that task is scheduled after this assignment.
					final int task = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
						
						@Override
						public void run() {
							player.getWorld().playEffect(player.getLocation().add(0, 1, 0), Effect.CRIT, 200);
							player.getWorld().playEffect(player.getLocation().add(0, 1, 0), Effect.MAGIC_CRIT, 200);
						}
					}, 1L, 1L);
					Bukkit.broadcastMessage(ChatColor.AQUA.toString() + ChatColor.BOLD + "Wolf - " + player.getName() + ChatColor.RESET + ChatColor.RED + ChatColor.BOLD + " used Smash Crystal: " + ChatColor.GOLD + ChatColor.BOLD + "Frenzy");
					// After 300 ticks the wolf tools are given back, the particle task is
					// cancelled, and every active potion effect is removed, including any the
					// player had from elsewhere. The player then leaves cdc7.
					Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
						
						@Override
						public void run() {
							ItemStack is = new ItemStack(Material.IRON_AXE);
							ItemMeta im = is.getItemMeta();
							im.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Bomb");
							is.setItemMeta(im);
							ItemStack is2 = new ItemStack(Material.IRON_SPADE);
							ItemMeta im2 = is2.getItemMeta();
							im2.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Strike");
							is2.setItemMeta(im2);
							player.getInventory().addItem(is);
							player.getInventory().addItem(is2);
							Bukkit.getScheduler().cancelTask(task);
							for (PotionEffect effect : player.getActivePotionEffects()){
								player.removePotionEffect(effect.getType());
							}
							cdc7.remove(player);
						}
					}, 300L);
				}
			}
			// Runs after the Skeleton branch above has re-equipped the armor. Ghost then clears
			// all four armor slots, which leaves the chestplate null and lets the cdc7 check at
			// the top of this method block pickups. It grants Speed amplifier 15, invisibility and
			// flight.
			if((ChatColor.GREEN + "Skeleton Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName()) && "c".equals(event.getItem().getItemStack().getItemMeta().getDisplayName())) {
				player.getInventory().setHelmet(null);
				player.getInventory().setChestplate(null);
				player.getInventory().setLeggings(null);
				player.getInventory().setBoots(null);
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 15));
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 999999999, 1));
				player.setAllowFlight(true);
				Bukkit.broadcastMessage(ChatColor.BLUE.toString() + ChatColor.BOLD + "Skeleton - " + player.getName() + ChatColor.RESET + ChatColor.RED + ChatColor.BOLD + " used Smash Crystal: " + ChatColor.GOLD + ChatColor.BOLD + "Ghost");
				// After 300 ticks (15 s) the skeleton tools, a named arrow and the full armor set
				// are restored. Flight is turned off, all potion effects are removed, and the
				// player leaves cdc7.
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					
					@Override
					public void run() {
						ItemStack is = new ItemStack(Material.IRON_AXE);
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Skeleton Minion");
						is.setItemMeta(im);
						ItemStack is2 = new ItemStack(Material.BOW);
						ItemMeta im2 = is2.getItemMeta();
						im2.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Left-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Fireball");
						is2.setItemMeta(im2);
						ItemStack is3 = new ItemStack(Material.ARROW);
						ItemMeta im3 = is3.getItemMeta();
						im3.setDisplayName(ChatColor.YELLOW + "Arrow");
						is3.setItemMeta(im3);
						ItemStack is4 = new ItemStack(Material.CHAINMAIL_HELMET);
						ItemMeta im4 = is4.getItemMeta();
						im4.setDisplayName(ChatColor.GREEN + "Skeleton Armor");
						is4.setItemMeta(im4);
						ItemStack is5 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
						ItemMeta im5 = is5.getItemMeta();
						im5.setDisplayName(ChatColor.GREEN + "Skeleton Armor");
						is5.setItemMeta(im5);
						ItemStack is6 = new ItemStack(Material.CHAINMAIL_LEGGINGS);
						ItemMeta im6 = is6.getItemMeta();
						im6.setDisplayName(ChatColor.GREEN + "Skeleton Armor");
						is6.setItemMeta(im6);
						ItemStack is7 = new ItemStack(Material.CHAINMAIL_BOOTS);
						ItemMeta im7 = is7.getItemMeta();
						im7.setDisplayName(ChatColor.GREEN + "Skeleton Armor");
						is7.setItemMeta(im7);
						player.getInventory().addItem(is);
						player.getInventory().addItem(is2);
						player.getInventory().addItem(is3);
						player.getInventory().setHelmet(is4);
						player.getInventory().setChestplate(is5);
						player.getInventory().setLeggings(is6);
						player.getInventory().setBoots(is7);
						player.setAllowFlight(false);
						for (PotionEffect effect : player.getActivePotionEffects()){
							player.removePotionEffect(effect.getType());
						}
						cdc7.remove(player);	
					}
				}, 300L);
			}
			// Phoenix skips Firefly's hover phase. The stand is named "run" from the start, so the
			// dash and TNT tasks act at once and keep going until the stand is removed at tick
			// 300.
			if(player.getInventory().getChestplate() != null && (ChatColor.GREEN + "Blaze Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName()) && "c".equals(event.getItem().getItemStack().getItemMeta().getDisplayName())) {
				final ArmorStand as = player.getLocation().getWorld().spawn(player.getLocation().add(0, 999999999, 0), ArmorStand.class);
				as.setVisible(false);
				as.setCustomName("run");
				as.setCustomNameVisible(false);
				final int[] task = new int[1];
				// Every tick while the stand exists: flame particles, a dash along the look
				// direction, flight allowed with flying off, an explosion sound and a red burst
				// detonated one tick later.
				task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					
					@Override
					public void run() {
						if(player.getWorld().getEntities().contains(as)) {
							player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 200);
							player.setVelocity(player.getLocation().getDirection());
							player.setAllowFlight(true);
							player.setFlying(false);
							player.playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
							FireworkEffect effect = FireworkEffect.builder().withColor(Color.RED).with(FireworkEffect.Type.BURST).build();
							final Firework fw = player.getWorld().spawn(player.getLocation().subtract(0, 1, 0), Firework.class);
							FireworkMeta meta = fw.getFireworkMeta();
							meta.addEffect(effect);
							meta.setPower(0);
							fw.setFireworkMeta(meta);
							Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
								
								@Override
								public void run() {
									fw.detonate();
								}
							}, 1L);
						}else{
							if(player.getWorld().getEntities().contains(as)) {
								return;
							}
							Bukkit.getScheduler().cancelTask(task[0]);
						}
					}
				}, 1, 1);
				final int[] task2 = new int[1];
				// A zero-fuse "blaze2" TNT every 10 ticks, about 30 over the 300-tick ability.
				// Blaze Armor wearers take no explosion damage under onEntityDamageEvent.
				task2[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					
					@Override
					public void run() {
						if(player.getWorld().getEntities().contains(as) && "run".equals(as.getCustomName())) {
							Entity tnt = player.getWorld().spawn(player.getLocation(), TNTPrimed.class);
							tnt.setCustomName("blaze2");
							((TNTPrimed)tnt).setFuseTicks(0);
						}else{
							if(player.getWorld().getEntities().contains(as)) {
								return;
							}
							Bukkit.getScheduler().cancelTask(task2[0]);
						}
					}
				}, 10, 10);
				Bukkit.broadcastMessage(ChatColor.RED.toString() + ChatColor.BOLD + "Blaze - " + player.getName() + ChatColor.RESET + ChatColor.RED + ChatColor.BOLD + " used Smash Crystal: " + ChatColor.GOLD + ChatColor.BOLD + "Phoenix");
				// At tick 300 the stand is removed, which lets both repeating tasks cancel
				// themselves. The blaze tools are given back and the player leaves cdc7.
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					
					@Override
					public void run() {
						as.remove();
						ItemStack is = new ItemStack(Material.IRON_SWORD);
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Flaming Arrow");
						is.setItemMeta(im);
						ItemStack is2 = new ItemStack(Material.IRON_AXE);
						ItemMeta im2 = is2.getItemMeta();
						im2.setDisplayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Firefly");
						is2.setItemMeta(im2);
						player.getInventory().addItem(is);
						player.getInventory().addItem(is2);
						cdc7.remove(player);	
					}
				}, 300L);
				// Flight is withdrawn 5 ticks after the stand is gone, once the dash task has
				// stopped setting it again.
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					
					@Override
					public void run() {
						player.setAllowFlight(false);
					}
				}, 305L);
			}
		}
	}
	
	/**
	 * Turns tagged projectiles into their effects when they hit: "wolf" snowballs become a homing
	 * wolf, and "skeleton" fireballs become a zero-fuse TNT.
	 */
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		Projectile proj = event.getEntity();
		if("wolf".equals(proj.getCustomName())) {
			Snowball snowball = (Snowball) proj;
			// A baby wolf appears where the snowball hit. Max health 9.0 is the marker
			// onEntityDeath uses to clear its drops and remove its body.
			final Wolf w = snowball.getLocation().getWorld().spawn(snowball.getLocation(), Wolf.class);
			w.setBaby();
			w.setMaxHealth(9.0);
			FireworkEffect effect = FireworkEffect.builder().trail(true).flicker(false).withColor(Color.BLACK).withFade(Color.WHITE).with(FireworkEffect.Type.BALL).build();
			final Firework fw = w.getWorld().spawn(w.getLocation(), Firework.class);
			FireworkMeta meta = fw.getFireworkMeta();
			meta.addEffect(effect);
			meta.setPower(0);
			fw.setFireworkMeta(meta);
			final int[] task = new int[1];
			// Clears the wolf's target every tick, so vanilla targeting never steers it. When the
			// wolf dies it is removed and this task cancelled.
			task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				
				@Override
				public void run() {
					w.setTarget(null);
					if(w.isDead()) {
						w.remove();
						Bukkit.getScheduler().cancelTask(task[0]);
					}
				}
			}, 1L, 1L);
			final int[] task2 = new int[1];
			// Each tick the wolf moves at speed 1.5 toward the nearest player in its world, chosen
			// by squared distance, through FunAdminAPI.livingEntityMove. The thrower counts as a
			// player too, so the wolf heads for them if they are the closest.
			task2[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				
				@Override
				public void run() {
					if(w.isDead()) {
						Bukkit.getScheduler().cancelTask(task2[0]);
						return;
					}else{
						Player result = null;
						double lastDistance = 999999999;
						for (Player p : w.getWorld().getPlayers()) {
							if(w == p) {
								continue;
							}
							double distance = w.getLocation().distanceSquared(p.getLocation());
							if(distance < lastDistance) {
								lastDistance = distance;
								result = p;
							}
						}
						if(result != null && !result.isDead() && result.getType() == EntityType.PLAYER) {
							FunAdminAPI.livingEntityMove(w, result.getLocation(), 1.5F);
						}
					}
				}
			}, 1, 1);
			// The black-to-white firework spawned with the wolf is detonated one tick later as a
			// burst at the spawn point.
			Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				
				@Override
				public void run() {
					fw.detonate();
				}
			}, 1L);
			// After 100 ticks (5 s) a wolf with non-zero health is killed, and zero-fuse TNT named
			// "wolf" is spawned where it stood. onEntityExplode cancels that event and plays a
			// huge explosion effect instead.
			Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				
				@Override
				public void run() {
					if(w.getHealth() != 0) {
						w.setHealth(0);
						Entity tnt = w.getWorld().spawn(w.getLocation(), TNTPrimed.class);
						tnt.setCustomName("wolf");
						((TNTPrimed)tnt).setFuseTicks(0);
					}
				}
			}, 100L);
		}
		else if("skeleton".equals(proj.getCustomName())) {
			// The cast holds because only the fireball ability uses the "skeleton" name on a
			// projectile. The zero-fuse TNT it spawns carries the same name, so onEntityExplode
			// treats it the same way.
			Fireball fireball = (Fireball) proj;
			Entity tnt = fireball.getWorld().spawn(fireball.getLocation(), TNTPrimed.class);
			tnt.setCustomName("skeleton");
			((TNTPrimed)tnt).setFuseTicks(0);
		}
	}
	
	/**
	 * Handles arrow hits in three ways: Flaming Arrow direct hits, sparing a shooter's named
	 * owner, and making creatures chase a minion that shot them.
	 */
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if(event.getDamager().getType() == EntityType.ARROW && "use".equals(event.getDamager().getCustomName())) {
			// The rename stops the landing task in onPlayerUse from also matching "use", so an
			// arrow that hits an entity bursts only once. The zero-fuse "blaze" TNT and a huge
			// explosion effect follow at the point of impact.
			event.getDamager().setCustomName("Flaming Arrow");
			Entity tnt = event.getDamager().getWorld().spawn(event.getDamager().getLocation(), TNTPrimed.class);
			tnt.setCustomName("blaze");
			((TNTPrimed)tnt).setFuseTicks(0);
			tnt.getWorld().playEffect(tnt.getLocation(), Effect.EXPLOSION_HUGE, 200);
		}else{
			// An arrow from a living shooter whose boots' display name equals the victim's name
			// does no damage. A minion's boots carry its owner's name, so its arrows spare that
			// owner.
			if(event.getDamager().getType().equals(EntityType.ARROW) && ((Arrow) event.getDamager()).getShooter() instanceof LivingEntity) {
				Arrow arrow = (Arrow) event.getDamager();
				if(((LivingEntity) arrow.getShooter()).getEquipment().getBoots() != null && event.getEntity().getName().equals(((LivingEntity) arrow.getShooter()).getEquipment().getBoots().getItemMeta().getDisplayName())) {
					event.setCancelled(true);
				}else{
					if(event.getDamager().getType() == EntityType.ARROW) {
						// A Creature hit by a minion's arrow gets two tick tasks. One forces it to
						// target the minion and walk toward it at speed 1 every tick. The other
						// cancels both once the minion is dead. Every qualifying hit starts a new
						// pair of tasks.
						if(((LivingEntity) arrow.getShooter()).getEquipment().getChestplate() != null && (ChatColor.GREEN + "Skeleton Minion Armor").equals(((LivingEntity) arrow.getShooter()).getEquipment().getChestplate().getItemMeta().getDisplayName()) && event.getEntity() instanceof Creature) {
							final Skeleton skeleton = (Skeleton) arrow.getShooter();
							final int task = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
								
								@Override
								public void run() {
									((Creature)event.getEntity()).setTarget(skeleton);
									FunAdminAPI.livingEntityMove((LivingEntity) event.getEntity(), skeleton.getLocation(), 1F);
								}
							}, 1L, 1L);
							final int[] task2 = new int[1];
							task2[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
								
								@Override
								public void run() {
									if(skeleton.isDead() && !"Dead".equals(skeleton.getCustomName())) {
										skeleton.setCustomName("dead");
										Bukkit.getScheduler().cancelTask(task);
										Bukkit.getScheduler().cancelTask(task2[0]);
									}
								}
							}, 1L, 1L);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Cancels fall damage for players whose chestplate carries the Wolf Armor or minion armor
	 * name. Cancels entity-explosion damage, such as the kits' own zero-fuse TNT, for Blaze Armor
	 * wearers.
	 */
	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent event) {
		if(event.getEntity() instanceof Player) {
			Player player = (Player)event.getEntity();
			if(player.getInventory().getChestplate() != null && (event.getCause().equals(EntityDamageEvent.DamageCause.FALL) && (ChatColor.GREEN + "Wolf Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName()) || event.getCause().equals(EntityDamageEvent.DamageCause.FALL) && (ChatColor.GREEN + "Skeleton Minion Armor").equals(player.getEquipment().getChestplate().getItemMeta().getDisplayName()))) {
				event.setCancelled(true);
			}
			if(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) && player.getInventory().getChestplate() != null && (ChatColor.GREEN + "Blaze Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName())) {
				event.setCancelled(true);
			}
		}
	}
	
	/**
	 * Cancels explosions from any entity tagged "wolf", "skeleton", "blaze" or "blaze2". The
	 * projectiles and TNT spawned by the abilities carry these names. Only the "wolf" and
	 * "skeleton" TNT replace it with a huge explosion effect here, since the "blaze" spawns
	 * already play one when they are created.
	 */
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event) {
		if("wolf".equals(event.getEntity().getCustomName()) || "skeleton".equals(event.getEntity().getCustomName()) || "blaze".equals(event.getEntity().getCustomName()) || "blaze2".equals(event.getEntity().getCustomName())) {
			event.setCancelled(true);
			if(event.getEntityType() == EntityType.PRIMED_TNT && "wolf".equals(event.getEntity().getCustomName())) {
				event.getEntity().getWorld().playEffect(event.getEntity().getLocation(), Effect.EXPLOSION_HUGE, 1);
			}else{if(event.getEntityType() == EntityType.PRIMED_TNT && "skeleton".equals(event.getEntity().getCustomName())){
				event.getEntity().getWorld().playEffect(event.getEntity().getLocation(), Effect.EXPLOSION_HUGE, 1);
			}}
		}else {
			// The smash crystal's explosion is cancelled and the crystal removed. A star named "c"
			// is dropped at its last location, and that name is the one onPlayerPickup waits for.
			if(event.getEntityType() == EntityType.ENDER_CRYSTAL && "ec".equals(event.getEntity().getCustomName())) {
				event.setCancelled(true);
				event.getEntity().remove();
				event.getEntity().getWorld().playEffect(event.getEntity().getLocation().add(0, 1, 0), Effect.EXPLOSION_LARGE, 200);
				ItemStack c = new ItemStack(Material.NETHER_STAR, 1);
				ItemMeta im = c.getItemMeta();
				im.setDisplayName("c");
				c.setItemMeta(im);
				event.getEntity().getWorld().dropItemNaturally(event.getEntity().getLocation(), c);
			}
		}
	}
	
	/**
	 * Cancels any block ignition caused by an entity named "skeleton", which covers the fireball
	 * ability and its TNT. Ignitions with no igniting entity are skipped by the null check.
	 */
	@EventHandler
	public void noFireballFire(BlockIgniteEvent event){
		Entity fireball = event.getIgnitingEntity();
		if(fireball != null && "skeleton".equals(fireball.getCustomName())) {
			event.setCancelled(true);
		}
	}
	
	/**
	 * Any click on a kit tool, a kit armor piece, the named arrow or the crystal item is cancelled
	 * and the inventory closed. This also stops kit armor being taken off through the inventory.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		if(event.getCurrentItem() != null && event.getCurrentItem().getItemMeta() != null && ((ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Bomb").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Strike").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Wolf Armor").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Skeleton Minion").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Left-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Fireball").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.YELLOW + "Arrow").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Skeleton Armor").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Flaming Arrow").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Firefly").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Blaze Armor").equals(event.getCurrentItem().getItemMeta().getDisplayName()) || (ChatColor.RESET.toString() + ChatColor.BOLD + "Spawn " + ChatColor.GREEN + ChatColor.BOLD + "Smash " + ChatColor.YELLOW + ChatColor.BOLD + "Crystal").equals(event.getCurrentItem().getItemMeta().getDisplayName()))){
			event.setCancelled(true);
			event.getWhoClicked().closeInventory();
			event.getWhoClicked().sendMessage(ChatColor.RED + "You can't move that.");
		}
	}
	
	/**
	 * Stops dropping the ability tools, the named arrow and the crystal item. Armor names are not
	 * in this list, since onInventoryClick already blocks moving the armor.
	 */
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event){
		if((ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Bomb").equals(event.getItemDrop().getItemStack().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Wolf Strike").equals(event.getItemDrop().getItemStack().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Skeleton Minion").equals(event.getItemDrop().getItemStack().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Firefly").equals(event.getItemDrop().getItemStack().getItemMeta().getDisplayName()) || (ChatColor.YELLOW + "Arrow").equals(event.getItemDrop().getItemStack().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Right-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Flaming Arrow").equals(event.getItemDrop().getItemStack().getItemMeta().getDisplayName()) || (ChatColor.RESET.toString() + ChatColor.BOLD + "Spawn " + ChatColor.GREEN + ChatColor.BOLD + "Smash " + ChatColor.YELLOW + ChatColor.BOLD + "Crystal").equals(event.getItemDrop().getItemStack().getItemMeta().getDisplayName()) || (ChatColor.YELLOW.toString() + ChatColor.BOLD + "Left-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + "Shoot Fireball").equals(event.getItemDrop().getItemStack().getItemMeta().getDisplayName())){
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + "You can't drop that.");
		}
	}
	
	/**
	 * Only arrows with a living shooter pass this guard. If the shooter wears Skeleton Armor or
	 * minion armor, the arrow gets two self-cancelling tasks: coloured dust every tick and a bone
	 * item named "hi" every 5 ticks.
	 */
	@EventHandler
	public void onLaunch(ProjectileLaunchEvent event) {
		Projectile proj = event.getEntity();
		if(!(proj instanceof Arrow) || !(proj.getShooter() instanceof LivingEntity)) {
			return;
		}
		final Arrow arrow = (Arrow) proj;
		if(((LivingEntity) proj.getShooter()).getEquipment().getChestplate() != null && ((ChatColor.GREEN + "Skeleton Armor").equals(((LivingEntity) proj.getShooter()).getEquipment().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Skeleton Minion Armor").equals(((LivingEntity) proj.getShooter()).getEquipment().getChestplate().getItemMeta().getDisplayName()))) {
			final int[] task = new int[1];
			task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				
				@Override
				public void run() {
					if(!arrow.isDead()) {
						arrow.getWorld().playEffect(arrow.getLocation(), Effect.COLOURED_DUST, 1);
					}else{
						Bukkit.getScheduler().cancelTask(task[0]);
					}
				}
			}, 1L, 1L);
			final int[] task2 = new int[1];
			task2[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
				
				@Override
				public void run() {
					if(!arrow.isDead()) {
						ItemStack bone = new ItemStack(Material.BONE, 1);
						ItemMeta im = bone.getItemMeta();
						im.setDisplayName("hi");
						bone.setItemMeta(im);
						arrow.getWorld().dropItemNaturally(arrow.getLocation(), bone);
					}else{
						Bukkit.getScheduler().cancelTask(task2[0]);
					}
				}
			}, 5L, 5L);
		}
	}
	
	/**
	 * Bones named "hi" from the arrow trail are removed 5 ticks after they spawn, so the trail
	 * items never pile up.
	 */
	@EventHandler
	public void drop(final ItemSpawnEvent event){
		if("hi".equals(event.getEntity().getItemStack().getItemMeta().getDisplayName())){
			Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {

				@Override
				public void run() {
					event.getEntity().remove();
				}	
			}, 5L);
		}
	}
	
	/**
	 * A second listener for the same damage event as onEntityDamageByEntity. Both run on every
	 * entity-on-entity hit, in an order this class does not set.
	 */
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		if(event.getDamager().getType() == EntityType.PLAYER) {
			// A kit player who lands a hit gains 2 food points.
			if(((Player)event.getDamager()).getInventory().getChestplate() != null && ((ChatColor.GREEN + "Wolf Armor").equals(((Player)event.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Skeleton Armor").equals(((Player)event.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Blaze Armor").equals(((Player)event.getDamager()).getInventory().getChestplate().getItemMeta().getDisplayName()))) {
				((Player)event.getDamager()).setFoodLevel(((Player)event.getDamager()).getFoodLevel() + 2);
			}
		}else{
			// Damage dealt by an entity named "ec" (the smash crystal) is cancelled.
			if("ec".equals(event.getDamager().getCustomName())){
				event.setCancelled(true);
			}
		}
		if(event.getDamager() instanceof Player) {
			final Player player = (Player) event.getDamager();
			if(player.getInventory().getChestplate() != null && ((ChatColor.GREEN + "Wolf Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Skeleton Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Blaze Armor").equals(player.getInventory().getChestplate().getItemMeta().getDisplayName()))) {
				// The reset runs one tick later, after the hit has applied its own wear to the
				// held item.
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					
					@Override
					public void run() {
						// negative durability keeps kit items from wearing out
						player.getInventory().getItemInHand().setDurability((short) -13825);
					}
				}, 1L);
			}
		}else if(event.getEntity() instanceof Player) {
			if(((Player)event.getEntity()).getInventory().getChestplate() != null && ((ChatColor.GREEN + "Wolf Armor").equals(((Player)event.getEntity()).getInventory().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Skeleton Armor").equals(((Player)event.getEntity()).getInventory().getChestplate().getItemMeta().getDisplayName()) || (ChatColor.GREEN + "Blaze Armor").equals(((Player)event.getEntity()).getInventory().getChestplate().getItemMeta().getDisplayName()))) {
				// When a kit player is hit, each armor slot gets its own one-tick-delayed reset.
				// Empty slots come back as null and are skipped.
				for (final ItemStack stack : ((Player)event.getEntity()).getInventory().getArmorContents()) {
					Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
						
						@Override
						public void run() {
							if(stack != null) {
								stack.setDurability((short) -13825);
							}
						}
					}, 1L);
				}
			}
		}
	}
	
	/**
	 * A Skeleton Armor player who fires a bow gets a named arrow back, and the bow's durability is
	 * reset 4 ticks later.
	 */
	@EventHandler
	public void repairBow(EntityShootBowEvent event) {
		if(event.getEntity() instanceof Player) {
			if(((Player) event.getEntity()).getInventory().getChestplate() != null && (ChatColor.GREEN + "Skeleton Armor").equals(((Player) event.getEntity()).getInventory().getChestplate().getItemMeta().getDisplayName())) {
				final ItemStack bow = event.getBow();
				final Player player = (Player) event.getEntity();
				ItemStack is = new ItemStack(Material.ARROW);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName(ChatColor.YELLOW + "Arrow");
				is.setItemMeta(im);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					
					@Override
					public void run() {
						// Creative players are skipped, since creative mode does not use up arrows
						// and a refill would only add extra arrows.
						if(player.getGameMode() != GameMode.CREATIVE) {
						player.getInventory().addItem(is);
						}
					}
				}, 0L);
				Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
					
					@Override
					public void run() {
						bow.setDurability((short) -13825);
					}
				}, 4L);
			}
		}
	}
}
