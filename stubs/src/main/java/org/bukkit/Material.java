// Stand-in for the Bukkit 1.8 API (no registry serves it): the materials the plug-in and its yml files
// name, with their 1.8 ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), COBBLESTONE(4), WOOD(5), CHEST(54), FIRE(51), SIGN_POST(63), WALL_SIGN(68), FLINT_AND_STEEL(259),
	BOW(261), ARROW(262), IRON_SWORD(267), DIAMOND_SWORD(276), IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308),
	IRON_BOOTS(309), GOLDEN_APPLE(322), SNOW_BALL(332), PAPER(339), EGG(344), BED(355), SUGAR(353), COOKIE(357),
	COOKED_BEEF(364), COOKED_CHICKEN(366), ENDER_PEARL(368), GHAST_TEAR(370), POTION(373), GLASS_BOTTLE(374),
	BLAZE_POWDER(377), EXP_BOTTLE(384), EMERALD(388), GOLDEN_CARROT(396), COOKED_RABBIT(412), COOKED_MUTTON(424);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
