/*
 * Adds firework effects to arrows shot by players. On launch, only the shooter sees smoke at the
 * arrow and hears a wither shot. On impact, a red large-ball firework is spawned at the arrow and
 * set off a tick later, an explosion sound and a power-zero explosion play, and the arrow is
 * removed.
 */
package me.melnetec;

import org.bukkit.Bukkit;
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
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.ProjectileSource;

public class FunAdminFireworkBow implements Listener {

    @EventHandler
    public void onLaunch(ProjectileLaunchEvent event) {

        // Arrows from non-player sources, such as mobs or dispensers, are ignored here and again
        // on hit.
        ProjectileSource source = event.getEntity().getShooter();
        if (!(source instanceof Player)) {
            return;
        }
        Player player = (Player) source;

        Projectile proj = event.getEntity();
        if (!(proj instanceof Arrow)) {
            return;
        }
        Arrow arrow = (Arrow)proj;

        player.playEffect(arrow.getLocation(), Effect.SMOKE, 0);
        player.playSound(player.getLocation(), Sound.ENTITY_WITHER_SHOOT, 1, 1);

    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {

        Projectile proj = event.getEntity();
        if (!(proj instanceof Arrow)) {
            return;
        }
        Arrow arrow = (Arrow)proj;

        ProjectileSource source = event.getEntity().getShooter();
        if (!(source instanceof Player)) {
            return;
        }

        // The same effect is built afresh on every hit: a trail, no flicker, red fading to black.
        FireworkEffect effect = FireworkEffect.builder().trail(true).flicker(false).withColor(Color.RED).withFade(Color.BLACK).with(FireworkEffect.Type.BALL_LARGE).build();

        Firework fw = arrow.getWorld().spawn(arrow.getLocation(), Firework.class);
        FireworkMeta meta = fw.getFireworkMeta();
        meta.addEffect(effect);
        meta.setPower(0);
        fw.setFireworkMeta(meta);
        // Detonation waits one tick after spawning; createInstantDetonateFirework in FunAdminAPI
        // does the same with a two-tick delay.
        Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
            public void run() {
                fw.detonate();
            }
        }, 1L);

        arrow.getWorld().playSound(arrow.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
        // With a power of 0, this blast is not given the strength to destroy blocks.
        arrow.getWorld().createExplosion(arrow.getLocation(), 0);
        arrow.remove();
    }

}
