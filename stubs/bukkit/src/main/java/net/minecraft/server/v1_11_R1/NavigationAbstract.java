// Stand-in for the 1.11 server's internals: a mob's pathfinding, in a world with no terrain, so a straight step.
package net.minecraft.server.v1_11_R1;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class NavigationAbstract {
	private final LivingEntity entity;

	public NavigationAbstract(LivingEntity entity) {
		this.entity = entity;
	}

	/** Moves the mob one step of the given speed towards x, y, z; with no terrain there is always a path. */
	public boolean a(double x, double y, double z, double speed) {
		Location at = entity.getLocation();
		double dx = x - at.getX();
		double dy = y - at.getY();
		double dz = z - at.getZ();
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if(distance > 0) {
			double step = Math.min(speed, distance) / distance;
			entity.teleport(at.add(dx * step, dy * step, dz * step));
		}
		return true;
	}
}
