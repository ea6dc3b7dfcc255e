// Stand-in for the Bukkit 1.8 API (no registry serves it): an entity with a name and an inventory.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	/** The inventory the player has open, null when none; the stand-in's own state. */
	public Inventory open;

	public HumanEntity(String name, Location location) {
		super(EntityType.PLAYER, location, null);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public InventoryView openInventory(Inventory inventory) {
		open = inventory;
		return new InventoryView();
	}

	public void closeInventory() {
		open = null;
	}
}
