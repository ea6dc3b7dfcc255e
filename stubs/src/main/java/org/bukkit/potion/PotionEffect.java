// Stand-in for the Bukkit 1.8 API (no registry serves it).
package org.bukkit.potion;

/**
 * Lacks Bukkit's getDuration and getAmplifier.
 */
public class PotionEffect {
	private final PotionEffectType type;
	private final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	@Override
	public String toString() {
		return type.getName() + " amplifier " + amplifier + " for " + duration + " ticks";
	}
}
