// Stand-in for the Minecraft server API: a living entity shoots a bow.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends Event {
	private final LivingEntity entity;
	private final ItemStack bow;

	public EntityShootBowEvent(LivingEntity entity, ItemStack bow) {
		this.entity = entity;
		this.bow = bow;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public ItemStack getBow() {
		return bow;
	}
}
