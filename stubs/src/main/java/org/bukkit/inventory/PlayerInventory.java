// Stand-in for the Bukkit 1.8 API (no registry serves it): 36 slots, four armor slots (boots,
// leggings, chestplate, helmet) and the held slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private final Inventory armor = new Inventory(4, "Armor");
	private int held;

	public PlayerInventory() {
		super(36, "container.inventory");
	}

	public ItemStack[] getArmorContents() {
		return armor.getContents();
	}

	public void setArmorContents(ItemStack[] items) {
		armor.setContents(items);
	}

	public void setBoots(ItemStack boots) {
		armor.setItem(0, boots);
	}

	public void setLeggings(ItemStack leggings) {
		armor.setItem(1, leggings);
	}

	public void setChestplate(ItemStack chestplate) {
		armor.setItem(2, chestplate);
	}

	public void setHelmet(ItemStack helmet) {
		armor.setItem(3, helmet);
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	public ItemStack getItemInHand() {
		ItemStack item = getItem(held);
		return item == null ? new ItemStack(Material.AIR) : item;
	}
}
