// Stand-in for the Minecraft server API: a flying snowball.
package org.bukkit.entity;

public class Snowball extends Projectile {
}
