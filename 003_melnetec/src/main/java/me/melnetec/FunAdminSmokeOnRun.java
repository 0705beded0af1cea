/*
 * Draws smoke at a sprinting player's location on each move event, played through the world so
 * nearby players see it too.
 */
package me.melnetec;

import org.bukkit.Effect;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FunAdminSmokeOnRun implements Listener {

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		if (event.getPlayer().isSprinting()) {
			event.getPlayer().getWorld().playEffect(event.getPlayer().getLocation(), Effect.SMOKE, 200);
		}
	}
	
}
