// Stand-in for the Bukkit 1.8 API (no registry serves it): the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
	NOTE_STICKS, ANVIL_LAND, FIREWORK_LAUNCH, FIREWORK_LARGE_BLAST, FIREWORK_LARGE_BLAST2, SLIME_ATTACK, AMBIENCE_THUNDER,
	ENDERMAN_TELEPORT
}
