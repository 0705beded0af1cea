// Stand-in for the Minecraft server API: any entity, as the plug-ins see one.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Declares far fewer methods than Bukkit's Entity, which also has getUniqueId, for one.
 */
public interface Entity {
	World getWorld();

	Location getLocation();

	boolean teleport(Location location);

	boolean teleport(Entity other);

	Vector getVelocity();

	void setVelocity(Vector velocity);

	EntityType getType();

	String getName();

	String getCustomName();

	void setCustomName(String name);

	boolean isCustomNameVisible();

	void setCustomNameVisible(boolean visible);

	Entity getPassenger();

	boolean setPassenger(Entity passenger);

	Entity getVehicle();

	int getFireTicks();

	void setFireTicks(int ticks);

	boolean isOnGround();

	boolean isDead();

	void remove();
}
