// Stand-in for the Minecraft server API: a world with its entities, sparse blocks and a record of what was played in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {
	/** One effect, sound, explosion or lightning: where, what (an Effect, a Sound, a power) and its data. */
	public record Played(Location location, Object what, Object data) {
	}

	public final List<Played> effects = new ArrayList<>();
	public final List<Played> sounds = new ArrayList<>();
	public final List<Played> explosions = new ArrayList<>();
	public final List<Played> lightning = new ArrayList<>();
	private final String name;
	private final List<Entity> entities = new ArrayList<>();
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for(Entity entity : entities) {
			if(entity instanceof Player) {
				players.add((Player) entity);
			}
		}
		return players;
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getDeclaredConstructor().newInstance();
			addEntity(entity, location);
			return entity;
		} catch(ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
		}
	}

	public Entity spawnEntity(Location location, EntityType type) {
		return spawn(location, type.getEntityClass());
	}

	/**
	 * The data byte is ignored here, whereas Bukkit gives it to the falling block.
	 */
	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		FallingBlock block = spawn(location, FallingBlock.class);
		block.setMaterial(material);
		return block;
	}

	/**
	 * Drops the item exactly at the location, whereas Bukkit adds a small random offset.
	 */
	public Item dropItemNaturally(Location location, ItemStack item) {
		Item drop = spawn(location, Item.class);
		drop.setItemStack(item);
		Bukkit.getPluginManager().callEvent(new ItemSpawnEvent(drop));
		return drop;
	}

	public boolean createExplosion(Location location, float power) {
		return createExplosion(location, power, false);
	}

	public boolean createExplosion(Location location, float power, boolean setFire) {
		// Only records the explosion, so no block breaks and no entity is hurt, unlike Bukkit,
		// where this call does both.
		explosions.add(new Played(location.clone(), power, setFire));
		return true;
	}

	public void playEffect(Location location, Effect effect, int data) {
		effects.add(new Played(location.clone(), effect, data));
	}

	/**
	 * The radius is ignored, whereas Bukkit shows the effect only to players within it.
	 */
	public <T> void playEffect(Location location, Effect effect, T data, int radius) {
		effects.add(new Played(location.clone(), effect, data));
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(new Played(location.clone(), sound, pitch));
	}

	public void strikeLightningEffect(Location location) {
		lightning.add(new Played(location.clone(), "lightning", null));
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
	}

	/** The server's own: puts a new entity into this world. */
	public void addEntity(Entity entity, Location location) {
		entity.teleport(new Location(this, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch()));
		entities.add(entity);
	}

	/** The server's own: takes a removed entity out of this world. */
	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	/** Primed TNT burns down its fuse and explodes, breaking the blocks within four blocks unless the explosion is cancelled. */
	void tick() {
		for(Entity entity : getEntities()) {
			if(entity instanceof TNTPrimed && !entity.isDead()) {
				TNTPrimed tnt = (TNTPrimed) entity;
				tnt.setFuseTicks(tnt.getFuseTicks() - 1);
				if(tnt.getFuseTicks() <= 0) {
					List<Block> broken = new ArrayList<>();
					for(Block block : blocks.values()) {
						// Breaks every non-air block within four blocks of the TNT, whatever its
						// material, and hurts no entity. A real explosion's reach instead depends
						// on its power and each block's resistance.
						if(block.getType() != Material.AIR && block.getLocation().distanceSquared(tnt.getLocation()) <= 16) {
							broken.add(block);
						}
					}
					EntityExplodeEvent event = new EntityExplodeEvent(tnt, tnt.getLocation(), broken);
					Bukkit.getPluginManager().callEvent(event);
					if(!event.isCancelled()) {
						explosions.add(new Played(tnt.getLocation(), 4f, false));
						for(Block block : event.blockList()) {
							block.setType(Material.AIR);
						}
					}
					tnt.remove();
				}
			}
		}
	}
}
