// Stand-in for the Bukkit 1.8 API (no registry serves it).
package org.bukkit.scoreboard;

public class Score {
	private final Objective objective;
	private final String entry;

	public Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	public void setScore(int score) {
		objective.scores.put(entry, score);
	}
}
