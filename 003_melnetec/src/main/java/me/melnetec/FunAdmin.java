/*
 * On enable, writes the default config if none exists and registers four listeners; the kit
 * listener and the kit command's executor are added only when usekits is true.
 */
package me.melnetec;

import org.bukkit.plugin.java.JavaPlugin;

public class FunAdmin extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new FunAdminBetterExplosions(), this);
		getServer().getPluginManager().registerEvents(new FunAdminFireworkBow(), this);
		getServer().getPluginManager().registerEvents(new FunAdminMove(), this);
		getServer().getPluginManager().registerEvents(new FunAdminSmokeOnRun(), this);
		// getBoolean gives false for a missing key, so kits stay off unless the config sets
		// usekits.
		if(getConfig().getBoolean("usekits")) {
			getServer().getPluginManager().registerEvents(new FunAdminKit(), this);
			getCommand("kit").setExecutor(new FunAdminKitCommand());
		}
	}
}
