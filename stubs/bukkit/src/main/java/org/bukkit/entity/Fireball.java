// Stand-in for the Minecraft server API: a flying fireball.
package org.bukkit.entity;

public class Fireball extends Projectile {
}
