/*
 * Adds effects, seen and heard only by the shooting player, to arrows that players fire. When a
 * player's arrow launches, onLaunch puts smoke at the arrow and plays a wither shot sound. When
 * such an arrow hits, onProjectileHit spawns a red firework riding the arrow, then stacks
 * explosion particles and an explosion sound. Both handlers run only after the class is registered
 * as an event listener.
 */
package me.melnetec;

import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.projectiles.ProjectileSource;

public class FunAdminFireworkBow implements Listener {

	@EventHandler
	public void onLaunch(ProjectileLaunchEvent event) {
		ProjectileSource source = event.getEntity().getShooter();
		// Shooters such as mobs or dispensers fail this check, so only player-fired projectiles
		// get effects.
		if(source instanceof Player) {
			Player player = (Player) source;
			Projectile proj = event.getEntity();
			// Other projectile kinds, such as snowballs, are ignored.
			if(proj instanceof Arrow) {
				Arrow arrow = (Arrow) proj;
				// Player.playEffect is sent to this player alone, so others nearby see nothing.
				player.playEffect(arrow.getLocation(), Effect.SMOKE, 0);
				player.playSound(player.getLocation(), Sound.WITHER_SHOOT, 1, 1);
			}
		}
	}
	
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		Projectile proj = event.getEntity();
		if(proj instanceof Arrow) {
			Arrow arrow = (Arrow) proj;
			// A null shooter also fails the instanceof test below, so no separate null check is
			// needed.
			ProjectileSource source = event.getEntity().getShooter();
			if(source instanceof Player) {
				Player player = (Player) source;
				FireworkEffect effect = FireworkEffect.builder().trail(true).flicker(false).withColor(Color.RED).withFade(Color.BLACK).with(FireworkEffect.Type.BALL_LARGE).build();
				Firework fw = arrow.getWorld().spawn(arrow.getLocation(), Firework.class);
				FireworkMeta meta = fw.getFireworkMeta();
				meta.addEffect(effect);
				meta.setPower(0);
				fw.setFireworkMeta(meta);
				// Makes the firework a passenger of the arrow, tying its position to the arrow.
				arrow.setPassenger(fw);
				// Twenty small explosion particles and then one large one follow, each a separate
				// call.
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION, 0);
				player.playEffect(arrow.getLocation(), Effect.EXPLOSION_LARGE, 0);
				// The sound plays at the shooter's own location, not at the impact point.
				player.playSound(player.getLocation(), Sound.EXPLODE, 1, 1);
			}
		}
	}
}
