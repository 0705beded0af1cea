// Stand-in for the Minecraft server API: an item lying in the world.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;
import org.bukkit.inventory.ItemStack;

public class Item extends CraftEntity {
	private ItemStack item;

	public ItemStack getItemStack() {
		return item;
	}

	public void setItemStack(ItemStack item) {
		this.item = item;
	}
}
