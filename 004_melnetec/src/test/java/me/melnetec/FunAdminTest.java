/*
 * Tests the kit abilities and the rules tied to kit items and armour by firing Bukkit events
 * through a fresh server started before each test. An ability is triggered by holding an item
 * whose display name matches the plugin's formatted ability name and clicking; the bow uses a left
 * click and every other tool a right click. A second use during the cool down must produce the red
 * cool-down message. Kit armour is recognised by a chestplate's green display name, and tests
 * check drops, pickups, damage, food, inventory clicks and projectile trails. Ticks advance time,
 * and pendingTasks confirms that scheduled work ends.
 */
package me.melnetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.LibsDisguises;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Wolf;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FunAdminTest {
	/**
	 * The iron axe carries several abilities and is also the drop that deaths must clear.
	 */
	private static final Material AXE = Material.IRON_AXE;
	private Server server;
	private World world;
	private CraftPlayer player;

	@BeforeEach
	void start() throws Exception {
		server = Server.startFresh();
		// LibsDisguises is loaded with the plugin because the cloak test reads and sets disguises
		// through its API.
		server.load(new File(LibsDisguises.class.getProtectionDomain().getCodeSource().getLocation().toURI()), new File("classes"));
		world = server.getWorlds().get(0);
		player = server.join("Steve");
	}

	/**
	 * Returns the event after all handlers ran, so tests can read cancellation, drops or damage
	 * they set.
	 */
	private <E extends Event> E call(E event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private <T extends Entity> List<T> all(Class<T> type) {
		return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	private long count(List<World.Played> played, Effect what) {
		return played.stream().filter(p -> p.what() == what).count();
	}

	/**
	 * Compares locations through Location.toString, which includes the world and coordinates.
	 */
	private String at(Entity entity) {
		return entity.getLocation().toString();
	}

	private static ItemStack item(Material type, String name) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * For example ability("Right", "Wolf Bomb") gives yellow bold "Right-Click", a reset, bold " -
	 * ", then green bold "Wolf Bomb".
	 */
	private static String ability(String click, String name) {
		return "" + ChatColor.YELLOW + ChatColor.BOLD + click + "-Click" + ChatColor.RESET + ChatColor.BOLD + " - " + ChatColor.GREEN + ChatColor.BOLD + name;
	}

	private void use(Material type, String name, String on) {
		// The bow picks Left, giving LEFT_CLICK_AIR or LEFT_CLICK_BLOCK; any other type picks the
		// RIGHT_CLICK_ actions.
		String click = type == Material.BOW ? "Left" : "Right";
		player.setItemInHand(item(type, ability(click, name)));
		call(new PlayerInteractEvent(player, Action.valueOf(click.toUpperCase() + "_CLICK_" + on)));
	}

	private void assertRefused(Material type, String name) {
		// Clicks a block this time, and the last chat message must be the red cool-down text for
		// that ability.
		use(type, name, "BLOCK");
		assertEquals(ChatColor.RED + name + " is still on cool down.", player.messages.get(player.messages.size() - 1));
	}

	private <T extends LivingEntity> T wear(T wearer, String name) {
		// Kit armour is identified by the chestplate's green display name, so a chainmail
		// chestplate with that name is enough.
		wearer.getEquipment().setChestplate(item(Material.CHAINMAIL_CHESTPLATE, ChatColor.GREEN + name));
		return wearer;
	}

	private boolean diesDroppingNothing(LivingEntity entity) {
		// The drop list must be mutable because a handler may clear it; true only if drops are
		// emptied and the 5 experience set to 0.
		EntityDeathEvent death = call(new EntityDeathEvent(entity, new ArrayList<>(List.of(new ItemStack(AXE))), 5));
		return death.getDrops().isEmpty() && death.getDroppedExp() == 0;
	}

	@Test
	void wolfBombLeavesABabyWolfThatBlowsUpAt100Ticks() {
		use(AXE, "Wolf Bomb", "AIR");
		Snowball snowball = all(Snowball.class).get(0);
		assertRefused(AXE, "Wolf Bomb");
		snowball.teleport(player.getLocation().add(5, 0, 5));
		call(new ProjectileHitEvent(snowball));
		Wolf wolf = all(Wolf.class).get(0);
		assertEquals(at(snowball), at(wolf));
		// The wolf spawns where the snowball hit, as a baby with max health 9 carrying a firework.
		assertTrue(!wolf.isAdult() && wolf.getMaxHealth() == 9 && wolf.getPassenger() instanceof Firework);
		server.tick(99);
		assertFalse(wolf.isDead());
		server.tick();
		// At tick 100 the wolf dies with one huge explosion effect but no TNT and no real
		// explosion.
		assertTrue(wolf.isDead() && all(TNTPrimed.class).isEmpty() && world.explosions.isEmpty());
		assertEquals(1, count(world.effects, Effect.EXPLOSION_HUGE));
		assertTrue(server.errors.isEmpty());
		server.tick(100);
		// After the next 100 ticks no task remains, including the cool-down.
		assertEquals(0, server.getScheduler().pendingTasks());
	}

	@Test
	void wolfStrikeLaunchesAStrongFastPlayer() {
		use(Material.IRON_SPADE, "Wolf Strike", "AIR");
		// The launch sets a z velocity of 3, checked to within 1e-9.
		assertEquals(3, player.getVelocity().getZ(), 1e-9);
		// Two effects for 60 ticks each: strength at amplifier 2 and speed at amplifier 1.
		assertEquals("[INCREASE_DAMAGE 60 2, SPEED 60 1]", player.getActivePotionEffects().stream().map(e -> e.getType() + " " + e.getDuration() + " " + e.getAmplifier()).toList().toString());
		assertRefused(Material.IRON_SPADE, "Wolf Strike");
	}

	@Test
	void theFireballsHitItsBlastAndItsFireAreHarmless() {
		use(Material.BOW, "Shoot Fireball", "AIR");
		Fireball fireball = all(Fireball.class).get(0);
		assertRefused(Material.BOW, "Shoot Fireball");
		call(new ProjectileHitEvent(fireball));
		server.tick();
		// Neither the hit nor the tick after it makes a real explosion or spawns TNT.
		assertTrue(world.explosions.isEmpty() && all(TNTPrimed.class).isEmpty());
		// First pass: the unnamed kit fireball's blast and fire are cancelled; after renaming it
		// Skeleton, the second pass expects neither cancelled.
		for(boolean kit : new boolean[] {true, false}) {
			assertEquals(kit, call(new EntityExplodeEvent(fireball, fireball.getLocation(), List.of())).isCancelled());
			assertEquals(kit, call(new BlockIgniteEvent(world.getBlockAt(0, 64, 0), fireball)).isCancelled());
			fireball.setCustomName("Skeleton");
		}
		assertEquals(1, count(world.effects, Effect.EXPLOSION_HUGE));
	}

	@Test
	void aMinionGoesAt300TicksComesAgainAt360AndDropsNothing() {
		use(AXE, "Shoot Skeleton Minion", "AIR");
		Skeleton minion = all(Skeleton.class).get(0);
		ArmorStand stand = all(ArmorStand.class).get(0);
		// The minion has max health 21 and a bow with infinity, and every armour piece is named
		// Skeleton Minion Armor.
		assertTrue(minion.getMaxHealth() == 21 && minion.getEquipment().getItemInHand().getItemMeta().getEnchants().containsKey(Enchantment.ARROW_INFINITE));
		for(ItemStack armour : minion.getEquipment().getArmorContents()) {
			assertEquals(ChatColor.GREEN + "Skeleton Minion Armor", armour.getItemMeta().getDisplayName());
		}
		// The armour stand is named after the owner.
		assertEquals("Steve", stand.getCustomName());
		minion.teleport(player.getLocation().add(7, 0, 7));
		server.tick(299);
		// At 299 ticks the minion and stand share a location although the minion was moved 7
		// blocks off, and it is still alive.
		assertTrue(at(minion).equals(at(stand)) && !minion.isDead());
		server.tick();
		assertTrue(minion.isDead() && stand.isDead());
		server.tick(59);
		// At 359 ticks the ability is still cooling down; at 360 every task has ended and it can
		// be used again.
		assertRefused(AXE, "Shoot Skeleton Minion");
		server.tick();
		assertEquals(0, server.getScheduler().pendingTasks());
		use(AXE, "Shoot Skeleton Minion", "AIR");
		// A fresh minion's death drops neither items nor experience.
		assertTrue(diesDroppingNothing(all(Skeleton.class).get(0)));
	}

	@Test
	void theCloakHidesSixSecondsThenDisguisesAsABlaze() {
		wear(player, "Mine");
		DisguiseAPI.disguiseToAll(player, new MobDisguise(DisguiseType.WOLF));
		use(Material.IRON_SWORD, "Invisible Cloak", "AIR");
		// The cloak takes off the worn chestplate and clears the existing wolf disguise.
		assertNull(player.getInventory().getChestplate());
		assertEquals("INVISIBILITY", player.getActivePotionEffects().iterator().next().getType().name());
		// The level counts down from 6 to 1, one step per 20 ticks, with no disguise during the
		// whole count.
		for(int level = 6; level > 0; level--) {
			assertEquals(level, player.getLevel());
			assertNull(DisguiseAPI.getDisguise(player));
			server.tick(20);
		}
		// After 120 ticks the level is 0, potion effects are gone and the player is a blaze,
		// hidden from their own view, wearing Blaze Armor.
		assertTrue(player.getLevel() == 0 && player.getActivePotionEffects().isEmpty());
		assertEquals(DisguiseType.BLAZE, DisguiseAPI.getDisguise(player).getType());
		assertFalse(DisguiseAPI.getDisguise(player).isSelfDisguiseVisible());
		assertEquals(ChatColor.GREEN + "Blaze Armor", player.getInventory().getChestplate().getItemMeta().getDisplayName());
		assertRefused(Material.IRON_SWORD, "Invisible Cloak");
	}

	@Test
	void flamingShieldGives100NoDamageTicksAndFlames() {
		use(AXE, "Flaming Shield", "AIR");
		// The shield sets 100 no-damage ticks at once.
		assertEquals(100, player.getNoDamageTicks());
		server.tick(100);
		// Flames are played 20 times over those 100 ticks.
		assertEquals(20, count(world.effects, Effect.MOBSPAWNER_FLAMES));
		assertRefused(AXE, "Flaming Shield");
	}

	private double damage(Entity entity, DamageCause cause) {
		// Starts every hit at 4, so a result of 0 means a handler removed the damage.
		return call(new EntityDamageEvent(entity, cause, 4)).getDamage();
	}

	@Test
	void kitArmourWearersDropAndPickUpNothingEatByHittingAndResistDamage() {
		Item bone = world.spawn(player.getLocation(), Item.class);
		for(String name : new String[] {"Iron", "Wolf Armor", "Skeleton Armor", "Blaze Armor"}) {
			// Iron is tested first and is the only non-kit name; the three Armor names are kit
			// armour.
			boolean kit = name.endsWith("Armor");
			assertEquals(kit, diesDroppingNothing(wear(player, name)));
			// Only the Iron pass sees a live bone; after the first kit pass removes it, later
			// passes rest on cancellation.
			assertEquals(kit, call(new PlayerPickupItemEvent(player, bone)).isCancelled() && bone.isDead());
			player.setFoodLevel(3);
			call(new EntityDamageByEntityEvent(player, bone, DamageCause.ENTITY_ATTACK, 4));
			// Hitting anything as a kit wearer refills food from 3 to at least 20.
			assertEquals(kit, player.getFoodLevel() >= 20);
			// Only Wolf Armor removes fall damage, and only Blaze Armor removes entity explosion
			// damage.
			assertEquals(name.startsWith("Wolf") ? 0 : 4, damage(player, DamageCause.FALL));
			assertEquals(name.startsWith("Blaze") ? 0 : 4, damage(player, DamageCause.ENTITY_EXPLOSION));
		}
		Skeleton skeleton = world.spawn(player.getLocation(), Skeleton.class);
		skeleton.setNoDamageTicks(16);
		// A skeleton with 16 no-damage ticks takes no attack damage, while at 15 the full 4 goes
		// through.
		assertEquals(0, damage(skeleton, DamageCause.ENTITY_ATTACK));
		skeleton.setNoDamageTicks(15);
		assertEquals(4, damage(skeleton, DamageCause.ENTITY_ATTACK));
	}

	@Test
	void kitItemsStayInPlace() {
		Item drop = world.spawn(player.getLocation(), Item.class);
		for(String name : new String[] {"Bone", ChatColor.GREEN + "Blaze Armor", ChatColor.YELLOW + "Arrow", ability("Left", "Shoot Fireball")}) {
			// Reopened each pass because a cancelled click also closes the inventory.
			player.openInventory();
			drop.setItemStack(item(AXE, name));
			// Every name except the plain Bone counts as a kit item, so its click is cancelled and
			// the inventory closed.
			assertEquals(!name.equals("Bone"), call(new InventoryClickEvent(player, drop.getItemStack())).isCancelled() && !player.isInventoryOpen());
			// Only names starting with yellow, such as the arrow and ability items, cannot be
			// dropped; Blaze Armor can.
			assertEquals(name.startsWith("" + ChatColor.YELLOW), call(new PlayerDropItemEvent(player, drop)).isCancelled());
		}
	}

	private Arrow launch(LivingEntity shooter) {
		// Fires only the launch, so any trail runs until the arrow lands or is removed.
		Arrow arrow = world.spawn(shooter.getLocation(), Arrow.class);
		arrow.setShooter(shooter);
		call(new ProjectileLaunchEvent(arrow));
		return arrow;
	}

	@Test
	void skeletonArrowsTrailDustAndBonesThatLastFiveTicks() {
		Skeleton minion = wear(world.spawn(player.getLocation(), Skeleton.class), "Skeleton Minion Armor");
		// The skeleton-armour player and the minion leave trails; the wolf-armour player's arrow
		// does not.
		List<Arrow> arrows = List.of(launch(wear(player, "Skeleton Armor")), launch(minion), launch(wear(server.join("Alex"), "Wolf Armor")));
		server.tick(5);
		// Two trailing arrows over five ticks give 10 coloured dust effects and two bones.
		assertEquals(10, count(world.effects, Effect.COLOURED_DUST));
		List<Item> bones = all(Item.class);
		assertEquals(2, bones.size());
		arrows.get(0).setOnGround(true);
		arrows.get(1).remove();
		server.tick(4);
		// Grounding one arrow and removing the other stops the dust, while the bones stay four
		// more ticks and go on the fifth.
		assertEquals(bones, all(Item.class));
		server.tick();
		assertTrue(all(Item.class).isEmpty() && server.errors.isEmpty());
		assertEquals(10, count(world.effects, Effect.COLOURED_DUST));
		assertEquals(0, server.getScheduler().pendingTasks());
	}

	@Test
	void plainItemsMobsAndShotsPassTheHandlersUntouched() {
		Skeleton skeleton = world.spawn(player.getLocation(), Skeleton.class);
		Item drop = world.dropItemNaturally(player.getLocation(), new ItemStack(Material.BONE));
		call(new PlayerPickupItemEvent(player, drop));
		damage(player, DamageCause.FALL);
		damage(player, DamageCause.ENTITY_EXPLOSION);
		call(new EntityDeathEvent(player, new ArrayList<>(), 0));
		call(new BlockIgniteEvent(world.getBlockAt(0, 64, 0), null));
		for(ItemStack item : new ItemStack[] {null, new ItemStack(Material.AIR), drop.getItemStack()}) {
			call(new InventoryClickEvent(player, item));
		}
		call(new PlayerDropItemEvent(player, drop));
		call(new EntityDamageByEntityEvent(skeleton, player, DamageCause.ENTITY_ATTACK, 4));
		call(new EntityDamageByEntityEvent(player, skeleton, DamageCause.ENTITY_ATTACK, 4));
		Snowball snowball = world.spawn(player.getLocation(), Snowball.class);
		Arrow arrow = world.spawn(player.getLocation(), Arrow.class);
		snowball.setShooter(player);
		arrow.setShooter(new ProjectileSource() {});
		call(new ProjectileLaunchEvent(snowball));
		call(new ProjectileLaunchEvent(arrow));
		launch(skeleton);
		for(Material type : new Material[] {Material.BOW, AXE, Material.IRON_SPADE, Material.IRON_SWORD}) {
			player.setItemInHand(new ItemStack(type));
			call(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR));
			call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		}
		assertTrue(server.errors.isEmpty() && all(Item.class).contains(drop));
	}
}
