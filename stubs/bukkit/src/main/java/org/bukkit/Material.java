// Stand-in for the Minecraft server API: the item and block types that the plug-ins use.
package org.bukkit;

public enum Material {
	AIR, STONE, ARROW, BONE, BOW, NETHER_STAR, JACK_O_LANTERN, IRON_AXE, IRON_SPADE, IRON_SWORD,
	CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS
}
