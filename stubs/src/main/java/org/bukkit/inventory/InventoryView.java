// Stand-in for the Bukkit 1.8 API (no registry serves it): what openInventory returns.
package org.bukkit.inventory;

public class InventoryView {
}
