// Stand-in for the 1.11 server's internals: a mob that can be steered.
package net.minecraft.server.v1_11_R1;

import org.bukkit.entity.LivingEntity;

public class EntityInsentient {
	private final LivingEntity entity;

	public EntityInsentient(LivingEntity entity) {
		this.entity = entity;
	}

	public NavigationAbstract getNavigation() {
		return new NavigationAbstract(entity);
	}
}
