/*
 * On enable, registers a FunAdminBetterExplosions, a FunAdminFireworkBow and a FunAdminKit
 * listener with the server's plugin manager.
 */
package me.melnetec;

import org.bukkit.plugin.java.JavaPlugin;

public class FunAdmin extends JavaPlugin {

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new FunAdminBetterExplosions(), this);
		getServer().getPluginManager().registerEvents(new FunAdminFireworkBow(), this);
		getServer().getPluginManager().registerEvents(new FunAdminKit(), this);
	}
}
