// Stand-in for the LibsDisguises plug-in: the plug-in itself, with its own config.
package me.libraryaddict.disguise;

import org.bukkit.plugin.java.JavaPlugin;

public class LibsDisguises extends JavaPlugin {
	private static LibsDisguises instance;

	public static LibsDisguises getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		instance = this;
	}
}
