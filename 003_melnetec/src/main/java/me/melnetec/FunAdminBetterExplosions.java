/*
 * Turns exploded blocks into flying falling blocks that clear their landing spot when they settle.
 * On each entity explosion it skips entities named "ec" or "blaze2" and checks the "usekits" and
 * "usekitscompatibleexplosions" config flags. It then launches one falling block per block in the
 * event's list and starts a per-tick task for each one that watches for its landing.
 */
package me.melnetec;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class FunAdminBetterExplosions implements Listener {

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        // These names return first, so the name tests inside the condition below are always true
        // when they are reached.
        if ("ec".equals(event.getEntity().getCustomName())) {
            return;
        } else if ("blaze2".equals(event.getEntity().getCustomName())) {
            return;
        }

        // Net effect: the blocks fly when usekits is off, or when both usekits and
        // usekitscompatibleexplosions are on.
        if (!FunAdminAPI.getFunAdmin().getConfig().getBoolean("usekits") || (!"ec".equals(event.getEntity().getCustomName()) && !"blaze2".equals(event.getEntity().getCustomName()) && FunAdminAPI.getFunAdmin().getConfig().getBoolean("usekits") && FunAdminAPI.getFunAdmin().getConfig().getBoolean("usekitscompatibleexplosions"))) {

            for (Block b : event.blockList()) {
                // Each component lies in [0.25, 1.25); a random value of 0.5 gives 0.75, so every
                // block moves up and toward positive x and z.
                float x = (float) (Math.random() + .25);
                float y = (float) (Math.random() + .25);
                float z = (float) (Math.random() + .25);

                FallingBlock fb = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), b.getData());
                fb.setDropItem(false);
                fb.setVelocity(new Vector(x, y, z));
                fb.setCustomName("ready");

                // The one-element array lets the runnable read its own task id, which is only
                // known once scheduling returns.
                final int[] task = new int[1];
                task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(FunAdmin.class), new Runnable() {
                    @Override
                    public void run() {
                        // The name goes from "ready" to "done" so the landing work runs once; the
                        // task ends once the block has landed or is gone.
                        if (fb.isOnGround() && "ready".equals(fb.getCustomName())) {
                            fb.getWorld().playEffect(fb.getLocation(), Effect.STEP_SOUND, fb.getMaterial(), 200);
                            fb.getLocation().getBlock().setType(Material.AIR);
                            fb.setCustomName("done");
                            if (FunAdminAPI.getFunAdmin().getConfig().getBoolean("usekits") && FunAdminAPI.getFunAdmin().getConfig().getBoolean("usekitscompatibleexplosions")) {
                                // In kit-compatible mode the original exploded block is also
                                // broken with its normal drops.
                                b.breakNaturally();
                            }
                        }
                        if (fb.isOnGround() || fb.isDead()) {
                            Bukkit.getScheduler().cancelTask(task[0]);
                        }
                    }
                }, 1, 1);

            }

        }

    }

}
