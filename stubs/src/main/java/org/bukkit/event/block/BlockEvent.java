// Stand-in for the Bukkit 1.8 API (no registry serves it): an event about a block; the stand-in's block
// events all come from a player, so the player is kept here.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public abstract class BlockEvent extends PlayerEvent {
	private final Block block;

	public BlockEvent(Block theBlock, Player player) {
		super(player);
		block = theBlock;
	}

	public final Block getBlock() {
		return block;
	}
}
