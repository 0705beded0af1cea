// Stand-in for the Minecraft server API: an armour stand, visible or not, falling or not.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftLivingEntity;

public class ArmorStand extends CraftLivingEntity {
	private boolean visible = true;
	private boolean gravity = true;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean hasGravity() {
		return gravity;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}
}
