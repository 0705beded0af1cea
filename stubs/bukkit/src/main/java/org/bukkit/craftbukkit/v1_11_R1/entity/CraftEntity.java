// Stand-in for the Minecraft server's internals: any entity, with its place, motion, name, rider and state.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public abstract class CraftEntity implements Entity {
	private World world;
	private Location location;
	private Vector velocity = new Vector();
	private String customName;
	private boolean customNameVisible;
	private CraftEntity passenger;
	private CraftEntity vehicle;
	private int fireTicks;
	private boolean onGround;
	private boolean dead;

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		world = location.getWorld();
		return true;
	}

	public boolean teleport(Entity other) {
		return teleport(other.getLocation());
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public EntityType getType() {
		for(EntityType type : EntityType.values()) {
			if(type.getEntityClass() != null && type.getEntityClass().isInstance(this)) {
				return type;
			}
		}
		throw new IllegalStateException(getClass().getName());
	}

	/** The custom name where one is set, else the type's name. */
	public String getName() {
		return customName != null ? customName : getType().name().toLowerCase();
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}

	public Entity getPassenger() {
		return passenger;
	}

	/** Mounts the passenger, which leaves its former vehicle; this entity's former passenger gets off. */
	public boolean setPassenger(Entity entity) {
		CraftEntity passenger = (CraftEntity) entity;
		if(this.passenger != null) {
			this.passenger.vehicle = null;
		}
		if(passenger != null) {
			if(passenger.vehicle != null) {
				passenger.vehicle.passenger = null;
			}
			passenger.vehicle = this;
		}
		this.passenger = passenger;
		return true;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public boolean isOnGround() {
		return onGround;
	}

	/** For whoever drives the server: the entity has landed, or taken off. */
	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean isDead() {
		return dead;
	}

	/** Takes the entity out of its world; its rider and its vehicle part from it. */
	public void remove() {
		setPassenger(null);
		if(vehicle != null) {
			vehicle.setPassenger(null);
		}
		dead = true;
		world.removeEntity(this);
	}
}
