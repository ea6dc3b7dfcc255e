// Stand-in for the Bukkit 1.8 API (no registry serves it): an event; here every event can be
// cancelled, where Bukkit puts that in Cancellable.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
