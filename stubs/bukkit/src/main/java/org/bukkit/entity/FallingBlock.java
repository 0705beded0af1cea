// Stand-in for the Minecraft server API: a block that falls, and whether it drops an item.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;
import org.bukkit.Material;

public class FallingBlock extends CraftEntity {
	private Material material = Material.STONE;
	private boolean dropItem = true;

	/** The server's own: what block this is. */
	public void setMaterial(Material material) {
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}

	public boolean getDropItem() {
		return dropItem;
	}

	public void setDropItem(boolean dropItem) {
		this.dropItem = dropItem;
	}
}
