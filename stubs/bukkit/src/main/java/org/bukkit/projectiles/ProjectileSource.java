// Stand-in for the Minecraft server API: whatever can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
