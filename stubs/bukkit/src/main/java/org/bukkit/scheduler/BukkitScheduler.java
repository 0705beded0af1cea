// Stand-in for the Minecraft server API: tasks run on the server's tick, after a delay and perhaps again each period.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final int id;
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(int id, JavaPlugin plugin, Runnable runnable, long due, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(++lastId, plugin, task, tick + Math.max(1, delay), period));
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.removeIf(task -> task.id == id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	/** The driver's: how many tasks still wait to run, repeating ones included. */
	public int pendingTasks() {
		return tasks.size();
	}

	/** The server's own: runs, in order, the tasks due at the next tick. */
	public void tick() {
		tick++;
		List<Task> due = new ArrayList<>();
		for(Task task : tasks) {
			if(task.due <= tick) {
				due.add(task);
			}
		}
		due.sort(Comparator.comparingLong(task -> task.due));
		for(Task task : due) {
			if(!tasks.contains(task)) {
				continue;
			}
			if(task.period < 0) {
				tasks.remove(task);
			} else {
				task.due = tick + Math.max(1, task.period);
			}
			try {
				task.runnable.run();
			} catch(Throwable t) {
				Bukkit.getServer().report("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", t);
			}
		}
	}
}
