// Stand-in for the Bukkit 1.8 API (no registry serves it).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		return runTaskTimer(plugin, delay, 0);
	}

	/**
	 * Unlike Bukkit, scheduling twice does not throw.
	 */
	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		task = Bukkit.getServer().schedule(this, delay, period);
		return task;
	}

	public synchronized void cancel() {
		task.cancel();
	}
}
