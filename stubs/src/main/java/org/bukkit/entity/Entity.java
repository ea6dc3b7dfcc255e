// Stand-in for the Bukkit 1.8 API (no registry serves it): a thing at a place in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Entity {
	private final EntityType type;
	private Location location;
	/** The stack a DROPPED_ITEM holds; the stand-in's own state. */
	public final ItemStack item;

	public Entity(EntityType type, Location location, ItemStack item) {
		this.type = type;
		this.location = location;
		this.item = item;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public void remove() {
		getWorld().entities.remove(this);
	}
}
