// Stand-in for the Bukkit 1.8 API (no registry serves it).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class BlockBreakEvent extends PlayerEvent {
	private final Block block;

	public BlockBreakEvent(Block theBlock, Player player) {
		super(player);
		block = theBlock;
	}

	public Block getBlock() {
		return block;
	}
}
