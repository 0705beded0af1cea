// Stand-in for the Minecraft server API: an RGB colour.
package org.bukkit;

public record Color(int asRGB) {
	public static final Color BLACK = new Color(0x000000);
	public static final Color WHITE = new Color(0xFFFFFF);
	public static final Color RED = new Color(0xFF0000);
	public static final Color ORANGE = new Color(0xFFA500);
	public static final Color YELLOW = new Color(0xFFFF00);
}
