// Stand-in for the Minecraft server API: a skeleton of a kind.
package org.bukkit.entity;

public class Skeleton extends Creature {
	public enum SkeletonType {
		NORMAL
	}

	private SkeletonType skeletonType = SkeletonType.NORMAL;

	public void setSkeletonType(SkeletonType type) {
		skeletonType = type;
	}
}
