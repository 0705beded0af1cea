// Stand-in for the Citizens plug-in's API: the NPCs by id and by entity.
package net.citizensnpcs.api.npc;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * A concrete class here, while Citizens declares NPCRegistry as an interface.
 */
public class NPCRegistry {
	private final Map<Integer, NPC> npcs = new LinkedHashMap<>();
	private int lastId = -1;

	public NPC createNPC(EntityType type, String name) {
		NPC npc = new NPC(this, ++lastId, type, name);
		npcs.put(npc.getId(), npc);
		return npc;
	}

	public NPC getById(int id) {
		return npcs.get(id);
	}

	public NPC getNPC(Entity entity) {
		for(NPC npc : npcs.values()) {
			if(entity != null && npc.getEntity() == entity) {
				return npc;
			}
		}
		return null;
	}

	public boolean isNPC(Entity entity) {
		return getNPC(entity) != null;
	}

	void deregister(NPC npc) {
		npcs.remove(npc.getId());
	}
}
