/*
 * Checks the plug-in's arrow and move handlers on a server started fresh before each test, with
 * one player named Steve joined. The shoot helper spawns a projectile at the player, sets its
 * shooter, then fires a launch event followed by a hit event, so each test sees the state both
 * handlers left. Effects and sounds sent to a player are read back from lists recorded on that
 * player and counted by identity.
 */
package me.melnetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.meta.FireworkMeta;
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
	}

	private <T extends Projectile> T shoot(Class<T> type, Object shooter) {
		T projectile = world.spawn(player.getLocation(), type);
		// The cast lets callers pass a player or a skeleton through one Object parameter; a
		// shooter that is not a ProjectileSource fails here with ClassCastException.
		projectile.setShooter((org.bukkit.projectiles.ProjectileSource) shooter);
		server.getPluginManager().callEvent(new ProjectileLaunchEvent(projectile));
		server.getPluginManager().callEvent(new ProjectileHitEvent(projectile));
		return projectile;
	}

	private long count(List<World.Played> played, Object what) {
		// Identity comparison is enough because Effect and Sound values are enum constants.
		return played.stream().filter(p -> p.what() == what).count();
	}

	/**
	 * One launch-then-hit must give the shooter one smoke and one wither sound, put a trailing
	 * red-to-black large-ball firework of power 0 on the arrow, and play exactly twenty small
	 * explosion effects and one large one.
	 */
	@Test
	void aPlayersArrowSmokesAndBurstsIntoARedFireworkRidingIt() {
		Arrow arrow = shoot(Arrow.class, player);
		assertEquals(1, count(player.effects, Effect.SMOKE));
		assertEquals(1, count(player.sounds, Sound.WITHER_SHOOT));
		Firework firework = (Firework) arrow.getPassenger();
		FireworkMeta meta = firework.getFireworkMeta();
		assertEquals(0, meta.getPower());
		FireworkEffect effect = meta.getEffects().get(0);
		assertEquals(List.of(Color.RED), effect.getColors());
		assertEquals(List.of(Color.BLACK), effect.getFadeColors());
		assertEquals(FireworkEffect.Type.BALL_LARGE, effect.getType());
		assertTrue(effect.hasTrail());
		assertEquals(20, count(player.effects, Effect.EXPLOSION));
		assertEquals(1, count(player.effects, Effect.EXPLOSION_LARGE));
		assertEquals(1, count(player.sounds, Sound.EXPLODE));
		assertTrue(server.errors.isEmpty());
	}

	/**
	 * Both projectiles start at the player's location, so empty effect and sound lists on the
	 * player show that neither the skeleton's arrow nor the player's snowball triggered anything.
	 */
	@Test
	void aSkeletonsArrowAndAPlayersSnowballDoNothing() {
		Arrow arrow = shoot(Arrow.class, world.spawn(player.getLocation(), Skeleton.class));
		Snowball snowball = shoot(Snowball.class, player);
		assertEquals(null, arrow.getPassenger());
		assertEquals(null, snowball.getPassenger());
		assertTrue(player.effects.isEmpty() && player.sounds.isEmpty());
	}

	/**
	 * Two moves give exactly two smoke effects to the mover while the second player and the world
	 * record none, so the smoke is sent to the moving player only.
	 */
	@Test
	void eachMoveShowsSmokeToTheMoverAlone() {
		CraftPlayer other = server.join("Alex");
		server.getPluginManager().callEvent(new PlayerMoveEvent(player));
		server.getPluginManager().callEvent(new PlayerMoveEvent(player));
		assertEquals(2, count(player.effects, Effect.SMOKE));
		assertTrue(other.effects.isEmpty() && world.effects.isEmpty());
	}
}
