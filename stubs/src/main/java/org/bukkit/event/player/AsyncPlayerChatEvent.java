// Stand-in for the Bukkit 1.8 API (no registry serves it): the line shown is
// String.format(format, name, message).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	private final String message;
	private String format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player who, String message) {
		super(who);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public String getFormat() {
		return format;
	}

	/** Throws, as Bukkit does, where the format can't take the name and the message. */
	public void setFormat(String format) {
		String.format(format, player.getName(), message);
		this.format = format;
	}
}
