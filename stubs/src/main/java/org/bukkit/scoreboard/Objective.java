// Stand-in for the Bukkit 1.8 API (no registry serves it): a title and the score of each entry.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	/** The stand-in's own state. */
	public String displayName;
	public DisplaySlot slot;
	public final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}
}
