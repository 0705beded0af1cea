// Stand-in for the LibsDisguises plug-in's API: the mobs one can be disguised as.
package me.libraryaddict.disguise.disguisetypes;

public enum DisguiseType {
	WOLF, SKELETON, BLAZE
}
