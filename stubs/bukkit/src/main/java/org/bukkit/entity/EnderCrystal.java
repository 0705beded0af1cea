// Stand-in for the Minecraft server API: an ender crystal.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;

public class EnderCrystal extends CraftEntity {
}
