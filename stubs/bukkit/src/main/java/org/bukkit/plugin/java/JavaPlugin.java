// Stand-in for the Minecraft server API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements CommandExecutor {
	private PluginDescriptionFile description;
	private URL defaultConfig;
	private boolean enabled;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	final void init(PluginDescriptionFile description, URL defaultConfig) {
		this.description = description;
		this.defaultConfig = defaultConfig;
		for(String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new PluginCommand(name, this));
		}
	}

	final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The loaded instance of that main class. */
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		for(JavaPlugin plugin : Bukkit.getPluginManager().getPlugins()) {
			if(plugin.getClass() == type) {
				return type.cast(plugin);
			}
		}
		throw new IllegalArgumentException(type.getName() + " is not a loaded plug-in");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public String getName() {
		return description.getName();
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public File getDataFolder() {
		// Resolved against the working directory, whereas Bukkit puts it beside the plug-in's jar.
		return new File("plugins", getName());
	}

	/** A command that plugin.yml declares, else null. */
	public PluginCommand getCommand(String name) {
		// Only this plug-in's plugin.yml names are found, without Bukkit's "plugin:command"
		// fallback or aliases.
		return commands.get(name.toLowerCase());
	}

	/** plugins/<name>/config.yml over the plug-in's own config.yml. */
	public FileConfiguration getConfig() {
		if(config == null) {
			try {
				config = FileConfiguration.load(new File(getDataFolder(), "config.yml"), defaultConfig);
			} catch(IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	/** Copies the plug-in's own config.yml to plugins/<name>/ unless a file is already there. */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		// With no bundled config.yml nothing happens here, whereas Bukkit's saveResource throws
		// IllegalArgumentException.
		if(defaultConfig != null && !file.exists()) {
			file.getParentFile().mkdirs();
			try(InputStream in = defaultConfig.openStream()) {
				Files.copy(in, file.toPath());
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
}
