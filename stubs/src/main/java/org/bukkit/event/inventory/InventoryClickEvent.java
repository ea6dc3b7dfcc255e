// Stand-in for the Bukkit 1.8 API (no registry serves it).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {
	private final HumanEntity who;
	private final Inventory inventory;
	private final int rawSlot;
	private final int slot;

	/** inventory is the view's top one; rawSlot counts on past its size into the player's own. */
	public InventoryClickEvent(HumanEntity who, Inventory inventory, int rawSlot, int slot) {
		this.who = who;
		this.inventory = inventory;
		this.rawSlot = rawSlot;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public int getSlot() {
		return slot;
	}
}
