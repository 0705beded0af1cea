// Stand-in for the LibsDisguises plug-in's API: a disguise of a type, seen or not by its wearer.
package me.libraryaddict.disguise.disguisetypes;

public abstract class Disguise {
	private final DisguiseType type;
	private boolean viewSelfDisguise = true;

	protected Disguise(DisguiseType type) {
		this.type = type;
	}

	public DisguiseType getType() {
		return type;
	}

	public boolean isSelfDisguiseVisible() {
		return viewSelfDisguise;
	}

	public void setViewSelfDisguise(boolean visible) {
		viewSelfDisguise = visible;
	}
}
