// Stand-in for the Minecraft server: its state, its tick and its host side (start, plug-ins, commands).
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/** What handlers, tasks and commands threw; each was printed and the run went on. */
	public final List<Throwable> errors = new ArrayList<>();
	private String version = "stand-in (MC: 1.8.8)";
	private final World world = new World("world");
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	/** Starts a server with an empty world and makes plugins/ in the working directory. */
	public static Server start() {
		Server server = new Server();
		Bukkit.setServer(server);
		new File("plugins").mkdirs();
		return server;
	}

	/** As start, after deleting what an earlier run left in plugins/, as a test wants. */
	public static Server startFresh() throws IOException {
		File plugins = new File("plugins");
		if(plugins.exists()) {
			try(Stream<Path> paths = Files.walk(plugins.toPath())) {
				for(Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
					Files.delete(path);
				}
			}
		}
		return start();
	}

	/** Loads the plug-ins (jars or classes folders; one without plugin.yml is a library), then enables them in order. */
	public List<JavaPlugin> load(File... files) {
		List<JavaPlugin> loaded = new ArrayList<>();
		for(File file : files) {
			JavaPlugin plugin = pluginManager.loadPlugin(file);
			if(plugin != null) {
				loaded.add(plugin);
			}
		}
		for(JavaPlugin plugin : loaded) {
			pluginManager.enablePlugin(plugin);
		}
		return loaded;
	}

	/** Disables every plug-in, the last loaded first. */
	public void stop() {
		List<JavaPlugin> plugins = new ArrayList<>(pluginManager.getPlugins());
		for(int i = plugins.size() - 1; i >= 0; i--) {
			pluginManager.disablePlugin(plugins.get(i));
		}
	}

	/** One server tick: the scheduler's due tasks, then the world's entities. */
	public void tick() {
		scheduler.tick();
		world.tick();
	}

	public void tick(int ticks) {
		for(int i = 0; i < ticks; i++) {
			tick();
		}
	}

	/** A player joins at the world's spawn. */
	public CraftPlayer join(String name) {
		CraftPlayer player = new CraftPlayer(name);
		world.addEntity(player, new Location(world, 0, 64, 0));
		players.add(player);
		return player;
	}

	/** Runs a command line (with or without its slash) as the sender, as the plug-in declaring it answers; a false answer gets the usage, /name, as plugin.yml gives none. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		if(words[0].isEmpty()) {
			return false;
		}
		for(JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if(command != null && plugin.isEnabled()) {
				try {
					if(!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
						sender.sendMessage("/" + command.getName());
					}
				} catch(Throwable t) {
					report("Unhandled exception executing command '" + words[0] + "' in plugin " + plugin.getName(), t);
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}

	/** Prints what a handler, task or command threw, and keeps it in errors. */
	public void report(String what, Throwable thrown) {
		errors.add(thrown);
		System.err.println(what);
		thrown.printStackTrace();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<World> getWorlds() {
		return List.of(world);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	public int broadcastMessage(String message) {
		for(Player player : players) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
}
