// Stand-in for the Minecraft server API: a three-component vector.
package org.bukkit.util;

/**
 * Unlike Bukkit's, equals here is identity, not a component comparison.
 */
public class Vector implements Cloneable {
	private double x;
	private double y;
	private double z;

	public Vector() {
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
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

	public Vector multiply(double factor) {
		x *= factor;
		y *= factor;
		z *= factor;
		return this;
	}

	public Vector zero() {
		x = 0;
		y = 0;
		z = 0;
		return this;
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}
}
