// Stand-in for the Bukkit 1.8 API (no registry serves it): what stands in a block.
package org.bukkit.block;

public class BlockState {
	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}
}
