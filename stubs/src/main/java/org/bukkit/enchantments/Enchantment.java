// Stand-in for the Bukkit 1.8 API (no registry serves it): the enchantments the plug-in gives.
package org.bukkit.enchantments;

public class Enchantment {
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", 5);
	public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT", 2);

	private final String name;
	private final int maxLevel;

	public Enchantment(String name, int maxLevel) {
		this.name = name;
		this.maxLevel = maxLevel;
	}

	public String getName() {
		return name;
	}

	public int getStartLevel() {
		return 1;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public static Enchantment getByName(String name) {
		// Only these two names resolve in this stub; Bukkit knows every enchantment.
		return DAMAGE_ALL.name.equals(name) ? DAMAGE_ALL : FIRE_ASPECT.name.equals(name) ? FIRE_ASPECT : null;
	}
}
