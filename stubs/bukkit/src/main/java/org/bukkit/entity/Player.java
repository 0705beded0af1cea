// Stand-in for the Minecraft server API: a player, as the plug-ins see one.
package org.bukkit.entity;


import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Declares far fewer methods than Bukkit's Player, which also has getDisplayName, for one.
 */
public interface Player extends LivingEntity, CommandSender {
	void playEffect(Location location, Effect effect, int data);

	void playSound(Location location, Sound sound, float volume, float pitch);

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	void setLevel(int level);

	void setExp(float exp);

	int getFoodLevel();

	void setFoodLevel(int foodLevel);

	void setAllowFlight(boolean allowFlight);

	void setFlying(boolean flying);

	boolean isSprinting();

	GameMode getGameMode();

	void closeInventory();
}
