// Stand-in for the Minecraft server API: a mob that can target another living entity.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftLivingEntity;

public abstract class Creature extends CraftLivingEntity {
	private LivingEntity target;

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}
}
