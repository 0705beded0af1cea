// Stand-in for the Minecraft server API: a launched firework, which goes away when it detonates.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends CraftEntity {
	private FireworkMeta meta = new FireworkMeta();

	public FireworkMeta getFireworkMeta() {
		return meta.clone();
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta.clone();
	}

	public void detonate() {
		remove();
	}
}
