// Stand-in for the Minecraft server API: a flying arrow.
package org.bukkit.entity;

public class Arrow extends Projectile {
}
