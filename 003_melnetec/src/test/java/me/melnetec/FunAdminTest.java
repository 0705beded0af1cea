/*
 * Tests the FunAdmin plugin from outside by driving a server through events and ticks. Each test
 * calls start itself, which replaces the server, world, player and plugin fields, optionally
 * writing an admin's config first. The tests cover config saving, the kit command, explosions that
 * throw blocks, player arrows that burst fireworks, sprint smoke, holograms and the static API.
 * Time passes only through server.tick, so scheduled plugin work is checked tick by tick and
 * pendingTasks shows when it has all ended.
 */
package me.melnetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import me.libraryaddict.disguise.LibsDisguises;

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
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.jupiter.api.Test;

class FunAdminTest {
	/**
	 * Relative to the working directory; start writes the admin's text here before loading, so the
	 * plugin reads it on enable.
	 */
	private static final File CONFIG = new File("plugins/FunAdmin/config.yml");
	private Server server;
	private World world;
	private CraftPlayer player;
	private FunAdmin plugin;

	/** Starts a server with FunAdmin, over an admin's config.yml where one is given. */
	private void start(String config) throws Exception {
		server = Server.startFresh();
		if(config != null) {
			CONFIG.getParentFile().mkdirs();
			Files.writeString(CONFIG.toPath(), config);
		}
		// Loads the LibsDisguises jar, found through its class's code source, and the classes
		// directory; the cast relies on index 1 of the loaded list being FunAdmin.
		plugin = (FunAdmin) server.load(new File(LibsDisguises.class.getProtectionDomain().getCodeSource().getLocation().toURI()), new File("classes")).get(1);
		world = server.getWorlds().get(0);
		player = server.join("Steve");
	}

