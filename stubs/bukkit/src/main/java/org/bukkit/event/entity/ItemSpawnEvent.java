// Stand-in for the Minecraft server API: an item appears in the world.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;

public class ItemSpawnEvent extends Event {
	private final Item entity;

	public ItemSpawnEvent(Item entity) {
		this.entity = entity;
	}

	public Item getEntity() {
		return entity;
	}
}
