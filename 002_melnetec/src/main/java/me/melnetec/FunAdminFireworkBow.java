/*
 * Turns arrows shot by players into firework shots. On launch, the shooter sees smoke at the arrow
 * and hears a shot sound. On impact, a firework with a red large-ball effect is spawned at the
 * arrow's position. The two handlers share no state, and each checks the shooter and projectile
 * type on its own.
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

        Projectile proj = event.getEntity();

        // Only arrows shot by players
        if(source instanceof Player) {
            if(proj instanceof Arrow) {
                Player player = (Player) source;
                Arrow arrow = (Arrow) proj;
                // playEffect and playSound called on a Player reach only that player, so others
                // nearby neither see this smoke nor hear the sound.
                player.playEffect(arrow.getLocation(), Effect.SMOKE, 0);
                player.playSound(player.getLocation(), Sound.WITHER_SHOOT, 1f, 1f);
            }
        }
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {

        Projectile proj = event.getEntity();

        ProjectileSource source = event.getEntity().getShooter();

        // Only arrows shot by players
        if(source instanceof Player) {
            if(proj instanceof Arrow) {
                Player player = (Player) source;
                Arrow arrow = (Arrow) proj;

                FireworkEffect effect = FireworkEffect.builder()
                        .trail(true)
                        .flicker(false)
                        .withColor(Color.RED)
                        .withFade(Color.BLACK)
                        .with(FireworkEffect.Type.BALL_LARGE)
                        .build();

                Firework fw = arrow.getWorld().spawn(arrow.getLocation(), Firework.class);
                FireworkMeta meta = fw.getFireworkMeta();
                meta.addEffect(effect);
                // Power 0 is the lowest flight power, so the firework goes off after the shortest
                // flight.
                meta.setPower(0);
                fw.setFireworkMeta(meta);
                // Mounting the firework as the arrow's passenger ties it to the arrow.
                arrow.setPassenger(fw);

                player.playSound(player.getLocation(), Sound.EXPLODE, 1f, 1f);
            }
        }
    }
}
