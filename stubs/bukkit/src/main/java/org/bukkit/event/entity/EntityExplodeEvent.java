// Stand-in for the Minecraft server API: an entity explodes, with the blocks it would break.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this event carries no yield, so it has no getYield or setYield.
 */
public class EntityExplodeEvent extends Event {
	private final Entity entity;
	private final Location location;
	private final List<Block> blocks;

	public EntityExplodeEvent(Entity entity, Location location, List<Block> blocks) {
		this.entity = entity;
		this.location = location;
		this.blocks = blocks;
	}

	public Entity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	public Location getLocation() {
		return location.clone();
	}

	public List<Block> blockList() {
		return blocks;
	}
}
