// Stand-in for the Minecraft server's internals: a living entity, with health, potion effects, equipment and its handle; at no health it dies.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import net.minecraft.server.v1_11_R1.EntityInsentient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity {
	private double health = 20;
	private double maxHealth = 20;
	private int noDamageTicks;
	private final List<PotionEffect> potionEffects = new ArrayList<>();
	private final EntityEquipment equipment = new EntityEquipment();

	public double getHealth() {
		return health;
	}

	/** At 0 the entity dies: EntityDeathEvent with its drops, which then fall; a mob leaves the world. */
	public void setHealth(double health) {
		boolean wasDead = isDead();
		this.health = health;
		if(health <= 0 && !wasDead) {
			List<ItemStack> drops = new ArrayList<>();
			for(ItemStack item : getEquipment().getContents()) {
				if(item != null) {
					drops.add(item);
				}
			}
			EntityDeathEvent event = new EntityDeathEvent(this, drops, droppedExp());
			Bukkit.getPluginManager().callEvent(event);
			for(ItemStack drop : event.getDrops()) {
				getWorld().dropItemNaturally(getLocation(), drop);
			}
			die();
		}
	}

	protected int droppedExp() {
		return 5;
	}

	protected void die() {
		remove();
	}

	/** Removed, or without health. */
	@Override
	public boolean isDead() {
		return super.isDead() || health <= 0;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	public int getNoDamageTicks() {
		return noDamageTicks;
	}

	public void setNoDamageTicks(int ticks) {
		noDamageTicks = ticks;
	}

	/** Takes the place of an effect of the same type. */
	public boolean addPotionEffect(PotionEffect effect) {
		removePotionEffect(effect.getType());
		return potionEffects.add(effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		potionEffects.removeIf(effect -> effect.getType() == type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(potionEffects);
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public EntityInsentient getHandle() {
		return new EntityInsentient(this);
	}
}
