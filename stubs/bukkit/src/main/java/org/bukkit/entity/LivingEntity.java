// Stand-in for the Minecraft server API: a living entity, as the plug-ins see one.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	void setMaxHealth(double maxHealth);

	int getNoDamageTicks();

	void setNoDamageTicks(int ticks);

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	EntityEquipment getEquipment();
}
