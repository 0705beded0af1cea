/*
 * Plays smoke at a sprinting player's location on each move event they make.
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
		if (event.getPlayer().isSprinting()) {
			Player player = event.getPlayer();
			// Player.playEffect shows this smoke only to the sprinting player, not to others
			// nearby.
			player.playEffect(player.getLocation(), Effect.SMOKE, 0);
		}
	}
}
