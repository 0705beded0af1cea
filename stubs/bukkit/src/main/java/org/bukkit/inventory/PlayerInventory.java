// Stand-in for the Minecraft server API: a player's 36 slots, the first held (an empty hand holds air), and their armour.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Stream;

import org.bukkit.Material;

public class PlayerInventory extends EntityEquipment {
	private final ItemStack[] slots = new ItemStack[36];

	@Override
	public ItemStack getItemInHand() {
		return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
	}

	@Override
	public void setItemInHand(ItemStack item) {
		slots[0] = item;
	}

	/** Fills similar stacks, then the first empty slots; answers what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for(int i = 0; i < items.length; i++) {
			int slot = find(items[i]);
			if(slot >= 0) {
				slots[slot].setAmount(slots[slot].getAmount() + items[i].getAmount());
			} else if((slot = Arrays.asList(slots).indexOf(null)) >= 0) {
				slots[slot] = items[i];
			} else {
				left.put(i, items[i]);
			}
		}
		return left;
	}

	/** Takes the items' amounts away from similar stacks; answers what was not there. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for(int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for(int slot; amount > 0 && (slot = find(items[i])) >= 0;) {
				int taken = Math.min(amount, slots[slot].getAmount());
				amount -= taken;
				slots[slot].setAmount(slots[slot].getAmount() - taken);
				if(slots[slot].getAmount() == 0) {
					slots[slot] = null;
				}
			}
			if(amount > 0) {
				left.put(i, items[i]);
			}
		}
		return left;
	}

	private int find(ItemStack item) {
		for(int slot = 0; slot < slots.length; slot++) {
			if(item.isSimilar(slots[slot])) {
				return slot;
			}
		}
		return -1;
	}

	/** Empties the 36 slots; the armour stays. */
	public void clear() {
		Arrays.fill(slots, null);
	}

	@Override
	public ItemStack[] getContents() {
		return Stream.concat(Arrays.stream(slots), Arrays.stream(getArmorContents())).toArray(ItemStack[]::new);
	}
}
