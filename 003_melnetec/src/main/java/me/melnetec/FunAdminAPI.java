package me.melnetec;

import net.minecraft.server.v1_11_R1.EntityInsentient;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftLivingEntity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * The FunAdminAPI contains a bunch of methods
 * to help you quickly code for the FunAdmin plugin
 */
public class FunAdminAPI implements Listener {

    /**
     * Get you a static hologram at specific location
     * @param location location for the createHologram
     * @param text text on the label
     */
    public static void createHologram(Location location, String text) {
        // The stand itself is hidden, so only its custom name shows as floating text.
        ArmorStand as = location.getWorld().spawn(location, ArmorStand.class);
        as.setVisible(false);
        as.setCustomName(text);
        as.setCustomNameVisible(true);
    }

    /**
     * Get you a hologram which follows the entity it was spawned with
     * @param entity entity the hologram follows
     * @param text text on the label
     */
    public static void createSyncTeleportingHologramWithEntity(Entity entity, String text) {
        ArmorStand as = entity.getWorld().spawn(entity.getLocation(), ArmorStand.class);
        as.setVisible(false);
        as.setCustomName(text);
        as.setCustomNameVisible(true);
        // Runs from one tick after spawning and then every tick, so the stand is re-placed on the
        // entity each server tick, until the entity or the stand is dead.
        final int[] task = new int[1];
        task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
            @Override
            public void run() {
                if (entity.isDead() || as.isDead()) {
                    Bukkit.getScheduler().cancelTask(task[0]);
                    return;
                }
                // Fire and velocity are cleared before each teleport so the stand never shows
                // flames or drifts away between ticks.
                as.setFireTicks(0);
                as.setVelocity(new Vector().zero());
                as.teleport(entity);
            }
        }, 1, 1);
    }

    /**
     * A nicer firework detonater
     * @param firework the firework to be detonated
     */
    public static void createInstantDetonateFirework(Firework firework) {
        // The firework is detonated 2 ticks after this call, not at once.
        Bukkit.getScheduler().scheduleSyncDelayedTask(getFunAdmin(), new Runnable() {
            public void run() {
                firework.detonate();
            }
        }, 2L);
    }

    /**
     * Get the main JavaPlugin class
     * @return FunAdmin class
     */
    public static FunAdmin getFunAdmin() {
        return JavaPlugin.getPlugin(FunAdmin.class);
    }

    /**
     * Get an online player
     * @return an online player
     */
    public static Player getRandomOnlinePlayer() {
        // At least one player must be online; with none, get() throws NoSuchElementException.
        // Which player findAny() picks is not specified.
        return Bukkit.getOnlinePlayers().stream().findAny().get();
    }

    /**
     * Get you a pathfinding entity
     * @param livingEntity LivingEntity to path find
     * @param targetLocation Location to path find to
     * @param speed speed at which the LivingEntity will path find
     * @return true : entity path found towards location .. false : no path found
     */
    public static boolean livingEntityMove(LivingEntity livingEntity, Location targetLocation, float speed) {
        // The handle must be an EntityInsentient; any other living entity makes this cast throw
        // ClassCastException. The target is passed as raw x, y, z, so the location's world is not
        // used.
        return ((EntityInsentient) ((CraftLivingEntity) livingEntity).getHandle()).getNavigation().a(targetLocation.getX(), targetLocation.getY(), targetLocation.getZ(), speed);
    }

}
