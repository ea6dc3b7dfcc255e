// Stand-in for the Bukkit 1.8 API (no registry serves it).
package org.bukkit.block;

public class Sign extends BlockState {
	public Sign(Block block) {
		super(block);
	}

	public String[] getLines() {
		return block.lines.clone();
	}
}
