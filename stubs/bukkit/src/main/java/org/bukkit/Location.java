// Stand-in for the Minecraft server API: a point in a world with a look direction.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location subtract(double x, double y, double z) {
		return add(-x, -y, -z);
	}

	/** The unit vector of the look: yaw turns from +z towards -x, pitch looks down. */
	public Vector getDirection() {
		double yawRad = Math.toRadians(yaw);
		double pitchRad = Math.toRadians(pitch);
		double xz = Math.cos(pitchRad);
		return new Vector(-xz * Math.sin(yawRad), -Math.sin(pitchRad), xz * Math.cos(yawRad));
	}

	/**
	 * Ignores the worlds, unlike Bukkit, which throws IllegalArgumentException when the two
	 * locations are in different worlds.
	 */
	public double distanceSquared(Location other) {
		double dx = x - other.x;
		double dy = y - other.y;
		double dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public String toString() {
		// Leaves out the world, yaw and pitch that Bukkit's text of a location includes.
		return "Location{" + x + "," + y + "," + z + "}";
	}
}
