/*
 * Plays smoke at a player's location on every movement event, sent only to that player.
 */
package me.melnetec;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FunAdminMove implements Listener {

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		player.playEffect(player.getLocation(), Effect.SMOKE, 0);
	}
}
