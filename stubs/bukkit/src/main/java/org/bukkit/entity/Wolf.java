// Stand-in for the Minecraft server API: a wolf, adult or baby.
package org.bukkit.entity;

public class Wolf extends Creature {
	private boolean adult = true;

	public void setBaby() {
		adult = false;
	}

	public boolean isAdult() {
		return adult;
	}
}
