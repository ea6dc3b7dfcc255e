// Stand-in for the Bukkit 1.8 API (no registry serves it).
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
