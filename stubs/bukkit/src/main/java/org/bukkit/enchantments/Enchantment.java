// Stand-in for the Minecraft server API: the enchantments that the plug-ins use.
package org.bukkit.enchantments;

public enum Enchantment {
	ARROW_INFINITE
}
