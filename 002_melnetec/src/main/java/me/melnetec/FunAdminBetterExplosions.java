package me.melnetec;

import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.util.Vector;

public class FunAdminBetterExplosions implements Listener {

    public static void main(String[] args) {
        System.out.println(-5f + (float) (Math.random() + 0.5));
    }

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        for(Block b : event.blockList()) {
            // Each component's size is Math.random() + 0.5, so it lies in [0.5, 1.5). Every block is
            // thrown upward, and toward positive or negative x and z at random, so debris scatters
            // all round the blast.
            float x = (Math.random() < 0.5 ? -1 : 1) * (float) (Math.random() + 0.5);
            float y = (float) (Math.random() + 0.5);
            float z = (Math.random() < 0.5 ? -1 : 1) * (float) (Math.random() + 0.5);

            FallingBlock fallingBlock = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), b.getData());
            fallingBlock.setDropItem(false);

            Vector vector = new Vector(x, y, z);
            fallingBlock.setVelocity(vector);
        }
    }
}
