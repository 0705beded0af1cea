// Stand-in for the Minecraft server API: an item's display name and enchantments.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
	private String displayName;
	private Map<Enchantment, Integer> enchants = new HashMap<>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	/**
	 * ignoreLevelRestriction is ignored and any level is stored, while Bukkit refuses a level
	 * outside the enchantment's range unless it is true.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return !Objects.equals(enchants.put(enchantment, level), level);
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new HashMap<>(enchants);
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.enchants = new HashMap<>(enchants);
			return copy;
		} catch(CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemMeta && getClass() == other.getClass() && Objects.equals(displayName, ((ItemMeta) other).displayName) && enchants.equals(((ItemMeta) other).enchants);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, enchants);
	}
}