	/**
	 * Keeps the world's own order, which the tests rely on, for example that the first thrown
	 * block is the first exploded one.
	 */
	private <T extends Entity> List<T> all(Class<T> type) {
		return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	/**
	 * Compares by identity, which works because every value passed is an Effect or Sound enum
	 * constant.
	 */
	private long count(List<World.Played> played, Object what) {
		return played.stream().filter(p -> p.what() == what).count();
	}

	/**
	 * All test blocks sit on the row y 64, z 5, so each x gives a distinct block beside the TNT at
	 * x 5.
	 */
	private Block block(int x, Material type) {
		Block block = world.getBlockAt(x, 64, 5);
		block.setType(type);
		return block;
	}

	/**
	 * Fires the explode event directly with the given blocks, so the plugin's listener sees
	 * exactly this list and no real blast happens; a null name means an unnamed TNT.
	 */
	private void explode(String name, Block... blocks) {
		TNTPrimed tnt = world.spawn(new Location(world, 5, 64, 5), TNTPrimed.class);
		tnt.setCustomName(name);
		server.getPluginManager().callEvent(new EntityExplodeEvent(tnt, tnt.getLocation(), List.of(blocks)));
	}

	/** The falling block lands on stone away from where it was thrown. */
	private void land(FallingBlock falling) {
		// Moving to 9.5, 60, 9.5 puts the block inside block 9, 60, 9, the spot the plugin is
		// expected to clear on landing.
		falling.teleport(new Location(world, 9.5, 60, 9.5));
		world.getBlockAt(9, 60, 9).setType(Material.STONE);
		falling.setOnGround(true);
	}

	/**
	 * Launch is fired before hit, the order a real shot produces, so per-shot state set on launch
	 * is in place when the hit arrives.
	 */
	private <T extends Projectile> T shoot(Class<T> type, ProjectileSource shooter) {
		T projectile = world.spawn(player.getLocation(), type);
		projectile.setShooter(shooter);
		server.getPluginManager().callEvent(new ProjectileLaunchEvent(projectile));
		server.getPluginManager().callEvent(new ProjectileHitEvent(projectile));
		return projectile;
	}

	/**
	 * Exact double equality, so a computed position such as 1.5 must come out exactly.
	 */
	private void assertAt(double x, double y, double z, Entity entity) {
		Location at = entity.getLocation();
		assertEquals(List.of(x, y, z), List.of(at.getX(), at.getY(), at.getZ()));
	}

	@Test
	void startSavesTheDefaultConfigAndWithoutKitsOnlyTheUsageAnswersKit() throws Exception {
		start(null);
		// With no config given, the plugin must write its bundled config.yml unchanged to the
		// plugin folder.
		assertEquals(Files.readString(new File("classes/config.yml").toPath()), Files.readString(CONFIG.toPath()));
		start("usekits: false\n");
		server.dispatchCommand(player, "kit");
		// With kits off, the only reply to /kit is the text /kit, and nothing may throw.
		assertTrue(player.messages.equals(List.of("/kit")) && server.errors.isEmpty());
	}

	@Test
	void withoutKitsEachExplodedBlockFallsAndClearsItsLandingSpotOnce() throws Exception {
		start("usekits: false\n");
		Block block = block(5, Material.STONE);
		explode(null, block, block(6, Material.JACK_O_LANTERN));
		List<FallingBlock> thrown = all(FallingBlock.class);
		assertEquals(List.of(Material.STONE, Material.JACK_O_LANTERN), thrown.stream().map(FallingBlock::getMaterial).toList());
		FallingBlock falling = thrown.get(0);
		assertFalse(falling.getDropItem());
		assertEquals("ready", falling.getCustomName());
		// Each velocity component must fall in the half-open range from 0.25 to 1.25.
		for(double v : new double[] {falling.getVelocity().getX(), falling.getVelocity().getY(), falling.getVelocity().getZ()}) {
			assertTrue(v >= .25 && v < 1.25);
		}
		server.tick();
		// One tick in the air plays nothing; landing is only acted on once the block is on the
		// ground.
		assertTrue(world.effects.isEmpty());
		land(falling);
		server.tick(2);
		// Two ticks after landing there is exactly one effect, so the landing is handled once and
		// not repeated.
		assertEquals(1, world.effects.size());
		assertEquals(List.of(Effect.STEP_SOUND, Material.STONE), List.of(world.effects.get(0).what(), world.effects.get(0).data()));
		assertEquals(Material.AIR, world.getBlockAt(9, 60, 9).getType());
		assertEquals("done", falling.getCustomName());
		// Without kits the original block stays in place and no item drops.
		assertEquals(Material.STONE, block.getType());
		assertTrue(all(Item.class).isEmpty() && server.errors.isEmpty());
		thrown.get(1).remove();
		server.tick();
		// Once one block has landed and the other is removed, no scheduled task is left, so each
		// per-block task ends on either outcome.
		assertEquals(0, server.getScheduler().pendingTasks());
	}

	@Test
	void withKitsOnlyCompatibleExplosionsThrowBlocksAndBreakTheOriginalOnLanding() throws Exception {
		start(null);
		Block block = block(5, Material.STONE);
		explode(null, block);
		land(all(FallingBlock.class).get(0));
		server.tick();
		// With the default config the landing also breaks the original block, which drops as a
		// stone item.
		assertEquals(Material.AIR, block.getType());
		assertEquals(Material.STONE, all(Item.class).get(0).getItemStack().getType());
		// The setting is changed at run time, so the plugin is expected to read it at each
		// explosion rather than only at start.
		plugin.getConfig().set("usekitscompatibleexplosions", false);
		explode(null, block(6, Material.STONE));
		assertEquals(1, all(FallingBlock.class).size());
	}

	@Test
	void explosionsOfEntitiesNamedEcOrBlaze2ThrowNoBlocks() throws Exception {
		start("usekits: false\n");
		explode("ec", block(5, Material.STONE));
		explode("blaze2", block(6, Material.STONE));
		// A new String with the same text is a different object, so the plugin must match names by
		// content, not identity.
		explode(new String("ec"), block(7, Material.STONE));
		assertTrue(all(FallingBlock.class).isEmpty());
	}

	@Test
	void aPlayersArrowHitBurstsARedFireworkATickLaterAndGoes() throws Exception {
		start(null);
		Arrow arrow = shoot(Arrow.class, player);
		// A player's arrow gives the shooter one smoke effect and one wither-shoot sound.
		assertEquals(1, count(player.effects, Effect.SMOKE));
		assertEquals(1, count(player.sounds, Sound.ENTITY_WITHER_SHOOT));
		Firework firework = all(Firework.class).get(0);
		FireworkEffect effect = firework.getFireworkMeta().getEffects().get(0);
		assertEquals(List.of(Color.RED), effect.getColors());
		assertEquals(FireworkEffect.Type.BALL_LARGE, effect.getType());
		assertEquals(1, count(world.sounds, Sound.ENTITY_GENERIC_EXPLODE));
		// The world explosion recorded has power 0, so it makes a blast without damage.
		assertEquals(0f, world.explosions.get(0).what());
		// The arrow is removed at once, while the firework lives until the next tick.
		assertTrue(arrow.isDead() && !firework.isDead());
		server.tick();
		assertTrue(firework.isDead());
	}

	@Test
	void aSkeletonsArrowAndAPlayersSnowballGetNoFirework() throws Exception {
		start(null);
		Arrow arrow = shoot(Arrow.class, world.spawn(player.getLocation(), Skeleton.class));
		Snowball snowball = shoot(Snowball.class, player);
		// Neither a skeleton's arrow nor a player's snowball triggers anything, and neither
		// projectile is removed.
		assertTrue(player.effects.isEmpty() && player.sounds.isEmpty());
		assertTrue(all(Firework.class).isEmpty() && world.sounds.isEmpty() && world.explosions.isEmpty());
		assertFalse(arrow.isDead() || snowball.isDead());
		assertTrue(server.errors.isEmpty());
	}

	@Test
	void sprintingShowsSmokeToTheRunnerAndTheWorld() throws Exception {
		start(null);
		CraftPlayer other = server.join("Alex");
		server.getPluginManager().callEvent(new PlayerMoveEvent(player));
		// A move while not sprinting plays nothing.
		assertTrue(player.effects.isEmpty() && world.effects.isEmpty());
		player.setSprinting(true);
		server.getPluginManager().callEvent(new PlayerMoveEvent(player));
		assertEquals(1, count(player.effects, Effect.SMOKE));
		assertEquals(1, count(world.effects, Effect.SMOKE));
		// The other player receives no effect sent only to the runner; the world smoke is a
		// separate effect.
		assertTrue(other.effects.isEmpty());
	}

	@Test
	void hologramsShowTheirTextAndAnEntitysFollowsItEachTick() throws Exception {
		start(null);
		FunAdminAPI.createHologram(new Location(world, 1, 70, 2), "Hi");
		Wolf wolf = world.spawn(new Location(world, 4, 64, 4), Wolf.class);
		FunAdminAPI.createSyncTeleportingHologramWithEntity(wolf, "Rex");
		List<ArmorStand> stands = all(ArmorStand.class);
		assertEquals(List.of("Hi", "Rex"), stands.stream().map(ArmorStand::getCustomName).toList());
		for(ArmorStand stand : stands) {
			// Both holograms are invisible armour stands whose names are shown.
			assertTrue(!stand.isVisible() && stand.isCustomNameVisible());
		}
		assertAt(1, 70, 2, stands.get(0));
		wolf.teleport(new Location(world, 8, 65, 4));
		// The entity's stand moves only on a tick, so right after the wolf teleports it is still
		// at the old spot.
		assertAt(4, 64, 4, stands.get(1));
		server.tick();
		assertAt(8, 65, 4, stands.get(1));
		wolf.teleport(new Location(world, 9, 65, 4));
		server.tick();
		assertAt(9, 65, 4, stands.get(1));
		wolf.remove();
		server.tick();
		// Removing the wolf lets the follow task end on the next tick.
		assertEquals(0, server.getScheduler().pendingTasks());
	}

	@Test
	void theApiDetonatesAFireworkTwoTicksLaterGivesThePluginAPlayerAndStepsAMob() throws Exception {
		start(null);
		Firework firework = world.spawn(player.getLocation(), Firework.class);
		FunAdminAPI.createInstantDetonateFirework(firework);
		server.tick();
		// The detonation waits two ticks: the firework survives the first and dies on the second.
		assertFalse(firework.isDead());
		server.tick();
		assertTrue(firework.isDead());
		assertSame(plugin, FunAdminAPI.getFunAdmin());
		// With one player online, the random pick can only be that player.
		assertSame(player, FunAdminAPI.getRandomOnlinePlayer());
		Wolf wolf = world.spawn(new Location(world, 0, 64, 0), Wolf.class);
		assertTrue(FunAdminAPI.livingEntityMove(wolf, new Location(world, 10, 64, 0), 1.5f));
		// The wolf steps 1.5 along x toward x 10, from 0 to exactly 1.5, and the call reports
		// success.
		assertAt(1.5, 64, 0, wolf);
	}
}
