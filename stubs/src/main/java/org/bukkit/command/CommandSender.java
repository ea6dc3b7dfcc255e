// Stand-in for the Bukkit 1.8 API (no registry serves it).
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();
}
