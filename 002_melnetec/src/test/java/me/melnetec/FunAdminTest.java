/*
 * Tests the plug-in's explosion, firework-bow and kit listeners on a server started fresh for each
 * test, with Steve placed at (0, 64, 0) facing yaw 40 and pitch -30. Kit abilities are items whose
 * display name the ability helper builds; use puts one in hand and fires an interact event. Tests
 * then read spawned entities, recorded explosions, potion effects, messages and sounds, and step
 * time with server.tick. Cooldown tests sleep the thread instead, because those cooldowns end with
 * elapsed real time and not with ticks.
 */
package me.melnetec;

import static org.bukkit.ChatColor.BOLD;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.bukkit.ChatColor.RESET;
import static org.bukkit.ChatColor.YELLOW;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_ATTACK;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_EXPLOSION;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.FALL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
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
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FunAdminTest {
	private Server server;
	private World world;
	private CraftPlayer player;

	@BeforeEach
	void start() throws Exception {
		server = Server.startFresh();
		server.load(new File("classes"));
		world = server.getWorlds().get(0);
		player = server.join("Steve");
		// Yaw 40 and pitch -30 give a look direction whose x, y and z are all nonzero, so
		// assertThrown checks every velocity component against a value that is not trivially zero.
		player.teleport(new Location(world, 0, 64, 0, 40, -30));
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private static ItemStack item(Material type, String name) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	private static String ability(String name) {
		// The leading empty string makes the chain a string concatenation, since ChatColor values
		// cannot be added to each other. Names ending in Fireball get Left-Click and all others
		// Right-Click: ability("Wolf Bomb") yields YELLOW BOLD "Right-Click" RESET BOLD " - "
		// GREEN BOLD "Wolf Bomb", and the tests rely on the listener accepting exactly this text.
		return "" + YELLOW + BOLD + (name.endsWith("Fireball") ? "Left" : "Right") + "-Click" + RESET + BOLD + " - " + GREEN + BOLD + name;
	}

	private void use(Material type, String name, Action action) {
		// The stack is rebuilt on each call, so every use holds a fresh item carrying the ability
		// name.
		player.setItemInHand(item(type, ability(name)));
		call(new PlayerInteractEvent(player, action));
	}

	/** Uses the ability in the air, then on a block, where it is refused. */
	private void useTwice(Material type, String name) {
		boolean left = name.endsWith("Fireball");
		use(type, name, left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR);
		use(type, name, left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
		// Only the newest message is checked, so this shows the block click was refused by the
		// cooldown that the air click started, whatever was sent before.
		assertEquals(RED + name + " is still on cool down.", player.messages.get(player.messages.size() - 1));
	}

	private <T> List<T> all(Class<T> type) {
		// Entities keep the world's order; tests take index 0 where they expect exactly one of a
		// type.
		return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	private long count(List<World.Played> played, Object what) {
		return played.stream().filter(p -> p.what() == what).count();
	}

	private List<Object> explosions() {
		// Tests compare these recorded values with floats, so List.of(0f) means one explosion
		// recorded as 0.
		return world.explosions.stream().map(World.Played::what).toList();
	}

	private List<String> effects() {
		// Each effect becomes "TYPE duration amplifier", for example "SPEED 60 1" for speed
		// lasting 60 ticks at amplifier 1.
		return player.getActivePotionEffects().stream().map(e -> e.getType() + " " + e.getDuration() + " " + e.getAmplifier()).toList();
	}

	private double damage(Entity entity, EntityDamageEvent.DamageCause cause) {
		// The event starts at 4 damage and is read back after all listeners ran, so 4 means
		// untouched and 0 means a listener zeroed it.
		EntityDamageEvent event = new EntityDamageEvent(entity, cause, 4);
		call(event);
		return event.getDamage();
	}

	/** The entity moves along the player's look at that speed. */
	private void assertThrown(Entity entity, double speed) {
		// getDirection gives a new unit vector that multiply scales in place; the comparison is
		// exact on doubles, so the listener must set the velocity to the look direction times
		// exactly this factor.
		Vector look = player.getLocation().getDirection().multiply(speed), v = entity.getVelocity();
		assertEquals(List.of(look.getX(), look.getY(), look.getZ()), List.of(v.getX(), v.getY(), v.getZ()));
	}

	/**
	 * Thirty blocks alternating stone and jack-o'-lantern along x at y 60 are blown up by an ender
	 * crystal. Each must become a falling block, in the same order and at that block's own
	 * location, that drops no item.
	 */
	@Test
	void anExplosionThrowsEachBlockUpAndAllRoundAsAFallingBlockThatDropsNothing() {
		List<Block> blocks = new ArrayList<>();
		for(int i = 0; i < 30; i++) {
			blocks.add(world.getBlockAt(i, 60, 0));
			blocks.get(i).setType(i % 2 == 0 ? Material.STONE : Material.JACK_O_LANTERN);
		}
		Location at = player.getLocation();
		call(new EntityExplodeEvent(world.spawn(at, EnderCrystal.class), at, blocks));
		List<FallingBlock> falling = all(FallingBlock.class);
		assertEquals(30, falling.size());
		for(int i = 0; i < 30; i++) {
			FallingBlock block = falling.get(i);
			assertEquals(blocks.get(i).getType(), block.getMaterial());
			assertEquals(0, blocks.get(i).getLocation().distanceSquared(block.getLocation()));
			assertFalse(block.getDropItem());
			Vector v = block.getVelocity();
			// Each component's size must lie in [0.5, 1.5) with y itself positive, so every block
			// is thrown upward and sideways on both axes.
			assertTrue(Stream.of(Math.abs(v.getX()), v.getY(), Math.abs(v.getZ())).allMatch(c -> c >= 0.5 && c < 1.5));
		}
		// Requiring some positive and some negative x and z across the thirty blocks shows the
		// horizontal direction varies between blocks rather than being one fixed throw.
		for(int sign : new int[] {-1, 1}) {
			assertTrue(falling.stream().anyMatch(b -> sign * b.getVelocity().getX() > 0) && falling.stream().anyMatch(b -> sign * b.getVelocity().getZ() > 0));
		}
	}

	@Test
	void aPlayersArrowSmokesAndBurstsIntoARedFireworkButASkeletonsDoesNothing() {
		// The skeleton shoots first and only the player's arrow may gain a passenger; the single
		// smoke, wither and explode counts below show the skeleton's arrow added none of them.
		for(LivingEntity shooter : List.of(world.spawn(player.getLocation(), Skeleton.class), player)) {
			Arrow arrow = world.spawn(player.getLocation(), Arrow.class);
			arrow.setShooter(shooter);
			call(new ProjectileLaunchEvent(arrow));
			call(new ProjectileHitEvent(arrow));
			assertEquals(shooter == player, arrow.getPassenger() != null);
		}
		assertEquals(1, count(player.effects, Effect.SMOKE));
		assertEquals(1, count(player.sounds, Sound.WITHER_SHOOT));
		assertEquals(1, count(player.sounds, Sound.EXPLODE));
		// Only the player's arrow spawned a firework, so the first firework in the world is its.
		FireworkMeta meta = all(Firework.class).get(0).getFireworkMeta();
		assertEquals(0, meta.getPower());
		FireworkEffect effect = meta.getEffects().get(0);
		assertEquals(List.of(Color.RED), effect.getColors());
		assertEquals(FireworkEffect.Type.BALL_LARGE, effect.getType());
	}

	@Test
	void wolfBombLeavesABabyWolfThatBlowsUpHarmlessly() {
		// The pending task count is noted first so the end of the test can show every task the
		// bomb scheduled has finished.
		int tasks = server.getScheduler().pendingTasks();
		useTwice(Material.IRON_AXE, "Wolf Bomb");
		Snowball snowball = all(Snowball.class).get(0);
		assertThrown(snowball, 1);
		// Moving the snowball to (5, 64, 5) before the hit lets the wolf's x of 5 show it spawns
		// where the snowball lands.
		snowball.teleport(new Location(world, 5, 64, 5));
		call(new ProjectileHitEvent(snowball));
		Wolf wolf = all(Wolf.class).get(0);
		assertEquals(5, wolf.getLocation().getX());
		assertFalse(wolf.isAdult());
		assertEquals(0, ((Firework) wolf.getPassenger()).getFireworkMeta().getPower());
		// A target set by hand must be cleared within the 99 ticks the wolf waits.
		wolf.setTarget(player);
		server.tick(99);
		assertNull(wolf.getTarget());
		assertTrue(explosions().isEmpty() && !wolf.isDead());
		// The hundredth tick after the hit kills the wolf and records one explosion at 0 without
		// leaving a primed TNT entity.
		server.tick();
		assertTrue(wolf.isDead() && all(TNTPrimed.class).isEmpty());
		assertEquals(List.of(0f), explosions());
		server.tick();
		assertEquals(tasks, server.getScheduler().pendingTasks());
		assertTrue(server.errors.isEmpty());
	}

	/**
	 * The strike throws the player at three times the unit look vector and gives strength at
	 * amplifier 2 and speed at amplifier 1, each for 60 ticks.
	 */
	@Test
	void wolfStrikeThrowsThePlayerWithStrengthAndSpeed() {
		useTwice(Material.IRON_SPADE, "Wolf Strike");
		assertThrown(player, 3);
		assertEquals(List.of("INCREASE_DAMAGE 60 2", "SPEED 60 1"), effects());
	}

	@Test
	void shootFireballLeavesTntWhoseBlastIsHarmlessAndSetsNothingAlight() {
		useTwice(Material.BOW, "Shoot Fireball");
		Fireball fireball = all(Fireball.class).get(0);
		assertThrown(fireball, 1);
		// Both the fireball's ignition and its own blast must be cancelled with nothing recorded;
		// the one allowed explosion comes after the hit and a tick, recorded as 0.
		BlockIgniteEvent ignite = new BlockIgniteEvent(world.getBlockAt(1, 64, 1), fireball);
		call(ignite);
		EntityExplodeEvent blast = new EntityExplodeEvent(fireball, fireball.getLocation(), new ArrayList<>());
		call(blast);
		assertTrue(ignite.isCancelled() && blast.isCancelled() && explosions().isEmpty());
		call(new ProjectileHitEvent(fireball));
		server.tick();
		assertEquals(List.of(0f), explosions());
		assertEquals(false, world.explosions.get(0).data());
		assertTrue(server.errors.isEmpty());
	}

	@Test
	void aSkeletonMinionFollowsItsNameSparesItsOwnerAndDiesEmptyHandedAfterTenSeconds() {
		int tasks = server.getScheduler().pendingTasks();
		useTwice(Material.IRON_AXE, "Shoot Skeleton Minion");
		Skeleton skeleton = all(Skeleton.class).get(0);
		ArmorStand stand = all(ArmorStand.class).get(0);
		assertEquals(21, skeleton.getMaxHealth());
		EntityEquipment gear = skeleton.getEquipment();
		assertEquals(List.of(Material.JACK_O_LANTERN, Material.IRON_AXE), List.of(gear.getHelmet().getType(), gear.getItemInHand().getType()));
		// The minion is thrown at twice the unit look vector.
		assertThrown(skeleton, 2);
		assertEquals("Steve", stand.getCustomName());
		assertTrue(stand.isCustomNameVisible() && !stand.isVisible());
		// After the skeleton is moved to (9, 64, 9), one tick must bring the name stand to x 9 and
		// drop the hand-set target.
		skeleton.teleport(new Location(world, 9, 64, 9));
		skeleton.setTarget(player);
		server.tick();
		assertEquals(9, stand.getLocation().getX());
		assertNull(skeleton.getTarget());
		// The ticks add up to 1 + 198 + 1 = 200, so the minion lives exactly ten seconds at twenty
		// ticks a second and, on dying, takes its stand with it and drops no items.
		server.tick(198);
		assertFalse(skeleton.isDead());
		server.tick();
		assertTrue(skeleton.isDead() && stand.isDead() && all(Item.class).isEmpty());
		assertEquals(1, count(player.sounds, Sound.WITHER_HURT));
		server.tick();
		assertEquals(tasks, server.getScheduler().pendingTasks());
		assertTrue(server.errors.isEmpty());
	}

	/**
	 * Cloak and shield are used back to back and their refusals become messages 0 and 1. The cloak
	 * must empty all four armour slots, helmet included, and give long invisibility, while the
	 * shield sets 100 no-damage ticks.
	 */
	@Test
	void cloakAndShieldWorkThenCoolDownForThirteenAndTenSeconds() throws InterruptedException {
		long start = System.currentTimeMillis();
		PlayerInventory inventory = player.getInventory();
		inventory.setChestplate(new ItemStack(Material.STONE));
		inventory.setLeggings(new ItemStack(Material.STONE));
		inventory.setBoots(new ItemStack(Material.STONE));
		useTwice(Material.IRON_SWORD, "Invisible Cloak");
		useTwice(Material.IRON_AXE, "Flaming Shield");
		String cloak = RED + "Invisible Cloak is still on cool down.";
		assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(inventory.getArmorContents()));
		assertEquals(List.of("INVISIBILITY 999999999 1"), effects());
		assertEquals(100, player.getNoDamageTicks());
		// The level counts the cloak down: it reads 6 to 1 at each 20-tick step and 0 after 120
		// ticks, when invisibility has ended.
		for(int level = 6; level > 0; level--) {
			assertEquals(level, player.getLevel());
			server.tick(20);
		}
		assertEquals(0, player.getLevel());
		assertTrue(effects().isEmpty());
		String blaze = GREEN + "Blaze Armor";
		// getArmorContents lists boots, leggings, chestplate and helmet, so the first three are
		// compared; the cloak ends by giving green Blaze Armor chainmail in place of the stone
		// pieces.
		assertEquals(List.of("CHAINMAIL_BOOTS" + blaze, "CHAINMAIL_LEGGINGS" + blaze, "CHAINMAIL_CHESTPLATE" + blaze),
				Stream.of(inventory.getArmorContents()).limit(3).map(i -> i.getType() + i.getItemMeta().getDisplayName()).toList());
		assertEquals(24, count(player.effects, Effect.MOBSPAWNER_FLAMES));
		// At 10.5 seconds after start the shield works again, shown by no-damage ticks going from
		// 0 back to 100, while the cloak is still refused as message 2.
		Thread.sleep(Math.max(0, start + 10_500 - System.currentTimeMillis()));
		player.setNoDamageTicks(0);
		use(Material.IRON_AXE, "Flaming Shield", Action.RIGHT_CLICK_AIR);
		use(Material.IRON_SWORD, "Invisible Cloak", Action.RIGHT_CLICK_AIR);
		assertEquals(100, player.getNoDamageTicks());
		assertEquals(cloak, player.messages.get(2));
		// A second refusal at 12.5 seconds shows the cloak's cooldown outlasts 12.5 seconds.
		Thread.sleep(Math.max(0, start + 12_500 - System.currentTimeMillis()));
		use(Material.IRON_SWORD, "Invisible Cloak", Action.RIGHT_CLICK_AIR);
		assertEquals(List.of(cloak, cloak), player.messages.subList(2, 4));
	}

	@Test
	void twoPlayersCooldownsEachEndSixSecondsAfterTheirOwnUse() throws InterruptedException {
		long start = System.currentTimeMillis();
		CraftPlayer alex = server.join("Alex");
		// Alex holds his own Wolf Strike item, which every later interact event for him uses.
		alex.setItemInHand(item(Material.IRON_SPADE, ability("Wolf Strike")));
		use(Material.IRON_SPADE, "Wolf Strike", Action.RIGHT_CLICK_AIR);
		// Alex uses the strike one second after Steve, so each cooldown must run from its own
		// player's use.
		Thread.sleep(1000);
		call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
		// At 6.5 seconds Steve's six-second cooldown is over and his use sends nothing, while
		// Alex, 5.5 seconds in, is refused; at 7.5 seconds Alex succeeds, leaving exactly one
		// refusal in his messages.
		Thread.sleep(Math.max(0, start + 6_500 - System.currentTimeMillis()));
		use(Material.IRON_SPADE, "Wolf Strike", Action.RIGHT_CLICK_AIR);
		call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
		Thread.sleep(Math.max(0, start + 7_500 - System.currentTimeMillis()));
		call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
		assertEquals(List.of(), player.messages);
		assertEquals(List.of(RED + "Wolf Strike is still on cool down."), alex.messages);
	}

	@Test
	void kitArmourWearersDropAndPickUpNothingAndEachArmourHasItsPerks() {
		// Iron Armor is the control: only the three kit armour names are expected to change
		// anything.
		for(String armour : List.of("Wolf Armor", "Skeleton Armor", "Blaze Armor", "Iron Armor")) {
			boolean kit = !armour.startsWith("Iron");
			CraftPlayer wearer = server.join(armour);
			wearer.setItemInHand(new ItemStack(Material.STONE));
			wearer.getInventory().setChestplate(item(Material.CHAINMAIL_CHESTPLATE, GREEN + armour));
			wearer.setFoodLevel(5);
			// The wearer is the damager here; the hit restores Wolf and Skeleton wearers to food
			// 20 and leaves the others at 5.
			call(new EntityDamageByEntityEvent(wearer, player, ENTITY_ATTACK, 4));
			assertEquals(armour.matches("(Wolf|Skeleton).*") ? 20 : 5, wearer.getFoodLevel(), armour);
			assertEquals(armour.startsWith("Wolf") ? 0 : 4, damage(wearer, FALL), armour);
			assertEquals(armour.startsWith("Blaze") ? 0 : 4, damage(wearer, ENTITY_EXPLOSION), armour);
			Item drop = world.spawn(player.getLocation(), Item.class);
			PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(wearer, drop);
			call(pickup);
			// For kit wearers the pickup is cancelled and the item removed, and death drops
			// nothing; for the Iron Armor wearer the pickup goes through and the item stays.
			assertEquals(kit, pickup.isCancelled() && drop.isDead(), armour);
			wearer.setHealth(0);
			assertEquals(kit, all(Item.class).isEmpty(), armour);
		}
		Skeleton skeleton = world.spawn(player.getLocation(), Skeleton.class);
		// A skeleton with 16 no-damage ticks takes 0 damage and one with 15 takes the full 4, so
		// the cut-off lies between 15 and 16.
		skeleton.setNoDamageTicks(16);
		assertEquals(0, damage(skeleton, ENTITY_ATTACK));
		skeleton.setNoDamageTicks(15);
		assertEquals(4, damage(skeleton, ENTITY_ATTACK));
		assertTrue(server.errors.isEmpty());
	}

	@Test
	void kitItemsCannotBeMovedAndAbilitiesCannotBeDropped() {
		for(String name : List.of(ability("Wolf Bomb"), ability("Wolf Strike"), ability("Shoot Fireball"),
				ability("Shoot Skeleton Minion"), ability("Invisible Cloak"), ability("Flaming Shield"),
				YELLOW + "Arrow", GREEN + "Wolf Armor", GREEN + "Skeleton Armor", GREEN + "Blaze Armor", "Stone")) {
			// Every item is plain stone, so the listeners must recognise kit items by display name
			// alone.
			ItemStack stack = item(Material.STONE, name);
			player.openInventory();
			InventoryClickEvent click = new InventoryClickEvent(player, stack);
			call(click);
			// Any named kit item, armour included, cancels the click and closes the inventory;
			// abilities and the yellow Arrow also cannot be dropped, but the three armour names
			// can.
			assertEquals(!name.equals("Stone"), click.isCancelled() && !player.isInventoryOpen(), name);
			Item drop = world.spawn(player.getLocation(), Item.class);
			drop.setItemStack(stack);
			PlayerDropItemEvent event = new PlayerDropItemEvent(player, drop);
			call(event);
			assertEquals(!name.equals("Stone") && !name.contains("Armor"), event.isCancelled(), name);
		}
		assertTrue(server.errors.isEmpty());
	}

	@Test
	void plainItemsAndMissingOrUnnamedArmourPassThroughUntouched() {
		Location at = player.getLocation();
		// A missing chestplate and an unnamed chainmail one must both count as no kit; appending
		// the chestplate's text keeps the two wearers' names distinct.
		for(ItemStack chest : Arrays.asList(null, new ItemStack(Material.CHAINMAIL_CHESTPLATE))) {
			CraftPlayer wearer = server.join("Alex" + chest);
			wearer.getInventory().setChestplate(chest);
			call(new EntityDamageByEntityEvent(wearer, player, ENTITY_ATTACK, 4));
			// Both 4-damage events keep their damage, so the sum stays 8.
			assertEquals(8, damage(wearer, FALL) + damage(wearer, ENTITY_EXPLOSION));
			PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(wearer, world.spawn(at, Item.class));
			call(pickup);
			assertFalse(pickup.isCancelled());
			wearer.setHealth(0);
		}
		// An arrow with no shooter, null, air and plain clicks, a plain drop, an ignite with no
		// igniter and unnamed tools follow; only the empty error list is checked, so each handler
		// must cope with these without throwing.
		call(new ProjectileHitEvent(world.spawn(at, Arrow.class)));
		for(ItemStack stack : Arrays.asList(null, new ItemStack(Material.AIR), new ItemStack(Material.STONE))) {
			call(new InventoryClickEvent(player, stack));
		}
		Item drop = world.spawn(at, Item.class);
		drop.setItemStack(new ItemStack(Material.STONE));
		call(new PlayerDropItemEvent(player, drop));
		call(new BlockIgniteEvent(world.getBlockAt(1, 64, 1), null));
		for(Material tool : List.of(Material.IRON_AXE, Material.IRON_SPADE, Material.IRON_SWORD, Material.BOW)) {
			player.setItemInHand(new ItemStack(tool));
			call(new PlayerInteractEvent(player, tool == Material.BOW ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR));
		}
		assertTrue(server.errors.isEmpty(), server.errors.toString());
	}
}
