// Stand-in for the LibsDisguises plug-in's API: who is disguised as what, and whether the wearer sees it.
package me.libraryaddict.disguise;

import java.util.Map;
import java.util.WeakHashMap;

import me.libraryaddict.disguise.disguisetypes.Disguise;

import org.bukkit.entity.Entity;

public class DisguiseAPI {
	private static final Map<Entity, Disguise> disguises = new WeakHashMap<>();

	public static void disguiseToAll(Entity entity, Disguise disguise) {
		disguises.put(entity, disguise);
	}

	public static void undisguiseToAll(Entity entity) {
		disguises.remove(entity);
	}

	/** Whether the wearer sees their own disguise. */
	public static void setViewDisguiseToggled(Entity entity, boolean visible) {
		if(disguises.containsKey(entity)) {
			disguises.get(entity).setViewSelfDisguise(visible);
		}
	}

	public static Disguise getDisguise(Entity entity) {
		return disguises.get(entity);
	}
}
