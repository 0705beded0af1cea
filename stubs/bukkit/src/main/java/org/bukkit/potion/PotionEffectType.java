// Stand-in for the Minecraft server API: the potion effect types that the plug-ins use.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, INCREASE_DAMAGE, INVISIBILITY
}
