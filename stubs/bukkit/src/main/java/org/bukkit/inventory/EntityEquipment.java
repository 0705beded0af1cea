// Stand-in for the Minecraft server API: what a living entity holds and wears.
package org.bukkit.inventory;

public class EntityEquipment {
	private ItemStack itemInHand;
	private ItemStack helmet;
	private ItemStack chestplate;
	private ItemStack leggings;
	private ItemStack boots;

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}

	/** Boots, leggings, chestplate, helmet. */
	public ItemStack[] getArmorContents() {
		return new ItemStack[] {boots, leggings, chestplate, helmet};
	}

	/** Everything held and worn, empty places as null. */
	public ItemStack[] getContents() {
		return new ItemStack[] {itemInHand, boots, leggings, chestplate, helmet};
	}
}
