// Stand-in for the Citizens plug-in's API: an NPC, spawned as an entity of its type or not.
package net.citizensnpcs.api.npc;

import net.citizensnpcs.api.event.NPCDespawnEvent;
import net.citizensnpcs.api.event.NPCRemoveEvent;
import net.citizensnpcs.api.event.NPCSpawnEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class NPC {
	private final NPCRegistry registry;
	private final int id;
	private final EntityType type;
	private final String fullName;
	private Entity entity;

	NPC(NPCRegistry registry, int id, EntityType type, String fullName) {
		this.registry = registry;
		this.id = id;
		this.type = type;
		this.fullName = fullName;
	}

	public int getId() {
		return id;
	}

	/** The name without its colour codes. */
	public String getName() {
		return fullName.replaceAll("\u00a7.", "");
	}

	public String getFullName() {
		return fullName;
	}

	public boolean isSpawned() {
		return entity != null;
	}

	public Entity getEntity() {
		return entity;
	}

	/** The entity stands in the world, named, and then NPCSpawnEvent is fired. */
	public boolean spawn(Location location) {
		if(isSpawned()) {
			return false;
		}
		entity = location.getWorld().spawnEntity(location, type);
		entity.setCustomName(fullName);
		entity.setCustomNameVisible(true);
		Bukkit.getPluginManager().callEvent(new NPCSpawnEvent(this));
		return true;
	}

	/** NPCDespawnEvent is fired while the entity still stands, and then it goes. */
	public boolean despawn() {
		if(!isSpawned()) {
			return false;
		}
		Bukkit.getPluginManager().callEvent(new NPCDespawnEvent(this));
		entity.remove();
		entity = null;
		return true;
	}

	/** NPCRemoveEvent is fired while the NPC is still spawned; then it is despawned and leaves the registry. */
	public void destroy() {
		Bukkit.getPluginManager().callEvent(new NPCRemoveEvent(this));
		despawn();
		registry.deregister(this);
	}
}
