// Stand-in for the Minecraft server API: a block catches fire, perhaps from an entity.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class BlockIgniteEvent extends Event {
	private final Block block;
	private final Entity ignitingEntity;

	public BlockIgniteEvent(Block block, Entity ignitingEntity) {
		this.block = block;
		this.ignitingEntity = ignitingEntity;
	}

	public Block getBlock() {
		return block;
	}

	public Entity getIgnitingEntity() {
		return ignitingEntity;
	}
}
