// Stand-in for the Bukkit 1.8 API (no registry serves it): a world of blocks and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	/** The entities in this world other than players; the stand-in's own state. */
	public final List<Entity> entities = new ArrayList<Entity>();
	public long time;
	public boolean storm, pvp = true;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setStorm(boolean hasStorm) {
		storm = hasStorm;
	}

	public void setPVP(boolean pvp) {
		this.pvp = pvp;
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public Entity dropItem(Location location, ItemStack item) {
		Entity dropped = new Entity(EntityType.DROPPED_ITEM, location, item);
		entities.add(dropped);
		return dropped;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}
}
