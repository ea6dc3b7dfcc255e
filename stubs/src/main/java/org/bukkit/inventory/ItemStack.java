// Stand-in for the Bukkit 1.8 API (no registry serves it): a stack of one material with its name,
// lore and enchantments; serialize and deserialize carry it through a yml file.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private final short damage;
	private ItemMeta meta = new ItemMeta();
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type) {
		this(type.getId());
	}

	public ItemStack(int type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(int type, int amount, short damage) {
		this.type = Material.getMaterial(type);
		if (this.type == null) {
			throw new IllegalArgumentException("No material has the id " + type);
		}
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta.clone();
		return true;
	}

	/** Throws, as Bukkit does, for a level the enchantment does not have. */
	public void addEnchantment(Enchantment ench, int level) {
		if (level < ench.getStartLevel() || level > ench.getMaxLevel()) {
			throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level
					+ ", bounds are " + ench.getStartLevel() + " to " + ench.getMaxLevel() + ")");
		}
		enchantments.put(ench, level);
	}

	/**
	 * Bukkit leaves out a zero damage and an amount of 1 and keeps name, lore and enchantments
	 * under "meta", while this stub writes every key and the "==" tag itself.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("==", "ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) damage);
		map.put("name", meta.getDisplayName());
		map.put("lore", meta.getLore());
		Map<String, Object> ench = new LinkedHashMap<String, Object>();
		for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) {
			ench.put(e.getKey().getName(), e.getValue());
		}
		map.put("enchantments", ench);
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> args) {
		// Needs every key serialize writes, while Bukkit defaults a missing amount to 1 and damage
		// to 0.
		ItemStack item = new ItemStack(Material.valueOf((String) args.get("type")).getId(), (Integer) args.get("amount"),
				((Integer) args.get("damage")).shortValue());
		item.meta.setDisplayName((String) args.get("name"));
		item.meta.setLore((List<String>) args.get("lore"));
		for (Map.Entry<String, Object> e : ((Map<String, Object>) args.get("enchantments")).entrySet()) {
			item.addEnchantment(Enchantment.getByName(e.getKey()), (Integer) e.getValue());
		}
		return item;
	}

	@Override
	public ItemStack clone() {
		return deserialize(serialize());
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta.getDisplayName() == null ? "" : " '" + meta.getDisplayName() + "'")
				+ (meta.getLore() == null ? "" : " " + meta.getLore()) + (enchantments.isEmpty() ? "" : " " + serialize().get("enchantments"));
	}
}
