/*
 * Tests the kit command, kit abilities and smash crystal on a fresh server that loads the
 * LibsDisguises plug-in alongside this one, with Steve at the origin and Alex 50 blocks along x.
 * The test class is itself a listener, so every explosion and death is kept in order with the
 * state the plug-in left on it. Helpers give kits through the command, click items, fire events
 * and read back inventory names, potion effects, firework colours and world effects. Timed
 * behaviour is stepped with server.tick, and several tests tick on until no scheduled task
 * remains.
 */
package me.melnetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.LibsDisguises;

import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderCrystal;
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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FunAdminKitTest implements Listener {
	/**
	 * Expected kitOf results for a full wolf, skeleton and blaze kit and for an empty inventory,
	 * where - marks an empty slot.
	 */
	private static final String WOLF = "Wolf Bomb, Wolf Strike, -, -, Wolf Armor, Wolf Armor, -";
	private static final String SKELETON = "Shoot Skeleton Minion, Shoot Fireball, Arrow, Skeleton Armor, Skeleton Armor, Skeleton Armor, Skeleton Armor";
	private static final String BLAZE = "Flaming Arrow, Firefly, -, Blaze Armor, Blaze Armor, Blaze Armor, -";
	private static final String NONE = "-, -, -, -, -, -, -";
	/**
	 * Display name that makes a nether star the smash crystal item; a plain nether star must do
	 * nothing.
	 */
	private static final String STAR = "§r§lSpawn §a§lSmash §e§lCrystal";
	/**
	 * JUnit makes a new instance for each test, so these lists start empty and are filled only by
	 * the handlers below.
	 */
	private final List<EntityExplodeEvent> exploded = new ArrayList<>();
	private final List<EntityDeathEvent> died = new ArrayList<>();
	private Server server;
	private World world;
	private CraftPlayer steve;
	private CraftPlayer alex;

	@BeforeEach
	void start() throws Exception {
		server = Server.startFresh();
		// Plugins are loaded from the LibsDisguises jar's location and the compiled classes, and
		// this test is registered as a listener under the second plugin that load returns.
		server.getPluginManager().registerEvents(this, server.load(new File(LibsDisguises.class.getProtectionDomain().getCodeSource().getLocation().toURI()), new File("classes")).get(1));
		world = server.getWorlds().get(0);
		steve = server.join("Steve");
		alex = server.join("Alex");
		// Alex stands 50 blocks along x; later tests use that gap and his spot, as in the crystal
		// and flaming-arrow positions at x 50.
		alex.teleport(new Location(world, 50, 64, 0));
	}

	/** Keeps each explosion as the plug-in left it. */
	@EventHandler
	void explode(EntityExplodeEvent event) {
		exploded.add(event);
	}

	/** Keeps each death as the plug-in left it. */
	@EventHandler
	void die(EntityDeathEvent event) {
		died.add(event);
	}

	private void assertDefused(int i, String name) {
		// The plug-in names the entity behind each blast, such as wolf, skeleton, blaze or blaze2,
		// and cancels the blast; this checks both for the i-th recorded explosion.
		assertEquals(List.of(name, true), List.of(exploded.get(i).getEntity().getCustomName(), exploded.get(i).isCancelled()));
	}

	private ItemStack[] kit(CraftPlayer player, String kit) {
		// Granting funadmin.* passes every kit permission check; the returned stacks stay usable
		// after a later kit replaces the inventory.
		player.givePermission("funadmin.*");
		server.dispatchCommand(player, "kit " + kit);
		return player.getInventory().getContents();
	}

	/** Clicks (left with a bow) on a block or in the air; answers the last message. */
	private String use(CraftPlayer player, ItemStack item, boolean block) {
		player.setItemInHand(item);
		// The index picks among the first four Action constants: a base of 0 for a bow or 2
		// otherwise, plus 1 for a block click.
		call(new PlayerInteractEvent(player, Action.values()[(item.getType() == Material.BOW ? 0 : 2) + (block ? 1 : 0)]));
		return last(player);
	}

	/**
	 * Returning the event lets callers read its state after every listener has run.
	 */
	private <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private boolean cancelled(Event event) {
		return call(event).isCancelled();
	}

	private static String last(CraftPlayer player) {
		return player.messages.get(player.messages.size() - 1);
	}

	private <T extends Entity> List<T> all(Class<T> type) {
		return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	private long count(Effect effect) {
		// Counts effects played in the world, not ones sent to a single player.
		return world.effects.stream().filter(p -> p.what() == effect).count();
	}

	private static ItemStack named(Material type, String name) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	private static String describe(ItemStack... items) {
		// Null becomes -, and the regex drops each section sign with its code character and
		// everything up to the last dash and space, so §e§lRight-Click§r§l - §a§lWolf Bomb reads
		// Wolf Bomb.
		return String.join(", ", Arrays.stream(items).map(i -> i == null ? "-" : i.getItemMeta().getDisplayName().replaceAll("§.|.*- ", "")).toList());
	}

	/** Names in the first three slots, then the armour from the boots up. */
	private static String kitOf(CraftPlayer player) {
		ItemStack[] items = player.getInventory().getContents();
		return describe(items[0], items[1], items[2], items[36], items[37], items[38], items[39]);
	}

	private static List<String> effects(CraftPlayer player) {
		return player.getActivePotionEffects().stream().map(e -> e.getType() + " " + e.getDuration() + " " + e.getAmplifier()).toList();
	}

	private List<Color> fireworks() {
		// Reads the first colour of the first effect of each firework in the world.
		return all(Firework.class).stream().map(f -> f.getFireworkMeta().getEffects().get(0).getColors().get(0)).toList();
	}

	private Arrow launch(LivingEntity shooter) {
		// Only a launch event is fired and no hit follows, so trails can be watched over ticks.
		Arrow arrow = world.spawn(shooter.getLocation(), Arrow.class);
		arrow.setShooter(shooter);
		call(new ProjectileLaunchEvent(arrow));
		return arrow;
	}

	private Item star(EnderCrystal crystal) {
		// Blowing up the crystal with no blocks must leave one item, the star, taken as the first
		// item in the world.
		call(new EntityExplodeEvent(crystal, crystal.getLocation(), new ArrayList<>()));
		return all(Item.class).get(0);
	}

	/**
	 * The skeleton kit is given on both sides of the wolf kit, so each new kit must replace the
	 * last one's items and disguise, and the wearer never sees his own disguise.
	 */
	@Test
	void kitGivesEachKitDisguisedToOthersAndClearTakesItAway() {
		kit(steve, "");
		assertEquals("§awolf, skeleton, blaze.", steve.messages.get(1));
		for(String[] kit : new String[][] {{"skeleton", SKELETON}, {"wolf", WOLF}, {"skeleton", SKELETON}, {"blaze", BLAZE}}) {
			kit(steve, kit[0]);
			assertEquals(List.of(kit[1], "§aYou received kit " + kit[0] + ".", kit[0].toUpperCase(), false), List.of(kitOf(steve), last(steve), DisguiseAPI.getDisguise(steve).getType().name(), DisguiseAPI.getDisguise(steve).isSelfDisguiseVisible()));
		}
		kit(steve, "clear");
		assertEquals(List.of(NONE, "§aSuccessfully cleared kit."), List.of(kitOf(steve), last(steve)));
		assertNull(DisguiseAPI.getDisguise(steve));
	}

	@Test
	void eachKitCommandNeedsItsNodeAndTheFirstPreparesLibsDisguises() throws Exception {
		List<String> console = server.getConsoleSender().messages;
		// Each command is first denied, then allowed by its node: kit wolf needs
		// funadmin.kit.wolf, kit info wolf needs funadmin.kit.info.wolf, and the bare kit, once
		// trimmed, needs funadmin.kit.
		for(String command : List.of("wolf", "skeleton", "blaze", "clear", "info", "info wolf", "info skeleton", "info blaze", "")) {
			assertTrue(console.isEmpty());
			server.dispatchCommand(alex, "kit " + command);
			assertEquals("§cYou don't have permission to use that command.", last(alex));
			alex.givePermission(("funadmin.kit " + command).trim().replace(' ', '.'));
			int from = alex.messages.size();
			server.dispatchCommand(alex, "kit " + command);
			// The first new reply must contain the command's last word; for the bare kit this
			// holds for any reply, since every string contains the empty string.
			assertTrue(alex.messages.get(from).toLowerCase().contains(command.replaceAll(".* ", "")));
		}
		server.dispatchCommand(alex, "kit");
		// After the bare kit has run twice the console holds exactly two lines, the first
		// announcing the preparation, so it is logged once; config.yml must hold these four keys
		// in this order.
		assertTrue(console.size() == 2 && console.get(0).endsWith("Preparing LibsDisguises config for kits..."));
		assertEquals("ShowNamesAboveDisguises: false\nDisguiseSounds: true\nHearSelfDisguise: false\nSendVelocity: true\n", Files.readString(Path.of("plugins/LibsDisguises/config.yml")));
		// Steve has no permission yet his only message is Too many args., so the argument count is
		// checked before permission.
		server.dispatchCommand(steve, "kit info wolf x");
		assertEquals(List.of("§cToo many args."), steve.messages);
		// From the console the command is refused as not from a player, and that reply is the
		// third console line.
		server.dispatchCommand(server.getConsoleSender(), "kit wolf");
		assertEquals(List.of("§cOnly a player can use that command.", true), List.of(console.get(2), server.errors.isEmpty()));
	}

	@Test
	void eachCooldownEndsAfterItsTicksAndBlockClicksWorkToo() {
		ItemStack[] w = kit(steve, "wolf"), s = kit(steve, "skeleton"), b = kit(steve, "blaze");
		// Each row holds an item, its name and its cooldown in ticks; wolf and skeleton items
		// still work after the blaze kit is given, since the ability goes by the held stack.
		Object[][] abilities = {{w[0], "Wolf Bomb", 200}, {w[1], "Wolf Strike", 120}, {s[0], "Shoot Skeleton Minion", 460}, {s[1], "Shoot Fireball", 200}, {b[0], "Flaming Arrow", 260}, {b[1], "Firefly", 260}};
		for(Object[] ability : abilities) {
			ItemStack item = (ItemStack) ability[0];
			String used = "§9Ability> §7You used §a" + ability[1] + "§7.";
			// For Wolf Bomb a block click at tick 0 works, an air click after 199 ticks is refused
			// and one tick more makes it usable; each row repeats this with its own length.
			assertEquals(used, use(steve, item, true));
			server.tick((int) ability[2] - 1);
			assertEquals("§9Recharge> §a" + ability[1] + " §7is still on cool down.", use(steve, item, false));
			server.tick();
			assertEquals(used, use(steve, item, false));
		}
		assertTrue(server.errors.isEmpty());
	}

	@Test
	void wolfStrikeLeapsAndWolfBombChasesTheNearestPlayerThenBlowsUp() {
		ItemStack[] items = kit(steve, "wolf");
		use(steve, items[1], false);
		assertEquals(3, steve.getVelocity().getZ());
		assertEquals(List.of("INCREASE_DAMAGE 60 2", "SPEED 60 3"), effects(steve));
		use(steve, items[0], false);
		Snowball snowball = all(Snowball.class).get(0);
		// The snowball lands at x 40, ten blocks short of Alex, so a wolf closing on him moves
		// toward larger x.
		snowball.teleport(new Location(world, 40, 64, 0));
		call(new ProjectileHitEvent(snowball));
		Wolf wolf = all(Wolf.class).get(0);
		assertFalse(wolf.isAdult());
		// The bone in the wolf's hand lets the empty item list at its death show that equipment is
		// not dropped either.
		wolf.getEquipment().setItemInHand(new ItemStack(Material.BONE));
		assertEquals(List.of(Color.BLACK), fireworks());
		server.tick(2);
		// After two ticks the wolf has gone from x 40 to 43 toward Alex at x 50 and its black
		// firework is gone.
		assertEquals("Location{43.0,64.0,0.0}", wolf.getLocation().toString());
		assertTrue(fireworks().isEmpty());
		// Ticks total 2 + 97 + 1 = 100 before the wolf dies with no experience or items and a
		// cancelled blast named wolf shows as one huge explosion effect.
		server.tick(97);
		assertTrue(exploded.isEmpty());
		server.tick();
		assertTrue(wolf.isDead());
		assertEquals(0, died.get(0).getDroppedExp());
		assertTrue(all(Item.class).isEmpty());
		assertDefused(0, "wolf");
		assertEquals(1, count(Effect.EXPLOSION_HUGE));
		assertTrue(server.errors.isEmpty());
		server.tick(100);
		assertEquals(0, server.getScheduler().pendingTasks());
	}

	@Test
	void fireballBlowsUpWithoutFireAndMinionLasts400Ticks() {
		ItemStack[] items = kit(steve, "skeleton");
		use(steve, items[1], false);
		Fireball fireball = all(Fireball.class).get(0);
		// Only ignition caused by the fireball is cancelled; ignition caused by Steve goes
		// through.
		assertTrue(cancelled(new BlockIgniteEvent(world.getBlockAt(0, 64, 0), fireball)));
		assertFalse(cancelled(new BlockIgniteEvent(world.getBlockAt(0, 64, 0), steve)));
		call(new ProjectileHitEvent(fireball));
		server.tick();
		assertDefused(0, "skeleton");
		assertEquals(1, count(Effect.EXPLOSION_HUGE));
		use(steve, items[0], false);
		Skeleton minion = all(Skeleton.class).get(0);
		assertEquals("Bow For Minion, Steve, Skeleton Minion Armor, Skeleton Minion Armor, Skeleton Minion Armor", describe(minion.getEquipment().getContents()));
		// The minion still lives after 399 ticks and is dead on the 400th, with ten crit effects
		// played in all.
		server.tick(399);
		assertFalse(minion.isDead());
		server.tick();
		assertTrue(minion.isDead());
		assertEquals(10, count(Effect.CRIT));
		assertTrue(server.errors.isEmpty());
		server.tick(60);
		assertEquals(0, server.getScheduler().pendingTasks());
	}

	@Test
	void minionTargetsTheNearestOtherPlayerOrFoeOfItsOwnerButNotItsOwner() {
		use(steve, kit(steve, "skeleton")[0], false);
		Skeleton minion = all(Skeleton.class).get(0);
		// The minion drops its owner as target, ignores a wolf that targets Alex, picks a wolf
		// that targets Steve and, with no foe left, takes Alex once he is half a block away,
		// though not while he stood 50 blocks off.
		minion.setTarget(steve);
		server.tick();
		assertNull(minion.getTarget());
		Wolf wolf = world.spawn(minion.getLocation(), Wolf.class);
		wolf.setTarget(alex);
		server.tick();
		assertNull(minion.getTarget());
		wolf.setTarget(steve);
		server.tick();
		assertSame(wolf, minion.getTarget());
		wolf.remove();
		alex.teleport(minion.getLocation().add(0, 0, .5));
		server.tick();
		assertSame(alex, minion.getTarget());
		assertTrue(server.errors.isEmpty());
	}

	@Test
	void flamingArrowTrailsFireworksAndBlowsUpWhereItLandsOrHits() {
		kit(alex, "skeleton");
		// Alex wears the skeleton kit's chestplate when hit, and later fires Steve's blaze sword
		// himself.
		ItemStack sword = kit(steve, "blaze")[0];
		use(steve, sword, false);
		Arrow arrow = all(Arrow.class).get(0);
		// The red firework trails for the first three ticks and is gone on the fourth.
		server.tick(3);
		assertEquals(List.of(Color.RED), fireworks());
		server.tick();
		assertTrue(fireworks().isEmpty());
		call(new EntityDamageByEntityEvent(arrow, alex, DamageCause.PROJECTILE, 4));
		server.tick();
		assertDefused(0, "blaze");
		assertEquals(-13825, alex.getInventory().getChestplate().getDurability());
		// The first arrow, already burst on hitting Alex, is grounded with Alex's new arrow; one
		// more blast follows, four blocks above Alex's feet, bringing the huge effect count to
		// two.
		arrow.setOnGround(true);
		use(alex, sword, false);
		all(Arrow.class).get(1).setOnGround(true);
		server.tick();
		assertDefused(1, "blaze");
		assertEquals("Location{50.0,68.0,0.0}", exploded.get(1).getLocation().toString());
		assertEquals(2, count(Effect.EXPLOSION_HUGE));
		assertTrue(server.errors.isEmpty());
		arrow.remove();
		// Ticking through the 260-tick cooldown must leave no scheduled task.
		server.tick(260);
		assertEquals(0, server.getScheduler().pendingTasks());
	}

	@Test
	void fireflyHoversThenFliesWithTntUntil75Ticks() {
		use(steve, kit(steve, "blaze")[1], false);
		ArmorStand stand = all(ArmorStand.class).get(0);
		assertFalse(stand.isVisible());
		// By tick 3 flight is allowed and an orange firework shows; at tick 50 the stand is
		// renamed run, Steve moves along z at speed 1 and a blast named blaze2 is cancelled.
		server.tick(3);
		assertTrue(steve.getAllowFlight());
		assertEquals(List.of(Color.ORANGE), fireworks());
		server.tick(47);
		assertEquals("run", stand.getCustomName());
		assertEquals(1, steve.getVelocity().getZ());
		assertDefused(0, "blaze2");
		// The stand is dead by tick 70 and flight lasts through tick 74, ending on tick 75; 185
		// more ticks reach the 260-tick cooldown.
		server.tick(20);
		assertTrue(stand.isDead());
		server.tick(4);
		assertTrue(steve.getAllowFlight());
		server.tick();
		assertFalse(steve.getAllowFlight());
		server.tick(185);
		assertEquals(0, server.getScheduler().pendingTasks());
	}

	@Test
	void smashCrystalComesIn600TicksAndItsStarGivesFrenzyGhostOrPhoenix() {
		CraftPlayer bob = server.join("Bob");
		kit(steve, "wolf");
		kit(alex, "skeleton");
		kit(bob, "blaze");
		for(CraftPlayer player : List.of(steve, alex, bob)) {
			// Each player uses the star in a different kit; Steve's emptied hand shows the star is
			// used up, and the placement is announced to every player.
			use(player, named(Material.NETHER_STAR, STAR), false);
		}
		assertEquals(Material.AIR, steve.getItemInHand().getType());
		assertEquals("§aSteve has placed a §9§lSpawn Smash Crystal§a at their location! It will arive in 30 seconds.", bob.messages.get(1));
		// No crystal exists after 599 ticks, yet by tick 601 there is one per player; the second
		// is named ec, and the second lightning strikes Alex's spot.
		server.tick(599);
		assertTrue(all(EnderCrystal.class).isEmpty());
		server.tick(2);
		List<EnderCrystal> crystals = all(EnderCrystal.class);
		assertEquals(List.of("ec", "Location{50.0,64.0,0.0}", "§6§lSmash Crystal spawned!"), List.of(crystals.get(1).getCustomName(), world.lightning.get(1).location().toString(), last(bob)));
		assertEquals(168, count(Effect.LAVA_POP));
		// Exploding a crystal cancels the blast, removes the crystal and drops a star read as c,
		// with one large explosion effect.
		Item star = star(crystals.get(0));
		assertTrue(crystals.get(0).isDead() && exploded.get(0).isCancelled());
		assertEquals(List.of("c", 1L), List.of(describe(star.getItemStack()), count(Effect.EXPLOSION_LARGE)));
		// Steve's pickup is cancelled and the star removed, yet its power still applies, as the
		// kits below show.
		assertTrue(cancelled(new PlayerPickupItemEvent(steve, star)));
		assertTrue(star.isDead());
		call(new PlayerPickupItemEvent(alex, star(crystals.get(1))));
		call(new PlayerPickupItemEvent(bob, star(crystals.get(2))));
		// Frenzy keeps the wolf armour and adds speed and strength, Ghost strips the skeleton kit
		// and adds speed, invisibility and flight, and Phoenix clears the blaze hotbar but keeps
		// its armour.
		assertEquals(List.of("-, -, -, -, Wolf Armor, Wolf Armor, -", NONE, "-, -, -, Blaze Armor, Blaze Armor, Blaze Armor, -"), List.of(kitOf(steve), kitOf(alex), kitOf(bob)));
		assertEquals(List.of(List.of("SPEED 999999999 10", "INCREASE_DAMAGE 999999999 5"), List.of("SPEED 999999999 15", "INVISIBILITY 999999999 1")), List.of(effects(steve), effects(alex)));
		assertTrue(alex.getAllowFlight());
		assertEquals(List.of("§b§lWolf - Steve§r§c§l used Smash Crystal: §6§lFrenzy", "§9§lSkeleton - Alex§r§c§l used Smash Crystal: §6§lGhost", "§c§lBlaze - Bob§r§c§l used Smash Crystal: §6§lPhoenix"), bob.messages.subList(bob.messages.size() - 3, bob.messages.size()));
		// Phoenix sets off a cancelled blaze2 blast within 10 ticks; Ghost ends after 10 + 289 + 1
		// = 300 ticks, when every kit, effect and flight setting is restored.
		server.tick(10);
		assertDefused(3, "blaze2");
		server.tick(289);
		assertEquals(NONE, kitOf(alex));
		server.tick();
		assertEquals(List.of(WOLF, SKELETON, BLAZE), List.of(kitOf(steve), kitOf(alex), kitOf(bob)));
		assertTrue(effects(steve).isEmpty() && effects(alex).isEmpty() && all(ArmorStand.class).isEmpty());
		assertFalse(alex.getAllowFlight());
		server.tick(10);
		assertTrue(server.getScheduler().pendingTasks() == 0 && server.errors.isEmpty());
	}

	@Test
	void kitArmourSparesFallsOrBlastsAndNothingDropsOrIsPickedUp() {
		// The minion is killed first so its death also falls under the empty item check.
		use(steve, kit(steve, "skeleton")[0], false);
		all(Skeleton.class).get(0).setHealth(0);
		kit(steve, "wolf");
		kit(alex, "blaze");
		// Wolf armour cancels fall damage only and blaze armour explosion damage only.
		assertTrue(cancelled(new EntityDamageEvent(steve, DamageCause.FALL, 4)));
		assertFalse(cancelled(new EntityDamageEvent(steve, DamageCause.ENTITY_EXPLOSION, 4)));
		assertTrue(cancelled(new EntityDamageEvent(alex, DamageCause.ENTITY_EXPLOSION, 4)));
		assertFalse(cancelled(new EntityDamageEvent(alex, DamageCause.FALL, 4)));
		alex.setHealth(0);
		assertTrue(all(Item.class).isEmpty());
		// Steve wears the wolf kit, so even a named bone is refused, removed and answered with a
		// message.
		Item bone = world.dropItemNaturally(steve.getLocation(), named(Material.BONE, "x"));
		assertTrue(cancelled(new PlayerPickupItemEvent(steve, bone)));
		assertTrue(bone.isDead());
		assertEquals("§cYou can't pick that up.", last(steve));
		CraftPlayer bob = server.join("Bob");
		// A chestplate with a plain name still drops, so only kit names stop drops.
		bob.getInventory().setChestplate(named(Material.CHAINMAIL_CHESTPLATE, "Plain"));
		bob.setHealth(0);
		assertEquals("Plain", describe(all(Item.class).get(0).getItemStack()));
		// An ordinary TNT blast is neither cancelled nor given effects.
		world.spawn(steve.getLocation(), TNTPrimed.class).setFuseTicks(1);
		server.tick();
		assertFalse(exploded.get(0).isCancelled());
		assertTrue(world.effects.isEmpty() && server.errors.isEmpty());
	}

	@Test
	void kitItemsCannotBeMovedAndHeldOnesCannotBeDropped() {
		List<ItemStack> items = new ArrayList<>(List.of(named(Material.NETHER_STAR, STAR)));
		for(String kit : List.of("wolf", "skeleton", "blaze")) {
			// Every non-empty slot of all three kits is collected, plus the star.
			items.addAll(Arrays.stream(kit(steve, kit)).filter(i -> i != null).toList());
		}
		for(ItemStack item : items) {
			steve.openInventory();
			assertTrue(cancelled(new InventoryClickEvent(steve, item)));
			assertFalse(steve.isInventoryOpen());
			Item drop = world.spawn(steve.getLocation(), Item.class);
			drop.setItemStack(item);
			// Armour is chainmail and may be dropped, so its last message stays the click's move
			// refusal, while held items get the drop refusal.
			boolean held = !item.getType().name().startsWith("CHAINMAIL");
			assertEquals(held, cancelled(new PlayerDropItemEvent(steve, drop)));
			assertEquals(held ? "§cYou can't drop that." : "§cYou can't move that.", last(steve));
		}
		steve.openInventory();
		assertFalse(cancelled(new InventoryClickEvent(steve, named(Material.BONE, "x"))));
		assertTrue(steve.isInventoryOpen());
	}

	@Test
	void skeletonArrowsTrailDustAndBonesThatGoIn5Ticks() {
		use(steve, kit(steve, "skeleton")[0], false);
		kit(alex, "blaze");
		launch(alex);
		// Steve's and the minion's arrows trail; Alex's, shot in the blaze kit, adds nothing.
		List<Arrow> arrows = List.of(launch(steve), launch(all(Skeleton.class).get(0)));
		// Two trailing arrows give 2 dust a tick, 10 after 5 ticks; after removal at tick 10 the
		// total stays 20, so the trail stops with the arrow.
		server.tick(5);
		assertEquals(10, count(Effect.COLOURED_DUST));
		// The second bone reads hi, and the bones last exactly 10 ticks.
		List<Item> bones = all(Item.class);
		assertEquals("hi", describe(bones.get(1).getItemStack()));
		server.tick(4);
		assertFalse(bones.get(0).isDead());
		server.tick();
		assertTrue(bones.get(0).isDead() && bones.get(1).isDead());
		arrows.forEach(Arrow::remove);
		server.tick(10);
		assertEquals(20, count(Effect.COLOURED_DUST));
		assertTrue(all(Item.class).isEmpty());
		// 440 more ticks outlast the 400-tick minion, leaving no task.
		server.tick(440);
		assertEquals(0, server.getScheduler().pendingTasks());
	}

	@Test
	void hitsFeedKitWearersItemsStayWholeAndMinionsSpareTheirOwner() {
		ItemStack[] items = kit(steve, "skeleton");
		kit(alex, "skeleton");
		steve.setFoodLevel(10);
		call(new EntityDamageByEntityEvent(steve, alex, DamageCause.ENTITY_ATTACK, 4));
		// A hit by a kit wearer adds 2 food, so 10 becomes 12.
		assertEquals(12, steve.getFoodLevel());
		server.tick();
		assertEquals(-13825, items[0].getDurability());
		call(new EntityShootBowEvent(steve, items[1]));
		server.tick();
		// The bow is shot once in survival and once in creative; afterwards the arrow stack reads
		// 2 and the bow keeps the same durability as the ability item.
		steve.setGameMode(GameMode.CREATIVE);
		call(new EntityShootBowEvent(steve, items[1]));
		server.tick(4);
		assertEquals(2, items[2].getAmount());
		assertEquals(-13825, items[1].getDurability());
		use(steve, items[0], false);
		Arrow arrow = world.spawn(steve.getLocation(), Arrow.class);
		arrow.setShooter(all(Skeleton.class).get(0));
		// A minion's arrow is cancelled against its owner but not against Alex, and a wolf it hits
		// targets the minion after one tick.
		assertTrue(cancelled(new EntityDamageByEntityEvent(arrow, steve, DamageCause.PROJECTILE, 4)));
		assertFalse(cancelled(new EntityDamageByEntityEvent(arrow, alex, DamageCause.PROJECTILE, 4)));
		Wolf wolf = world.spawn(steve.getLocation(), Wolf.class);
		call(new EntityDamageByEntityEvent(arrow, wolf, DamageCause.PROJECTILE, 4));
		server.tick();
		assertSame(arrow.getShooter(), wolf.getTarget());
		((Skeleton) arrow.getShooter()).remove();
		// With the minion removed early, 460 more ticks must still leave no scheduled task.
		server.tick(460);
		assertTrue(server.getScheduler().pendingTasks() == 0 && server.errors.isEmpty());
	}

	@Test
	void plainItemsMobsAndPlayersWithoutKitArmourPassTheKitsUntouched() {
		// Unnamed tools and a plain nether star are tried with every Action, and plain stone is
		// picked up, dropped and clicked, as are null and air, all uncancelled.
		for(Material type : List.of(Material.IRON_AXE, Material.IRON_SPADE, Material.IRON_SWORD, Material.BOW, Material.NETHER_STAR)) {
			alex.setItemInHand(new ItemStack(type));
			Arrays.stream(Action.values()).forEach(action -> call(new PlayerInteractEvent(alex, action)));
		}
		Item stone = world.dropItemNaturally(alex.getLocation(), new ItemStack(Material.STONE));
		assertFalse(cancelled(new PlayerPickupItemEvent(alex, stone)) || cancelled(new PlayerDropItemEvent(alex, stone)) || cancelled(new InventoryClickEvent(alex, stone.getItemStack())) || cancelled(new InventoryClickEvent(alex, null)) || cancelled(new InventoryClickEvent(alex, new ItemStack(Material.AIR))));
		Skeleton skeleton = world.spawn(alex.getLocation(), Skeleton.class);
		Wolf wolf = world.spawn(alex.getLocation(), Wolf.class);
		kit(steve, "wolf");
		call(new ProjectileLaunchEvent(world.spawn(alex.getLocation(), Arrow.class)));
		// No hit among plain mobs and players is cancelled, including a plain skeleton hitting
		// Steve in the wolf kit and arrows from a plain skeleton or with no shooter.
		for(Entity[] hit : new Entity[][] {{skeleton, wolf}, {alex, wolf}, {skeleton, alex}, {skeleton, steve}, {launch(skeleton), alex}, {world.spawn(alex.getLocation(), Arrow.class), wolf}}) {
			assertFalse(cancelled(new EntityDamageByEntityEvent(hit[0], hit[1], DamageCause.ENTITY_ATTACK, 4)));
		}
		assertFalse(cancelled(new EntityDamageEvent(alex, DamageCause.FALL, 4)));
		call(new EntityShootBowEvent(alex, new ItemStack(Material.BOW)));
		// Deaths of a plain mob and a player without kit armour must run without errors.
		skeleton.setHealth(0);
		alex.setHealth(0);
		server.tick();
		assertTrue(server.errors.isEmpty());
	}
}
