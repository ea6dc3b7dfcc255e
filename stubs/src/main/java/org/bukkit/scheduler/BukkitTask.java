// Stand-in for the Bukkit 1.8 API (no registry serves it): a task the Server runs on its ticks.
package org.bukkit.scheduler;

public class BukkitTask implements Comparable<BukkitTask> {
	private static int ids;
	private final int taskId = ++ids;
	/** The stand-in's own state: what runs, the tick it is due at, its period (0: once). */
	public final Runnable task;
	public long due;
	public final long period;
	public boolean cancelled;

	public BukkitTask(Runnable task, long due, long period) {
		this.task = task;
		this.due = due;
		this.period = period;
	}

	public int getTaskId() {
		return taskId;
	}

	public void cancel() {
		cancelled = true;
	}

	public int compareTo(BukkitTask o) {
		return due != o.due ? Long.compare(due, o.due) : Integer.compare(taskId, o.taskId);
	}
}
