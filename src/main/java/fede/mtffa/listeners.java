/*
 * Runs a free-for-all arena with shared state kept in Main's static sets: inlobby, playing,
 * specting and editandokit. Joining players enter inlobby and playing, are sent to the WaitLobby
 * spawn and get lobby items. Signs let them enter an EditMode area with the default kit, then save
 * their inventory to the kits store or leave without saving. A death moves the player from playing
 * to specting, updates deaths, kills and points in the data store, and calls Main.checkwinner.
 * Respawn then places the player at SpectMode as a spectator. Players in inlobby cannot take
 * damage, drop, place or break blocks, or lose hunger.
 */
package fede.mtffa;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class listeners implements Listener{
	
	Main plugin;
	
	/**
	 * The constructor registers this listener itself, so creating the object is enough to activate
	 * every handler.
	 */
	public listeners(Main plugin){
		this.plugin = plugin;
	plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	
	/**
	 * These store handles are fetched once, when the class initializes, and are shared by the
	 * handlers; poner and resp call getConfig again locally.
	 */
	static final data da = data.getConfig();
	static final config cg = config.getConfig();
	static final messages msg = messages.getConfig();
	static final Kits k = Kits.getConfig();
	static final spawns sp = spawns.getConfig();
	
	@SuppressWarnings("unused")
	@EventHandler
	public void Join(PlayerJoinEvent e) {
		final Player p = e.getPlayer(); 
		p.setGameMode(GameMode.ADVENTURE);
		String pn = p.getName();
		// The player goes into inlobby and playing at once and leaves specting, so someone who
		// rejoins after dying counts as playing again.
		Main.inlobby.add(p);
		// During the join event the joining player is already counted online, so no adjustment is
		// needed here, unlike in salir.
		int online = Bukkit.getOnlinePlayers().size();
		int maximo = Bukkit.getMaxPlayers();
		e.setJoinMessage(null);
		p.getWorld().setStorm(false);
		p.getWorld().setPVP(false);
		Main.playing.add(p);
		Main.specting.remove(p);
		Main.limpiaritems(p);
		Bukkit.broadcastMessage(msg.getString("Join-Broadcast").replace("&", "§").replace("%player%", pn).replace("%on%",online+"").replace("%max%",maximo+""));
		for(Player all : Bukkit.getOnlinePlayers()){
			all.playSound(all.getLocation(), Sound.NOTE_STICKS, 1, 1);
		}
		// Coordinates are stored as ints and lifted one block by y+1. Any exception from reading
		// or teleporting skips daritems and sends Wait-Lobby-Error instead.
		try{	
			double x = sp.getInt("WaitLobby.x");
			double y = sp.getInt("WaitLobby.y");
			double z = sp.getInt("WaitLobby.z");
			String wd = sp.getString("WaitLobby.world");
			Location loc = new Location(Bukkit.getWorld(wd), x, y+1 , z);
			p.teleport(loc);
			Main.daritems(p);
		}catch(Exception ignore){
		  p.sendMessage(msg.getString("Wait-Lobby-Error").replace("&", "§"));	
		}
		
	}
	
	@EventHandler
	public void comida(FoodLevelChangeEvent e){
		// Hunger is frozen only while the entity is in inlobby.
		if(Main.inlobby.contains(e.getEntity())){
		e.setCancelled(true);
		}
	}
	
	
	
	@EventHandler
	public void onSignChange(SignChangeEvent e){		
	Player p = e.getPlayer();
		// Only holders of arenaffa.admin get a "[arenaffa]" sign converted; other players' signs
		// stay as typed.
		if(p.hasPermission("arenaffa.admin")){
				
			// The second line picks which configured template fills all four lines.
			// onPlayerInteract later recognises these signs by the same configured Line1 and
			// Line2.
			if(e.getLine(0).equalsIgnoreCase("[arenaffa]") && e.getLine(1).equalsIgnoreCase("edit-kit")){
				e.setLine(0, cg.getString("Signs.kit-edit.Line1").replace("&", "§"));
				e.setLine(1, cg.getString("Signs.kit-edit.Line2").replace("&", "§"));
				e.setLine(2, cg.getString("Signs.kit-edit.Line3").replace("&", "§"));
				e.setLine(3, cg.getString("Signs.kit-edit.Line4").replace("&", "§"));	
			}
			
			if(e.getLine(0).equalsIgnoreCase("[arenaffa]") && e.getLine(1).equalsIgnoreCase("save-kit")){
				e.setLine(0, cg.getString("Signs.save-kit.Line1").replace("&", "§"));
				e.setLine(1, cg.getString("Signs.save-kit.Line2").replace("&", "§"));
				e.setLine(2, cg.getString("Signs.save-kit.Line3").replace("&", "§"));
				e.setLine(3, cg.getString("Signs.save-kit.Line4").replace("&", "§"));	
			}
				
			if(e.getLine(0).equalsIgnoreCase("[arenaffa]") && e.getLine(1).equalsIgnoreCase("leave-edit")){
				e.setLine(0, cg.getString("Signs.leave-edit.Line1").replace("&", "§"));
				e.setLine(1, cg.getString("Signs.leave-edit.Line2").replace("&", "§"));
				e.setLine(2, cg.getString("Signs.leave-edit.Line3").replace("&", "§"));
				e.setLine(3, cg.getString("Signs.leave-edit.Line4").replace("&", "§"));	
			  }
			}
     }
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
	   		 Block b = e.getClickedBlock();
			// A sign is matched by comparing its first two lines, ignoring case, with the
			// configured Line1 and Line2 after the & to § conversion. Changing those config values
			// stops already placed signs from matching.
			if(b.getType() == Material.WALL_SIGN
					|| b.getType() == Material.SIGN_POST){
				Sign sign = (Sign) b.getState();
				String[] lines = sign.getLines();
				//LEAVE EDIT
				if(lines[0].equalsIgnoreCase(cg.getString("Signs.leave-edit.Line1").replace("&", "§")) && lines[1].equalsIgnoreCase(cg.getString("Signs.leave-edit.Line2").replace("&", "§"))){
						// Leaving discards the edited inventory: items are cleared, then the
						// player returns to WaitLobby with the lobby items.
						if(Main.editandokit.contains(p)){
						Main.editandokit.remove(p);
						Main.limpiaritems(p);
						double x = sp.getInt("WaitLobby.x");
						double y = sp.getInt("WaitLobby.y");
						double z = sp.getInt("WaitLobby.z");
						String wd = sp.getString("WaitLobby.world");
						Location loc = new Location(Bukkit.getWorld(wd), x, y+1 , z);
						p.teleport(loc);
						Main.daritems(p);	
						}else{
						p.sendMessage(msg.getString("Not-Editing").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1, 1);
						}
			    }
				//SAVE EDIT
				if(lines[0].equalsIgnoreCase(cg.getString("Signs.save-kit.Line1").replace("&", "§")) && lines[1].equalsIgnoreCase(cg.getString("Signs.save-kit.Line2").replace("&", "§"))){
					if(Main.editandokit.contains(p)){
					// The kit is stored under the player's name as the inventory contents and
					// armor arrays, then written to disk and reloaded before the player leaves
					// edit mode.
					k.set(p.getName()+".items", p.getInventory().getContents());
					k.set(p.getName()+".armor", p.getInventory().getArmorContents());
					k.save();
					k.reload();
					p.sendMessage(msg.getString("Kit-Edited").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1, 1);
					Main.editandokit.remove(p);
					Main.limpiaritems(p);
					double x = sp.getInt("WaitLobby.x");
					double y = sp.getInt("WaitLobby.y");
					double z = sp.getInt("WaitLobby.z");
					String wd = sp.getString("WaitLobby.world");
					Location loc = new Location(Bukkit.getWorld(wd), x, y+1 , z);
					p.teleport(loc);
					Main.daritems(p);	
					}else{
					p.sendMessage(msg.getString("Not-Editing").replace("&", "§"));
					p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1, 1);	
					}
				}
				//KIT EDIT
			if(lines[0].equalsIgnoreCase(cg.getString("Signs.kit-edit.Line1").replace("&", "§")) && lines[1].equalsIgnoreCase(cg.getString("Signs.kit-edit.Line2").replace("&", "§"))){
				// Spectators are ignored silently, and a player already editing only gets a
				// message, so they are not teleported twice.
				if(Main.specting.contains(p)) return;	
					if(Main.editandokit.contains(p)){
					p.sendMessage(msg.getString("You-Are-Editing").replace("&", "§"));
					return;
					}				
					// The player joins editandokit right away, which blocks repeat clicks. The
					// default kit is given 10 ticks later, half a second at 20 ticks per second,
					// after the teleport and item clearing.
					int x = sp.getInt("EditMode.x");
					int y = sp.getInt("EditMode.y");
					int z = sp.getInt("EditMode.z");
					String wd = sp.getString("EditMode.world");
					Location loc = new Location(Bukkit.getWorld(wd), x, y+1 , z);
					e.getPlayer().teleport(loc);
				    Main.limpiaritems(p);
				    Main.editandokit.add(p);
						new BukkitRunnable() {
							@Override
							public void run() {
							// The default-kit entries are read as lists and converted to ItemStack
							// arrays for the contents and armor slots.
							List<?> listitems = (List<?>) k.get("default-kit.items");
							List<?> listarmor = (List<?>) k.get("default-kit.armor");
							ItemStack[] items = listitems.toArray(new ItemStack[0]);
							ItemStack[] armor = listarmor.toArray(new ItemStack[0]);
							p.getInventory().setContents(items);
					        p.getInventory().setArmorContents(armor);
					        p.sendMessage(msg.getString("Edit-Mode").replace("&", "§"));
					        Bukkit.broadcastMessage(msg.getString("Edit-Mode-Broadcast").replace("&", "§").replace("%player%", p.getName()));
							}
							}.runTaskLater(plugin, 10);
		        }	
		      }
			}
		
        // This check sits outside the sign handling and runs for any interaction. While editing, a
        // right click holding a listed bow, throwable, food, potion, bottle or flint and steel is
        // cancelled, so kit items cannot be used up in the edit area.
        if(Main.editandokit.contains(p)){
        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction()== Action.RIGHT_CLICK_BLOCK ){
        if (e.getPlayer().getItemInHand().getType() == Material.BOW)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.ENDER_PEARL)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.SNOW_BALL)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.EGG)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.GOLDEN_APPLE)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.COOKED_BEEF)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.COOKED_CHICKEN)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.COOKED_RABBIT)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.COOKIE)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.FLINT_AND_STEEL)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.COOKED_MUTTON)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.GOLDEN_CARROT)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.POTION)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.EXP_BOTTLE)   
        e.setCancelled(true);
        if (e.getPlayer().getItemInHand().getType() == Material.GLASS_BOTTLE)   
        e.setCancelled(true);
        }
        }
	} 
	
   
	@EventHandler
	 public void dolor(EntityDamageEvent e) {
	 Entity p = e.getEntity();
	 // Lobby players are immune. For everyone else the cancel flag is cleared, which also undoes a
	 // cancel set earlier by another listener.
	 if (Main.inlobby.contains(p)) {
	 e.setCancelled(true);
	 } else {
	 e.setCancelled(false);
		}
	 }
	
	@EventHandler
	 public void drop(PlayerDropItemEvent e) {
	 Player p = e.getPlayer();
	 if (Main.inlobby.contains(p)) {
	 e.setCancelled(true);
		   }
	 }
	
	@EventHandler
	public void salir (PlayerQuitEvent e){
		Player p = e.getPlayer();
		String pn = p.getName();
		// One is subtracted because the quitting player is still in the online list during the
		// quit event.
		int online = Bukkit.getOnlinePlayers().size()-1;
		int maximo = Bukkit.getMaxPlayers();
		e.setQuitMessage(null);
		// The player leaves editandokit, specting and playing before checkwinner runs, so the
		// winner check sees only those who remain. inlobby is cleared last.
		Main.editandokit.remove(p);
		Main.specting.remove(p);
		Main.playing.remove(p);
		Bukkit.broadcastMessage(msg.getString("Leave-Broadcast").replace("&", "§").replace("%player%", pn).replace("%on%",online+"").replace("%max%",maximo+""));
		for(Player all : Bukkit.getOnlinePlayers()){
			all.playSound(all.getLocation(), Sound.SLIME_ATTACK, 1, 1);
		}
		Main.checkwinner(p);	
		Main.inlobby.remove(p);
	}
	
	@SuppressWarnings("unused")
	@EventHandler
	public void kill (final PlayerDeathEvent e){
		// getKiller gives null for deaths not caused by a player, and both the points and the
		// kills branches test for that.
		Player killer = e.getEntity().getKiller();
		Player dead = e.getEntity();
		Main.playing.remove(dead);
		Main.specting.add(dead);
		int muertes = da.getInt(dead.getName()+".deaths");
		da.set(dead.getName()+".deaths", muertes +1);
		da.save();
		// Points are given only when the feature is enabled and there is a killer. A holder of the
		// VIP permission gets amount times multiplier: amount 5 with multiplier 2 adds 10; without
		// the permission it adds 5.
		if(cg.getBoolean("Points-On-Kill.enable") && killer != null){
		if(killer.hasPermission(cg.getString("Points-On-Kill.Multiplier-VIP-Permission"))){
		int puntos = da.getInt(killer.getName()+".points");
		da.set(killer.getName()+".points", puntos + cg.getInt("Points-On-Kill.amount")*cg.getInt("Points-On-Kill.Multiplier-Points"));
		da.save();	
		killer.sendMessage(msg.getString("Points-Earned").replace("&", "§").replace("%points%", (cg.getInt("Points-On-Kill.amount")*cg.getInt("Points-On-Kill.Multiplier-Points"))+"").replace("%player%", dead.getName()));
		}else{
		int puntos = da.getInt(killer.getName()+".points");
		da.set(killer.getName()+".points", puntos + cg.getInt("Points-On-Kill.amount"));
		da.save();
		killer.sendMessage(msg.getString("Points-Earned").replace("&", "§").replace("%points%", cg.getInt("Points-On-Kill.amount")+"").replace("%player%", dead.getName()));
		}
		}
		e.setDeathMessage(null);
		// instanceof is false for null, so deaths without a killer take the Unknown-Death branch.
		// The kill count goes up whether or not points are enabled.
		if(killer instanceof Player){
		  int kills = da.getInt(killer.getName()+".kills");
		  da.set(killer.getName()+".kills", kills +1);
		  da.save();
		  Bukkit.broadcastMessage(msg.getString("Murdered-by").replace("&", "§").replace("%killer%", killer.getName()).replace("%murdered%", dead.getName()));
		  dead.playSound(dead.getLocation(), Sound.AMBIENCE_THUNDER,1, 1);
		}else{
		Bukkit.broadcastMessage(msg.getString("Unknown-Death").replace("&", "§").replace("%murdered%", dead.getName()));
		dead.playSound(dead.getLocation(), Sound.AMBIENCE_THUNDER, 1, 1);
	    }
		
		// checkwinner runs after the dead player has moved from playing to specting.
		Main.checkwinner(dead);
	 }
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void poner (final BlockPlaceEvent e){
		Player p = e.getPlayer();
		// Block-Removal-Time is in seconds and the scheduler counts ticks, so 30 becomes 600.
		final int remover = cg.getInt("Block-Removal-Time")*20;
		if(Main.inlobby.contains(p)){
			e.setCancelled(true);
			return;
		}
		
		// Each listed type gets a delayed task that clears the block only if it is still that type
		// when the task runs.
		if(e.getItemInHand().getType().equals(Material.WOOD)){
		new BukkitRunnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
			if(e.getBlock().getType().equals(Material.WOOD)){
            e.getBlock().setType(Material.AIR);
            }
			}
			}.runTaskLater(plugin, remover);	
	    }
		
		if(e.getItemInHand().getType().equals(Material.COBBLESTONE)){
			new BukkitRunnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
				if(e.getBlock().getType().equals(Material.COBBLESTONE)){
	            e.getBlock().setType(Material.AIR);
	            }
				}
			}.runTaskLater(plugin, remover);
		}
		
		// Flint and steel places fire, so its task looks for FIRE instead of the item type.
		if(e.getItemInHand().getType().equals(Material.FLINT_AND_STEEL)){
			new BukkitRunnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
				if(e.getBlock().getType().equals(Material.FIRE)){
	            e.getBlock().setType(Material.AIR);
	            }
				}
			}.runTaskLater(plugin, remover);
		}
		
		if(e.getItemInHand().getType().equals(Material.STONE)){
			new BukkitRunnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
				if(e.getBlock().getType().equals(Material.STONE)){
	            e.getBlock().setType(Material.AIR);
	            }
				}
			}.runTaskLater(plugin, remover);
		}
		
		// Every placement that gets past the lobby check is counted, including types that are not
		// scheduled for removal.
		data da = data.getConfig();
		int bloks = da.getInt(p.getName()+".blocks_placed");
		da.set(p.getName()+".blocks_placed", bloks + 1);
		da.save();
	 }
	
	@EventHandler
	public void romper(BlockBreakEvent e){	
	Player p = e.getPlayer();
		if(Main.inlobby.contains(p)){
		e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void resp(PlayerRespawnEvent e){
	   final Player dead = e.getPlayer();
	   // The gamemode change and the SpectMode teleport are delayed 10 ticks to run after the
	   // respawn completes. The death message is sent at once.
	   new BukkitRunnable() {
			@Override
			public void run() {
			dead.setGameMode(GameMode.SPECTATOR);
			spawns sp = spawns.getConfig();
			int x = sp.getInt("SpectMode.x");
			int y = sp.getInt("SpectMode.y");
			int z = sp.getInt("SpectMode.z");
			String wd = sp.getString("SpectMode.world");
			Location loc = new Location(Bukkit.getWorld(wd), x, y+1 , z);
			dead.teleport(loc);
			}
			}.runTaskLater(plugin, 10);
	   dead.sendMessage(msg.getString("You-Are-Dead").replace("&", "§"));	
	}
	
	@EventHandler
	public void prejoin(PlayerLoginEvent e) {
		
		// Any login while the server whitelist is on is refused, whitelisted or not, with
		// Game-Started-KickMSG showing the current size of playing.
		if(Bukkit.getServer().hasWhitelist()){
		e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, msg.getString("Game-Started-KickMSG").replace("&", "§").replace("%playing%", Main.playing.size()+""));
		return;
		}
   }
	
}
