// Stand-in for the Minecraft server API: primed TNT, which the world explodes when its fuse runs out.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;

public class TNTPrimed extends CraftEntity {
	private int fuseTicks = 80;

	public int getFuseTicks() {
		return fuseTicks;
	}

	public void setFuseTicks(int fuseTicks) {
		this.fuseTicks = fuseTicks;
	}
}
