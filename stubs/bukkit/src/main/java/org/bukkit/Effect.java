// Stand-in for the Minecraft server API: the visual effects that the plug-ins play.
package org.bukkit;

public enum Effect {
	SMOKE, EXPLOSION, EXPLOSION_LARGE, EXPLOSION_HUGE, MOBSPAWNER_FLAMES, STEP_SOUND, CRIT, MAGIC_CRIT, FLYING_GLYPH, POTION_SWIRL, LAVA_POP, COLOURED_DUST
}
