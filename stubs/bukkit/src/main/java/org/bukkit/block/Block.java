// Stand-in for the Minecraft server API: one block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public void setType(Material type) {
		this.type = type;
		data = 0;
	}

	/** Breaks the block and drops it as an item, as a player's breaking would. */
	public boolean breakNaturally() {
		if(type == Material.AIR) {
			return false;
		}
		ItemStack drop = new ItemStack(type);
		setType(Material.AIR);
		world.dropItemNaturally(getLocation(), drop);
		return true;
	}
}
