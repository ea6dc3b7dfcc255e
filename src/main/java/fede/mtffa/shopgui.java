/*
 * Sells four one-time perks (Speed, Strength, Regeneration and an enchanted sword) for points
 * through a chest menu, and later grants the perks a player owns. gui builds the menu from the
 * shop config (sh), filling names and lore with costs, effect values and the player's current
 * balance from the per-player data (da). click recognises the menu by its title and maps the
 * clicked raw slot back to a configured 1-based slot. For a perk the player does not own, it
 * checks the optional permission and then the balance, sets the perk flag and deducts the cost.
 * checkperks reads those flags back to apply long potion effects and hand out the sword.
 * Constructing an instance registers click as a listener, while gui and checkperks are static and
 * use the same two config fields.
 */
package fede.mtffa;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class shopgui implements Listener{
	/**
	 * Read only in the constructor, to register the listener; no other method here uses it.
	 */
	Main plugin;
	public shopgui(Main plugin)
	{
		this.plugin = plugin;
		// Registering is what routes InventoryClickEvent to click; without it the menu still
		// opens, but clicks are never cancelled or handled.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	/**
	 * Both configs are fetched once when the class loads and are shared by the listener and every
	 * static method. Per-player entries in da are keyed by the player's name, for example
	 * <name>.points and <name>.Speed-Perk.
	 */
	static final data da = data.getConfig();
	static final shop sh = shop.getConfig();
	
	/**
	 * Builds the Speed lore from the list at path, filling %cost% from GUI.Speed.cost and %points%
	 * from the player's balance, which is reread from da for each line. The path argument only
	 * chooses the lines; the cost key is fixed.
	 */
	public static List<String> loreguispeed(String path, Player p){
		
		List<String> list = new ArrayList<String>();
		for(String s: sh.getStringList(path)){
	s=ChatColor.translateAlternateColorCodes('&', s);
	// translateAlternateColorCodes converts & only when a valid colour or format code follows, so
	// a literal & in lore survives, unlike the plain replacement used for names. Example: cost 30
	// and balance 45 turn "Cost %cost%, you have %points%" into "Cost 30, you have 45".
	list.add(s.replace("%cost%", "" + sh.getInt("GUI.Speed.cost")).replace("%points%", "" + (da.getInt(p.getName() + ".points"))));
		}
		return list;
	
	}
	
	/**
	 * Same steps as loreguispeed, with %cost% taken from GUI.Strength.cost.
	 */
	public static List<String> loreguifuerza(String path, Player p){
		
		List<String> list = new ArrayList<String>();
		for(String s: sh.getStringList(path)){
	s=ChatColor.translateAlternateColorCodes('&', s);
	list.add(s.replace("%cost%", "" + sh.getInt("GUI.Strength.cost")).replace("%points%", "" + (da.getInt(p.getName() + ".points"))));
		}
		return list;
	
	}
	/**
	 * Same steps as loreguispeed, with %cost% taken from GUI.Regeneration.cost.
	 */
	public static List<String> loreguiregeneracion(String path, Player p){
		
		List<String> list = new ArrayList<String>();
		for(String s: sh.getStringList(path)){
	s=ChatColor.translateAlternateColorCodes('&', s);
	list.add(s.replace("%cost%", "" + sh.getInt("GUI.Regeneration.cost")).replace("%points%", "" + (da.getInt(p.getName() + ".points"))));
		}
		return list;
	
	}
	
	/**
	 * Besides %cost% and %points%, the Sword lore fills in the configured Sharpness and FireAspect
	 * values as they are written in the shop config, the levels checkperks gives.
	 */
	public static List<String> loreguisword(String path, Player p){
		
		List<String> list = new ArrayList<String>();
		for(String s: sh.getStringList(path)){
	s=ChatColor.translateAlternateColorCodes('&', s);
	// The Sharpness and FireAspect numbers are printed whatever the Sword.Use-Sharpness and
	// Sword.Use-FireAspect toggles say; those toggles matter only in checkperks.
	list.add(s.replace("%cost%", "" + sh.getInt("GUI.Sword.cost")).replace("%points%", "" + (da.getInt(p.getName() + ".points"))).replace("%value-sharpness%", "" + sh.getInt("GUI.Sword.Sharpness")).replace("%value-fireaspect%", "" + sh.getInt("GUI.Sword.FireAspect")));
	}
		return list;
	}
	/**
	 * Builds a new menu on every call, so the balance shown in lore is the one at opening time;
	 * nothing here refreshes it while the menu stays open.
	 */
	public static void gui(Player p){
		// Bukkit requires a chest inventory size that is a multiple of 9. The title replaces every
		// & with §, and click compares against exactly this transformed string, so the two
		// transformations must stay identical or clicks stop being recognised.
		Inventory inv = Bukkit.createInventory(null, sh.getInt("GUI.size"), sh.getString("GUI.name").replace("&", "§"));
		// Items come from a legacy numeric id, with the sub-id as the data value. The byte cast
		// keeps only the low 8 bits, so a sub-id of 300 becomes 44.
		ItemStack speed = new ItemStack(sh.getInt("GUI.Speed.id"),1,(byte) sh.getInt("GUI.Speed.sub-id"));
		ItemMeta spe = speed.getItemMeta();
		// %value% in the name shows GUI.Speed.value, the same number that checkperks turns into
		// the effect level.
		spe.setDisplayName(sh.getString("GUI.Speed.name").replace("&", "§").replace("%value%", "" + sh.getInt("GUI.Speed.value")));
		spe.setLore(loreguispeed("GUI.Speed.lore", p));
		speed.setItemMeta(spe);
		
		ItemStack fuerza = new ItemStack(sh.getInt("GUI.Strength.id"),1,(byte) sh.getInt("GUI.Strength.sub-id"));
		ItemMeta fue = fuerza.getItemMeta();
		fue.setDisplayName(sh.getString("GUI.Strength.name").replace("&", "§").replace("%value%", "" + sh.getInt("GUI.Strength.value")));
		fue.setLore(loreguifuerza("GUI.Strength.lore", p));
		fuerza.setItemMeta(fue);
		
		
		ItemStack sword = new ItemStack(sh.getInt("GUI.Sword.id"),1,(byte) sh.getInt("GUI.Sword.sub-id"));
		ItemMeta swo = sword.getItemMeta();
		swo.setDisplayName(sh.getString("GUI.Sword.name").replace("&", "§").replace("%value%", "" + sh.getInt("GUI.Sword.value")));
		swo.setLore(loreguisword("GUI.Sword.lore", p));
		sword.setItemMeta(swo);
		ItemStack regeneracion = new ItemStack(sh.getInt("GUI.Regeneration.id"),1,(byte) sh.getInt("GUI.Regeneration.sub-id"));
		ItemMeta regen = regeneracion.getItemMeta();
		regen.setDisplayName(sh.getString("GUI.Regeneration.name").replace("&", "§").replace("%value%", "" + sh.getInt("GUI.Regeneration.value")));
		regen.setLore(loreguiregeneracion("GUI.Regeneration.lore", p));
		regeneracion.setItemMeta(regen);
		
		
		// Config slots are 1-based and inventory indexes are 0-based. Slot 1 lands in index 0, and
		// slot 27 in a 27-slot menu lands in index 26, the last one. A slot of 0, or one above the
		// size, falls outside the inventory.
		inv.setItem(sh.getInt("GUI.Speed.slot") - 1, speed);
		inv.setItem(sh.getInt("GUI.Strength.slot") - 1, fuerza);
		inv.setItem(sh.getInt("GUI.Sword.slot") - 1, sword);
		inv.setItem(sh.getInt("GUI.Regeneration.slot") - 1, regeneracion);
		p.openInventory(inv);
		p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1, 1);
	}
	
	/**
	 * Each of the four perk slots runs the same order: cancel the click, test ownership, test the
	 * permission when Use-Permission is true, test the balance, then buy. Every outcome closes the
	 * inventory, and each refusal also plays the enderman teleport sound at pitch 5.
	 */
	@EventHandler
	public void click(InventoryClickEvent e)
		{
			// Runs for every inventory click on the server, before the title check narrows it to
			// the shop.
			Player p = (Player)e.getWhoClicked();
			Inventory in = e.getInventory();
				
			// The shop is recognised by title alone, so any other inventory carrying the same
			// title is treated as the shop.
			if(in.getName().equals(sh.getString("GUI.name").replace("&", "§"))){
				// getRawSlot numbers the top inventory first, so raw slot N here is index N of the
				// menu filled in gui. Clicks in the player's own inventory get raw slots at or
				// above the menu size, so they match no perk slot as long as the configured slots
				// fit the size.
				if(e.getRawSlot() == sh.getInt("GUI.Sword.slot") - 1)
					{
					// Cancelling keeps the display item in the menu instead of letting it move
					// onto the cursor.
					e.setCancelled(true);
					
					// With permissions on or off, a perk already bought is refused before any charge.
					if(sh.getBoolean("GUI.Sword.Use-Permission") == true)
						{
							//Permission
							if(da.getBoolean(p.getName() + ".Sword-Perk") == true)
							{
								p.closeInventory();
								p.sendMessage(sh.getString("GUI.Sword.Already-Bought").replace("&", "§"));
								p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
							}
							else if(p.hasPermission(sh.getString("GUI.Sword.Permission")))
								{
									// The balance check is inclusive: 30 points buys a perk
									// costing 30 and leaves 0.
									int puntos = da.getInt(p.getName() + ".points");
									if(puntos  >= sh.getInt( "GUI.Sword.cost"))
									{
										p.closeInventory();
										// The perk flag is written and saved first. The balance is
										// then reread from da rather than reusing puntos, reduced,
										// and saved a second time.
										da.set(p.getName() + ".Sword-Perk", true);
										da.save();
										int saldo = da.getInt(p.getName() + ".points");
										// Example: 50 points and cost 30 store 20. The >= check
										// above keeps the stored result at zero or more.
										da.set(p.getName() + ".points", saldo - sh.getInt("GUI.Sword.cost"));
										da.save();
										// %points% in the purchase message is filled with the cost
										// just spent, not the remaining balance.
										p.sendMessage(sh.getString("GUI.Sword.Perk-Purchased").replace("&", "§").replace("%points%", "" + sh.getInt("GUI.Sword.cost")));
									}
									else
									{
										p.closeInventory();
										p.sendMessage(sh.getString("GUI.Sword.Insufficient-Points").replace("&", "§"));
										p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
									}	
								}
							else
								{
									p.closeInventory();
									p.sendMessage(sh.getString("GUI.Sword.No-Permission").replace("&", "§"));
									p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
								}
						}
					else 
						{
						// With Use-Permission false, no permission node is consulted; otherwise
						// this branch matches the one above.
						if(da.getBoolean(p.getName() + ".Sword-Perk") == true)
						{
							p.closeInventory();
							p.sendMessage(sh.getString("GUI.Sword.Already-Bought").replace("&", "§"));
							p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
						}	
						else
						{
							int puntos = da.getInt(p.getName() + ".points");
							if(puntos  >= sh.getInt( "GUI.Sword.cost"))
							{
								p.closeInventory();
								da.set(p.getName() + ".Sword-Perk", true);
								da.save();
								int saldo = da.getInt(p.getName() + ".points");
								da.set(p.getName() + ".points", saldo - sh.getInt("GUI.Sword.cost"));
								da.save();
								p.sendMessage(sh.getString("GUI.Sword.Perk-Purchased").replace("&", "§").replace("%points%", "" + sh.getInt("GUI.Sword.cost")));
							}
							else
							{
								p.closeInventory();
								p.sendMessage(sh.getString("GUI.Sword.Insufficient-Points").replace("&", "§"));
								p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
							}	
						}
						}	
					}
				// The Speed, Strength and Regeneration blocks repeat the Sword logic with their
				// own GUI.<perk> keys and <perk>-Perk flags. They are separate ifs, so each one is
				// tested against the same raw slot.
				if(e.getRawSlot() == sh.getInt("GUI.Speed.slot") - 1)
				{
				e.setCancelled(true);
				
				// Only when this is true is the node named in GUI.Speed.Permission checked.
				if(sh.getBoolean("GUI.Speed.Use-Permission") == true)
					{
						//Permission
						if(da.getBoolean(p.getName() + ".Speed-Perk") == true)
						{
							p.closeInventory();
							p.sendMessage(sh.getString("GUI.Speed.Already-Bought").replace("&", "§"));
							p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
						}
						else if(p.hasPermission(sh.getString("GUI.Speed.Permission")))

							{
								int puntos = da.getInt(p.getName() + ".points");
								if(puntos  >= sh.getInt( "GUI.Speed.cost"))
								{
									p.closeInventory();
									da.set(p.getName() + ".Speed-Perk", true);
									da.save();
									int saldo = da.getInt(p.getName() + ".points");
									da.set(p.getName() + ".points", saldo - sh.getInt("GUI.Speed.cost"));
									da.save();
									p.sendMessage(sh.getString("GUI.Speed.Perk-Purchased").replace("&", "§").replace("%points%", "" + sh.getInt("GUI.Speed.cost")));
								}
								else
								{
									p.closeInventory();
									p.sendMessage(sh.getString("GUI.Speed.Insufficient-Points").replace("&", "§"));
									p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
								}	
							}
						else
							{
								p.closeInventory();
								p.sendMessage(sh.getString("GUI.Speed.No-Permission").replace("&", "§"));
								p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
							}
					}
				else 
					{
					if(da.getBoolean(p.getName() + ".Speed-Perk") == true)
					{
						p.closeInventory();
						p.sendMessage(sh.getString("GUI.Speed.Already-Bought").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
					}	
					else
					{
						int puntos = da.getInt(p.getName() + ".points");
						if(puntos  >= sh.getInt( "GUI.Speed.cost"))
						{
							p.closeInventory();
							da.set(p.getName() + ".Speed-Perk", true);
							da.save();
							int saldo = da.getInt(p.getName() + ".points");
							da.set(p.getName() + ".points", saldo - sh.getInt("GUI.Speed.cost"));
							da.save();
							p.sendMessage(sh.getString("GUI.Speed.Perk-Purchased").replace("&", "§").replace("%points%", "" + sh.getInt("GUI.Speed.cost")));
						}
						else
						{
							p.closeInventory();
							p.sendMessage(sh.getString("GUI.Speed.Insufficient-Points").replace("&", "§"));
							p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
						}	
					}
					}
				}
				// A purchase here writes Strength-Perk, which checkperks turns into
				// INCREASE_DAMAGE.
				if(e.getRawSlot() == sh.getInt("GUI.Strength.slot") - 1)
				{
				e.setCancelled(true);
				
				if(sh.getBoolean("GUI.Strength.Use-Permission") == true)
					{
						//Permission
						if(da.getBoolean(p.getName() + ".Strength-Perk") == true)
						{
							p.closeInventory();
							p.sendMessage(sh.getString("GUI.Strength.Already-Bought").replace("&", "§"));
							p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
						}
						else if(p.hasPermission(sh.getString("GUI.Strength.Permission")))

							{
								int puntos = da.getInt(p.getName() + ".points");
								if(puntos  >= sh.getInt( "GUI.Strength.cost"))
								{
									p.closeInventory();
									da.set(p.getName() + ".Strength-Perk", true);
									da.save();
									int saldo = da.getInt(p.getName() + ".points");
									da.set(p.getName() + ".points", saldo - sh.getInt("GUI.Strength.cost"));
									da.save();
									p.sendMessage(sh.getString("GUI.Strength.Perk-Purchased").replace("&", "§").replace("%points%", "" + sh.getInt("GUI.Strength.cost")));
								}
								else
								{
									p.closeInventory();
									p.sendMessage(sh.getString("GUI.Strength.Insufficient-Points").replace("&", "§"));
									p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
								}	
							}
						else
							{
								p.closeInventory();
								p.sendMessage(sh.getString("GUI.Strength.No-Permission").replace("&", "§"));
								p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
							}
					}
				else 
					{
					if(da.getBoolean(p.getName() + ".Strength-Perk") == true)
					{
						p.closeInventory();
						p.sendMessage(sh.getString("GUI.Strength.Already-Bought").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
					}	
					else
					{
						int puntos = da.getInt(p.getName() + ".points");
						if(puntos  >= sh.getInt( "GUI.Strength.cost"))
						{
							p.closeInventory();
							da.set(p.getName() + ".Strength-Perk", true);
							da.save();
							int saldo = da.getInt(p.getName() + ".points");
							da.set(p.getName() + ".points", saldo - sh.getInt("GUI.Strength.cost"));
							da.save();
							p.sendMessage(sh.getString("GUI.Strength.Perk-Purchased").replace("&", "§").replace("%points%", "" + sh.getInt("GUI.Strength.cost")));
						}
						else
						{
							p.closeInventory();
							p.sendMessage(sh.getString("GUI.Strength.Insufficient-Points").replace("&", "§"));
							p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
						}	
					}
					}
				}
				// A purchase here writes Regeneration-Perk, which checkperks turns into
				// REGENERATION.
				if(e.getRawSlot() == sh.getInt("GUI.Regeneration.slot") - 1)
				{
				e.setCancelled(true);
				
				if(sh.getBoolean("GUI.Regeneration.Use-Permission") == true)
					{
						//Permission
						if(da.getBoolean(p.getName() + ".Regeneration-Perk") == true)
						{
							p.closeInventory();
							p.sendMessage(sh.getString("GUI.Regeneration.Already-Bought").replace("&", "§"));
							p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
						}
						else if(p.hasPermission(sh.getString("GUI.Regeneration.Permission")))

							{
								int puntos = da.getInt(p.getName() + ".points");
								if(puntos  >= sh.getInt( "GUI.Regeneration.cost"))
								{
									p.closeInventory();
									da.set(p.getName() + ".Regeneration-Perk", true);
									da.save();
									int saldo = da.getInt(p.getName() + ".points");
									da.set(p.getName() + ".points", saldo - sh.getInt("GUI.Regeneration.cost"));
									da.save();
									p.sendMessage(sh.getString("GUI.Regeneration.Perk-Purchased").replace("&", "§").replace("%points%", "" + sh.getInt("GUI.Regeneration.cost")));
								}
								else
								{
									p.closeInventory();
									p.sendMessage(sh.getString("GUI.Regeneration.Insufficient-Points").replace("&", "§"));
									p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
								}	
							}
						else
							{
								p.closeInventory();
								p.sendMessage(sh.getString("GUI.Regeneration.No-Permission").replace("&", "§"));
								p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
							}
					}
				else 
					{
					if(da.getBoolean(p.getName() + ".Regeneration-Perk") == true)
					{
						p.closeInventory();
						p.sendMessage(sh.getString("GUI.Regeneration.Already-Bought").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
					}	
					else
					{
						int puntos = da.getInt(p.getName() + ".points");
						if(puntos  >= sh.getInt( "GUI.Regeneration.cost"))
						{
							p.closeInventory();
							da.set(p.getName() + ".Regeneration-Perk", true);
							da.save();
							int saldo = da.getInt(p.getName() + ".points");
							da.set(p.getName() + ".points", saldo - sh.getInt("GUI.Regeneration.cost"));
							da.save();
							p.sendMessage(sh.getString("GUI.Regeneration.Perk-Purchased").replace("&", "§").replace("%points%", "" + sh.getInt("GUI.Regeneration.cost")));
						}
						else
						{
							p.closeInventory();
							p.sendMessage(sh.getString("GUI.Regeneration.Insufficient-Points").replace("&", "§"));
							p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);
						}	
					}
					}
				}
			}
		}
	/**
	 * Applies whatever the flags in da say p owns. Each call reapplies the effects and adds
	 * another sword with its message, so repeated calls give one more sword each time.
	 */
	public static void checkperks(Player p) {
		// This local sh is fetched again from shop.getConfig() and shadows the static field for
		// the rest of the method; da is still the static field.
		shop sh = shop.getConfig();
		if(da.getBoolean(p.getName() + ".Speed-Perk") == true) {
			// Potion amplifiers are zero-based, so value 2 gives amplifier 1, which is Speed II,
			// and value 1 gives Speed I. The duration of 2000000 is in ticks at 20 per second,
			// about 27.8 hours.
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 2000000, sh.getInt("GUI.Speed.value") - 1));
			
		}
		if(da.getBoolean(p.getName() + ".Strength-Perk") == true) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 2000000, sh.getInt("GUI.Strength.value") - 1));
			
		}
		if(da.getBoolean(p.getName() + ".Regeneration-Perk") == true) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 2000000, sh.getInt("GUI.Regeneration.value") - 1));
			
		}
		if(da.getBoolean(p.getName() + ".Sword-Perk") == true) {
			// Uses the same id and sub-id as the menu item, with the same byte truncation.
			ItemStack sword = new ItemStack(sh.getInt("GUI.Sword.id"),1,(byte) sh.getInt("GUI.Sword.sub-id"));
			// The toggles are read from Sword.Use-Sharpness and Sword.Use-FireAspect, outside the
			// GUI section, while the levels come from GUI.Sword. addEnchantment throws
			// IllegalArgumentException when a level exceeds the enchantment's maximum or the item
			// cannot take it, so the levels must suit the configured item.
			if(sh.getBoolean("Sword.Use-Sharpness") == true)
							sword.addEnchantment(Enchantment.DAMAGE_ALL, sh.getInt("GUI.Sword.Sharpness"));
			if(sh.getBoolean("Sword.Use-FireAspect") == true)
				sword.addEnchantment(Enchantment.FIRE_ASPECT, sh.getInt("GUI.Sword.FireAspect"));
			// addItem puts the sword into the first slot that can take it, and the received
			// message follows regardless.
			p.getInventory().addItem(sword);
			p.sendMessage(sh.getString("GUI.Sword.Msg-Received").replace("&", "§"));
		}
	}
}
