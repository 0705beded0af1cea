// Stand-in for the Minecraft server API: the entity types, each with the class that the stand-in spawns for it (a player joins instead).
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;

public enum EntityType {
	PLAYER(CraftPlayer.class), WOLF(Wolf.class), SKELETON(Skeleton.class), ARMOR_STAND(ArmorStand.class), ARROW(Arrow.class),
	SNOWBALL(Snowball.class), FIREBALL(Fireball.class), FIREWORK(Firework.class), PRIMED_TNT(TNTPrimed.class),
	ENDER_CRYSTAL(EnderCrystal.class), FALLING_BLOCK(FallingBlock.class), DROPPED_ITEM(Item.class), EXPERIENCE_ORB(null);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}
}
