// Stand-in for the Minecraft server API: the plug-ins, their event handlers and the permissions they register.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final JavaPluginLoader loader = new JavaPluginLoader();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final Map<String, Permission> permissions = new LinkedHashMap<>();

	/** Loads a jar or classes folder through its plugin.yml; one without it is a library, and null is answered. */
	public JavaPlugin loadPlugin(File file) {
		JavaPlugin plugin = loader.load(file);
		if(plugin != null) {
			plugins.add(plugin);
		}
		return plugin;
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<>(plugins);
	}

	public void enablePlugin(JavaPlugin plugin) {
		System.out.println("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		// Bukkit also fires PluginEnableEvent here, and PluginDisableEvent on disabling; this stub
		// fires neither.
		loader.setEnabled(plugin, true);
		try {
			plugin.onEnable();
		} catch(Throwable t) {
			Bukkit.getServer().report("Error occurred while enabling " + plugin.getName(), t);
			disablePlugin(plugin);
		}
	}

	/** Calls onDisable, then drops the plug-in's handlers and tasks. */
	public void disablePlugin(JavaPlugin plugin) {
		if(!plugin.isEnabled()) {
			return;
		}
		System.out.println("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		loader.setEnabled(plugin, false);
		try {
			plugin.onDisable();
		} catch(Throwable t) {
			Bukkit.getServer().report("Error occurred while disabling " + plugin.getName(), t);
		}
		handlers.removeIf(handler -> handler.plugin == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	/**
	 * Only declared methods are scanned, kept in registration order with no EventPriority or
	 * ignoreCancelled, and a disabled plug-in is accepted; Bukkit sorts by priority and throws for
	 * a disabled plug-in.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getDeclaredMethods()) {
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Hands the event to each handler that takes it, in order of registration. */
	public void callEvent(Event event) {
		for(Handler handler : new ArrayList<>(handlers)) {
			if(handler.method.getParameterTypes()[0].isInstance(event) && handler.plugin.isEnabled()) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch(InvocationTargetException e) {
					Bukkit.getServer().report("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e.getCause());
				} catch(IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public void addPermission(Permission permission) {
		// A second permission of a name replaces the first, where Bukkit throws
		// IllegalArgumentException; names are also case-sensitive here.
		permissions.put(permission.getName(), permission);
	}

	public Permission getPermission(String name) {
		return permissions.get(name);
	}
}
