// Stand-in for the Minecraft server API: a projectile and who shot it.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;
import org.bukkit.projectiles.ProjectileSource;

public abstract class Projectile extends CraftEntity {
	private ProjectileSource shooter;

	public ProjectileSource getShooter() {
		return shooter;
	}

	public void setShooter(ProjectileSource shooter) {
		this.shooter = shooter;
	}
}
