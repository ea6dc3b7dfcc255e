/*
 * Runs a free-for-all arena on a Bukkit server behind BungeeCord. It handles the arenaffa command,
 * clicks with the hotbar items and player joins, and starts a match once the online count reaches
 * a configured minimum. Four static player lists hold shared state that the command, the listeners
 * and the static helpers read; this class changes only inlobby and editandokit. Settings,
 * messages, kits, spawns and stats come from config wrappers fetched through getConfig, and most
 * changes are written back with save. Many steps run as delayed BukkitRunnable tasks, so their
 * tick delays set the order in which inventory, stats and kits change.
 */
package fede.mtffa;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Registers itself as its own event listener in onEnable; the static lists and static helpers let
 * any code reach the shared state without a reference to the plugin.
 */
public class Main extends JavaPlugin implements Listener{

	/**
	 * Players in the lobby state. The build subcommand toggles an admin out of it and back in,
	 * game start removes everyone, and checkwinner returns early when its argument is still listed
	 * here.
	 */
	public static ArrayList<Player> inlobby = new ArrayList<Player>();
	/**
	 * Players in kit-edit mode: added when the Kit-Edit item is used, removed by savekit and at
	 * game start. While a player is listed, the Kit-Edit item refuses to start another edit.
	 */
	public static ArrayList<Player> editandokit = new ArrayList<Player>();
	
	/**
	 * This class only reads it: its size fills the %specting% placeholder on the scoreboard.
	 */
	public static ArrayList<Player> specting = new ArrayList<Player>();
	/**
	 * Read by checkwinner, which acts only when exactly one player is left, and by the scoreboard
	 * for %playing%.
	 */
	public static ArrayList<Player> playing = new ArrayList<Player>();
	
	/**
	 * Set in onEnable; the static helpers use it as the owning plugin when they schedule tasks and
	 * send plugin messages, so they must not run before onEnable.
	 */
	public static Plugin instance;
	
	/**
	 * The outgoing BungeeCord channel must be registered before any sendPluginMessage on it, or
	 * Bukkit refuses the message.
	 */
	public void onEnable(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		instance = this;
		new spawns();
		new messages();
		new data();
		new Kits();
		new shop();
		new chat(this);
		new config();
		new SimpleScoreboard(this);
		new listeners(this);
		new shopgui(this);
		
		// Game start turns the whitelist on to keep joins out of a running match; turning it off
		// here lets a freshly started server accept players again.
		Bukkit.setWhitelist(false);
		
	}
	
	/**
	 * Handles only the arenaffa command and returns false for any other, so Bukkit shows that
	 * command's usage. Console senders get a notice and true. Every branch returns true, including
	 * an unknown subcommand, which gets no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		config cg = config.getConfig();
		messages msg = messages.getConfig();
		Kits k = Kits.getConfig();
		spawns sp = spawns.getConfig();
		if(!(sender instanceof Player)){
			Bukkit.getConsoleSender().sendMessage("§3[§6ArenaFFA§3] §cCommand only for Players");
			return true;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("arenaffa")){
			// With no arguments a help list is shown; admins see the setup subcommands, other
			// players only leave and savekit.
			if(args.length == 0){
				if(p.hasPermission("arenaffa.admin")){
					p.sendMessage("§6§m[----------§6] §eArenaFFA §6§m[----------§6]");
					p.sendMessage("§7Plugin by @ExampleDev v0.4");
					p.sendMessage("");
					p.sendMessage("§fCommands:");
					p.sendMessage("§7-/arenaffa setwaitlobby");
					p.sendMessage("§7-/arenaffa setspectmode");
					p.sendMessage("§7-/arenaffa seteditmode");
					p.sendMessage("§7-/arenaffa setspawn <number>");
					p.sendMessage("");
					p.sendMessage("§7-/arenaffa setkit");
					p.sendMessage("§7-/arenaffa savekit");
					p.sendMessage("§7-/arenaffa §abuild");
					p.sendMessage("§7-/arenaffa §areload");
					p.sendMessage("");
					p.sendMessage("§7-/arenaffa leave");
					p.sendMessage("");
					p.sendMessage("§6§m[-----------------------------------§6]");
					p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1F, 1);
				}else{
					p.sendMessage("§6§m[----------§6] §eArenaFFA §6§m[----------§6]");
					p.sendMessage("");
					p.sendMessage("§7-/arenaffa leave");
					p.sendMessage("§7-/arenaffa savekit");
					p.sendMessage("");
					p.sendMessage("§6§m[-----------------------------------§6]");
					p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1F, 1);
				}
			}else{
				
				
				// Open to every player, with no permission check; Lobby-Server is the target
				// server name sent with Connect.
				if(args[0].equalsIgnoreCase("leave")){
					// Ask BungeeCord to move the player to the lobby server
					ByteArrayDataOutput out = ByteStreams.newDataOutput();
					out.writeUTF("Connect");
					out.writeUTF(cg.getString("Lobby-Server"));
					p.sendPluginMessage(this, "BungeeCord", out.toByteArray());
					return true;
				}
				
				
				
				
				// A listed admin is taken out of inlobby and put in creative; anyone not listed is
				// added and put in adventure. A player never added to inlobby therefore gets
				// Build-Mode-Off on the first use.
				if(args[0].equalsIgnoreCase("build")){
					if(p.hasPermission("arenaffa.admin")){
						if(inlobby.contains(p)){
							inlobby.remove(p);
							p.sendMessage(msg.getString("Build-Mode-On").replace("&", "§"));
							p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1F, 1);
							p.setGameMode(GameMode.CREATIVE);
						}else{
							inlobby.add(p);
							p.sendMessage(msg.getString("Build-Mode-Off").replace("&", "§"));
							p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1F, 1);
							p.setGameMode(GameMode.ADVENTURE);
						}
					}else{
						p.sendMessage(msg.getString("No-Permission").replace("&",  "§"));
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1F, 1);
					}
					return true;
				}
				
				
				
				if(args[0].equalsIgnoreCase("setkit")){
					if(p.hasPermission("arenaffa.admin")){
						// Stores the admin's whole inventory and armor as the default kit, which
						// the Kit-Edit item and checkit read back at the same keys.
						k.set("default-kit.items", p.getInventory().getContents());
						k.set("default-kit.armor", p.getInventory().getArmorContents());
						k.save();
						k.reload();
						p.sendMessage(msg.getString("Kit-Created").replace("&", "§"));
						// After saving, the admin is cleared, sent to the wait lobby and given the
						// hotbar items, which arrive 50 ticks later through daritems.
						limpiaritems(p);
						// getInt turns the stored double into a whole number and yaw and pitch are
						// not read, so a saved y of 64.7 teleports to y 65 after the +1 below.
						double x = sp.getInt("WaitLobby.x");
						double y = sp.getInt("WaitLobby.y");
						double z = sp.getInt("WaitLobby.z");
						String wd = sp.getString("WaitLobby.world");
						Location loc = new Location(Bukkit.getWorld(wd), x, y + 1, z);
						p.teleport(loc);
						daritems(p);
					}else{
						p.sendMessage(msg.getString("No-Permission").replace("&",  "§"));
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1F, 1);
					}
					return true;
				}
				
				
				// A missing args[1] throws ArrayIndexOutOfBoundsException, which the catch turns
				// into the usage line. The name becomes a path prefix: "3" writes 3.x, 3.y, 3.z,
				// 3.yaw, 3.pitch and 3.world. A sender without permission gets no reply.
				if(args[0].equalsIgnoreCase("setspawn")){
					if(p.hasPermission("arenaffa.admin")){
						try {
						String spawn = args[1];
						double x = p.getLocation().getX();
						double y = p.getLocation().getY();
						double z = p.getLocation().getZ();
						float pi = p.getLocation().getPitch();
						float ya = p.getLocation().getYaw();
						String wd = p.getWorld().getName();
						sp.set(spawn + ".x", x);
						sp.set(spawn + ".y", y);
						sp.set(spawn + ".z", z);
						sp.set(spawn + ".yaw", ya);
						sp.set(spawn + ".pitch", pi);
						sp.set(spawn + ".world", wd);
						sp.save();
						p.sendMessage(msg.getString("Spawns-Set-Number").replace("&", "§").replace("%number%", spawn));
						p.playSound(p.getLocation(), Sound.FIREWORK_LAUNCH, 1, 1);
						
						// The name is listed once, so a spawn set again is not picked more often by
						// the random choice at game start.
						List<String> lista = sp.getStringList("RandomSpawns");
						if(!lista.contains(spawn)) lista.add(spawn);
						sp.set("RandomSpawns", lista);
						sp.save();
						}catch (Exception ignore) {
							p.sendMessage("§c/arenaffa setspawn <number>");
							p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1F, 1);
						}
					}
					return true;
					
				}
				
				
				// Saves the editor's inventory under their own name, which checkit prefers over
				// the default kit at game start. It works only while the player is in editandokit,
				// and it ends edit mode.
				if(args[0].equalsIgnoreCase("savekit")){
					if(editandokit.contains(p)){
						k.set(p.getName() + ".items", p.getInventory().getContents());
						k.set(p.getName() + ".armor", p.getInventory().getArmorContents());
						k.save();
						k.reload();
						p.sendMessage(msg.getString("Kit-Edited").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1F, 1);
						editandokit.remove(p);
						limpiaritems(p);
						double x = sp.getInt("WaitLobby.x");
						double y = sp.getInt("WaitLobby.y");
						double z = sp.getInt("WaitLobby.z");
						String wd = sp.getString("WaitLobby.world");
						Location loc = new Location(Bukkit.getWorld(wd), x, y + 1, z);
						p.teleport(loc);
						daritems(p);
					}else{
						p.sendMessage(msg.getString("Not-Editing").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1F, 1);
					}
					return true;
				}
				
				
				// Stores the sender's exact position, with yaw and pitch, under SpectMode, in the
				// same six-key shape as the numbered spawns.
				if(args[0].equalsIgnoreCase("setspectmode")){
					if(p.hasPermission("arenaffa.admin")){
						double x = p.getLocation().getX();
						double y = p.getLocation().getY();
						double z = p.getLocation().getZ();
						float pi = p.getLocation().getPitch();
						float ya = p.getLocation().getYaw();
						String wd = p.getWorld().getName();
						sp.set("SpectMode.x", x);
						sp.set("SpectMode.y", y);
						sp.set("SpectMode.z", z);
						sp.set("SpectMode.yaw", ya);
						sp.set("SpectMode.pitch", pi);
						sp.set("SpectMode.world", wd);
						sp.save();
						p.sendMessage(msg.getString("SpectMode-Set").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.FIREWORK_LAUNCH, 1, 1);
					}else{
						p.sendMessage(msg.getString("No-Permission").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1F, 1);
					}
					return true;
				}
				
				// Sets the point that setkit and savekit send players back to; those readers use
				// only x, y, z and world.
				if(args[0].equalsIgnoreCase("setwaitlobby")){
					if(p.hasPermission("arenaffa.admin")){
						double x = p.getLocation().getX();
						double y = p.getLocation().getY();
						double z = p.getLocation().getZ();
						float pi = p.getLocation().getPitch();
						float ya = p.getLocation().getYaw();
						String wd = p.getWorld().getName();
						sp.set("WaitLobby.x", x);
						sp.set("WaitLobby.y", y);
						sp.set("WaitLobby.z", z);
						sp.set("WaitLobby.yaw", ya);
						sp.set("WaitLobby.pitch", pi);
						sp.set("WaitLobby.world", wd);
						sp.save();
						p.sendMessage(msg.getString("Waitlobby-Set").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.FIREWORK_LAUNCH, 1, 1);
					}else{
						p.sendMessage(msg.getString("No-Permission").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1F, 1);
					}
					return true;
				}
				
				
				// Sets the point that the Kit-Edit item teleports to, one block above the saved y.
				if(args[0].equalsIgnoreCase("seteditmode")){
					if(p.hasPermission("arenaffa.admin")){
						double x = p.getLocation().getX();
						double y = p.getLocation().getY();
						double z = p.getLocation().getZ();
						float pi = p.getLocation().getPitch();
						float ya = p.getLocation().getYaw();
						String wd = p.getWorld().getName();
						sp.set("EditMode.x", x);
						sp.set("EditMode.y", y);
						sp.set("EditMode.z", z);
						sp.set("EditMode.yaw", ya);
						sp.set("EditMode.pitch", pi);
						sp.set("EditMode.world", wd);
						sp.save();
						p.sendMessage(msg.getString("EditMode-Set").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.FIREWORK_LAUNCH, 1, 1);
					}else{
						p.sendMessage(msg.getString("No-Permission").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1F, 1);
					}
					return true;
				}
				
				
				// Reloads the config, shop, data, kits and messages wrappers. The branch has no
				// return of its own and ends at the shared return true below.
				if(args[0].equalsIgnoreCase("reload")){
					if(p.hasPermission("arenaffa.admin")){
						shop sh = shop.getConfig();
						data d = data.getConfig();
						cg.reload();
						sh.reload();
						d.reload();
						k.reload();
						msg.reload();
						p.sendMessage("§3[§6ArenaFFA§3] §aPlugin reloaded");
						p.playSound(p.getLocation(), Sound.FIREWORK_LARGE_BLAST, 1F, 1);
					}else{
						p.sendMessage(msg.getString("No-Permission").replace("&",  "§"));
						p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1F, 1);
					}
				}
				
			}
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Reacts to the four click actions, not to physical ones such as pressure plates, by matching
	 * the held item's type id against the configured ids. The four checks are independent, so if
	 * two configured ids were equal, both actions would run on one click.
	 */
	@EventHandler
	public void onPlayerUse(PlayerInteractEvent e){
		final Player p = e.getPlayer();
		config cg = config.getConfig();
		messages msg = messages.getConfig();
		data da = data.getConfig();
		Kits kg = Kits.getConfig();
		spawns sp = spawns.getConfig();
		// Stats are read on every click, whatever the held item; a missing key gives getInt's
		// default of 0.
		int kills = da.getInt(p.getName() + ".kills");
		int wins = da.getInt(p.getName() + ".wins");
		int gp = da.getInt(p.getName() + ".games_played");
		int deads = da.getInt(p.getName() + ".deaths");
		int bloks = da.getInt(p.getName() + ".blocks_placed");
		int puntos = da.getInt(p.getName() + ".points");
		
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
			if(p.getItemInHand().getTypeId() == cg.getInt("Items.Leave.id")){
				ByteArrayDataOutput out = ByteStreams.newDataOutput();
				out.writeUTF("Connect");
				out.writeUTF(cg.getString("Lobby-Server"));
				p.sendPluginMessage(this, "BungeeCord", out.toByteArray());
			}
		}
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
			if(p.getItemInHand().getTypeId() == cg.getInt("Items.Stats.id")){
				// Each Stats-Format line has its placeholders filled and colour codes translated,
				// and a sound plays for each line sent.
				List<String> messages = msg.getStringList("Stats-Format");
				for (String m : messages) {
					m = m.replace("%player%", p.getName()).replace("%kills%", kills + "").replace("%deaths%", deads + "").replace("%blocks-placed%", bloks + "").replace("%wins%", wins + "").replace("%games-played%", gp + "").replace("%points%", puntos + "");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', m));
					p.playSound(p.getLocation(), Sound.NOTE_STICKS, 1F, 1);
                }
			}
		}
		
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
			if(p.getItemInHand().getTypeId() == cg.getInt("Items.Perks.id")){
					shopgui.gui(p);
			}			
		}
		
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
			if(p.getItemInHand().getTypeId() == cg.getInt("Items.Kit-Edit.id")){
				// Returning here keeps a player who is already editing from being teleported and
				// cleared a second time.
				if(editandokit.contains(p)){
					p.sendMessage(msg.getString("You-Are-Editing").replace("&", "§"));
					return;
				}
				// Coordinates are truncated to ints, and y is raised by one as in the wait-lobby
				// teleports.
				int x = sp.getInt("EditMode.x");
				int y = sp.getInt("EditMode.y");
				int z = sp.getInt("EditMode.z");
				String wd = sp.getString("EditMode.world");
				Location loc = new Location(Bukkit.getWorld(wd), x, y + 1, z);
				e.getPlayer().teleport(loc);
				limpiaritems(p);
				editandokit.add(p);
				// After 50 ticks, 2.5 seconds at 20 ticks per second, the editor gets the default
				// kit, so every edit starts from the default and not from a kit saved earlier. The
				// casts need a list stored at default-kit.items and default-kit.armor.
				new BukkitRunnable() {
					
					@SuppressWarnings({ "deprecation", "unchecked" })
					@Override
					public void run() {
						List<?> listitems = (List<?>) kg.get("default-kit.items");
						List<?> listarmor = (List<?>) kg.get("default-kit.armor");
						ItemStack[] items = listitems.toArray(new ItemStack[0]);
						ItemStack[] armor = listarmor.toArray(new ItemStack[0]);
						p.getInventory().setContents(items);
						p.getInventory().setArmorContents(armor);
						p.sendMessage(msg.getString("Edit-Mode").replace("&", "§"));
						Bukkit.broadcastMessage(msg.getString("Edit-Mode-Broadcast").replace("&", "§").replace("%player%", p.getName()));
					}
				}.runTaskLater(this, 50);
				
			}
			}
		}
		
		
	
	
	/**
	 * Clears the listed potion effects, sets the joiner's world to night time (15000), starts a
	 * per-player scoreboard refresher and may start the match countdown.
	 */
	@EventHandler
	public void join(PlayerJoinEvent e){
		final Player p = e.getPlayer();
		config cg = config.getConfig();
		messages msg = messages.getConfig();
		spawns sp = spawns.getConfig();
		// Seconds become ticks: a Start-CountDown of 10 gives 200 ticks.
		int cuenta = cg.getInt("Start-CountDown") * 20;
		p.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
		p.removePotionEffect(PotionEffectType.SPEED);
		p.removePotionEffect(PotionEffectType.REGENERATION);
		p.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
		p.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
		p.removePotionEffect(PotionEffectType.ABSORPTION);
		p.removePotionEffect(PotionEffectType.HEALTH_BOOST);
		p.getWorld().setTime(15000);
		
		new BukkitRunnable() {
			
			
			@Override
			public void run() {
				// The refresher first runs after 100 ticks and then every 100, and it cancels
				// itself once the player is offline, so rejoining starts a new task in place of
				// stacking onto the old one.
				if(p.isOnline()){
					waiting(p);
				}else{
					this.cancel();
				}
			}
		}.runTaskTimer(instance, 100, 100);
		
		// Only the join that reaches the minimum schedules the countdown, so later joins don't
		// start the match a second time.
		if(Bukkit.getOnlinePlayers().size() == cg.getInt("Min-Players")){
			Bukkit.broadcastMessage(msg.getString("Starting-In").replace("&", "§").replace("%time%", cg.getInt("Start-CountDown") + ""));
			for(Player all : Bukkit.getOnlinePlayers()){
				all.playSound(all.getLocation(), Sound.NOTE_STICKS, 1F, 1);
			}
			// At the end of the countdown the online count is checked again; with one player or
			// fewer, the first loop pass broadcasts Insufficient-Players and returns without
			// starting.
			new BukkitRunnable() {
					
				@Override
				public void run() {
					for(Player players : Bukkit.getOnlinePlayers()){
						if(Bukkit.getServer().getOnlinePlayers().size() <= 1){
							Bukkit.broadcastMessage(msg.getString("Insufficient-Players").replace("&", "§"));
							players.playSound(players.getLocation(), Sound.ANVIL_LAND, 1F, 1);
							return;
						}
						inlobby.remove(players);
						editandokit.remove(players);
												
						// Inventory is cleared first. The games-played increment (5 ticks) and the
						// kit with the perks (10 ticks) then run after their own delays.
						limpiaritems(players);
						addplayeds(players);
						checkit(players);
						List<String> spawns = sp.getStringList("RandomSpawns");
				        // Each player gets an independent random pick, so two players can share a
				        // spawn. RandomSpawns must hold at least one name, since nextInt(0) throws
				        // IllegalArgumentException. Coordinates are truncated and yaw and pitch
				        // are not applied.
				        String spawnName = spawns.get(new Random().nextInt(spawns.size()));
				        World world = Bukkit.getServer().getWorld(sp.getString(spawnName + ".world"));
				        int x = sp.getInt(spawnName + ".x");
				        int y = sp.getInt(spawnName + ".y");
				        int z = sp.getInt(spawnName + ".z");
				        Location loc = new Location(world, x, y,z);
				        players.teleport(loc);
						// Switches each player's world to daytime for the match, after the night
						// set on join.
						players.getWorld().setTime(0);
						players.setGameMode(GameMode.ADVENTURE);
						Bukkit.setWhitelist(true);
				    }
					// Game-Started goes only to the player whose join began the countdown, and PvP
					// is enabled in that player's world.
					p.sendMessage(msg.getString("Game-Started").replace("&", "§"));
					p.getWorld().setPVP(true);
				}
			}.runTaskLater(this, cuenta);
		}	
	}
		
	
	
	
	/**
	 * Adds one to games_played 5 ticks later and saves; a player with no entry goes from 0 to 1,
	 * and one at 3 goes to 4.
	 */
	public static void addplayeds(final Player p){
		data da = data.getConfig();
		new BukkitRunnable() {
			
			
			@Override
			public void run() {
				int jugadas = da.getInt(p.getName() + ".games_played");
				da.set(p.getName() + ".games_played", (jugadas + 1));
				da.save();
			}
		}.runTaskLater(instance, 5L);
	}
	
	
	/**
	 * After 10 ticks, loads the player's own kit when one is saved under their name and the
	 * default kit otherwise. Only the items key is checked, so the armor is then read from the
	 * same source. Perks are applied last.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public static void checkit(final Player p){
		Kits kg = Kits.getConfig();
		new BukkitRunnable() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				if (kg.get(p.getName() + ".items") != null) {
					List<?> listitems2 = (List<?>) kg.get(p.getName() + ".items");
					List<?> listarmor2 = (List<?>) kg.get(p.getName() + ".armor");
					ItemStack[] items2 = listitems2.toArray(new ItemStack[0]);
					ItemStack[] armor2 = listarmor2.toArray(new ItemStack[0]);
					p.getInventory().setContents(items2);
					p.getInventory().setArmorContents(armor2);
				}else{
					List<?> listitems = (List<?>) kg.get("default-kit.items");
					List<?> listarmor = (List<?>) kg.get("default-kit.armor");
					ItemStack[] items = listitems.toArray(new ItemStack[0]);
					ItemStack[] armor = listarmor.toArray(new ItemStack[0]);
					p.getInventory().setContents(items);
					p.getInventory().setArmorContents(armor);
				}
				// The perks come after the kit, whose setContents would replace the bought sword.
				shopgui.checkperks(p);
			}
		}.runTaskLater(instance, 10);
		
	}
	
	
	/**
	 * Ends the match when playing holds exactly one player and the given player is not in inlobby.
	 * The winner gets one more win and Win-Points added to their points, goes to spectator, and
	 * dropped items in their world are removed. Every online player is then scheduled to move to
	 * the lobby server and is cleared. After Close-Server-After-Win seconds (for example 10,
	 * giving 200 ticks), Reset-Command runs as the console.
	 */
	public static void checkwinner(Player p){
		config cg = config.getConfig();
		messages msg = messages.getConfig();
		data da = data.getConfig();
		if(playing.size() == 1 && inlobby.contains(p)){
			return;
		}
		if(playing.size() == 1 && inlobby.contains(p) == false){
			int cuentaresetserver = cg.getInt("Close-Server-After-Win") * 20;
			Player ganador = playing.get(0);
			String ganadorname = ganador.getName();
			Bukkit.broadcastMessage(msg.getString("Win-Broadcast").replace("&", "§").replace("%player%", ganadorname));
			ganador.playSound(ganador.getLocation(), Sound.FIREWORK_LARGE_BLAST2, 2F, 1);
			ganador.setGameMode(GameMode.SPECTATOR);
			int ganadas = da.getInt(ganador.getName() + ".wins");
			da.set(ganador.getName() + ".wins", ganadas + 1);
			da.save();
			World world= ganador.getWorld();
			List<Entity> entList = world.getEntities();
			for(Entity current : entList){
				if(current.getType() == EntityType.DROPPED_ITEM){
					current.remove();
				}
			}
			int points = da.getInt(ganador.getName() + ".points");
			da.set(ganador.getName() + ".points", points + cg.getInt("Win-Points"));
			da.save();
			ganador.sendMessage(msg.getString("Points-Earned-Win").replace("&", "§").replace("%points%", cg.getInt("Win-Points") + ""));
			for(Player all : Bukkit.getOnlinePlayers()){
				mandarallobby(all);
				limpiaritems(all);
			}
			limpiaritems(ganador);
			Bukkit.broadcastMessage(msg.getString("Reset-Server").replace("&", "§").replace("%time%", cg.getInt("Close-Server-After-Win") + ""));
			new BukkitRunnable() {
				
				
				@Override
				public void run() {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cg.getString("Reset-Command"));	
				}
			}.runTaskLater(instance, cuentaresetserver); 
		}
	}
	
	/**
	 * Sends the player to the lobby server after a delay derived from Send-Players-Lobby: 5
	 * seconds gives 100 - 5 = 95 ticks here, and the scheduled task then runs after 95 - 5 = 90
	 * ticks.
	 */
	public static void mandarallobby(final Player p) {
		config cg = config.getConfig();
		int cuentalobby = (cg.getInt("Send-Players-Lobby") * 20) - 5;
		new BukkitRunnable() {
			
			
			@Override
			public void run() {
				ByteArrayDataOutput out = ByteStreams.newDataOutput();
				out.writeUTF("Connect");
				out.writeUTF(cg.getString("Lobby-Server"));
				p.sendPluginMessage(instance, "BungeeCord", out.toByteArray());
			}
		}.runTaskLater(instance, cuentalobby - 5); 
	}

	/**
	 * Builds a new scoreboard on each call from ScoreBoard.Title and ScoreBoard.Lines, filling
	 * each line with the player's stats and the server and list counts, and then sends it. The
	 * join refresher calls it every 100 ticks.
	 */
	public void waiting(final Player p){
		data d = data.getConfig();
		config cg = config.getConfig();
		List<String> lineas;
		SimpleScoreboard b = new SimpleScoreboard(cg.getString("ScoreBoard.Title").replace("&", "§"));
		lineas = cg.getStringList("ScoreBoard.Lines");
		int asesinatos = d.getInt(p.getName() + ".kills");
		int muertes = d.getInt(p.getName() + ".deaths");
		int w = d.getInt(p.getName() + ".wins");
		int puntos = d.getInt(p.getName() + ".points");
		int gp = d.getInt(p.getName() + ".games_played");
		int bp = d.getInt(p.getName() + ".blocks_placed");
		for (String m : lineas) {
			m = m.replace("%player%", p.getName()).replace("%online%", Bukkit.getOnlinePlayers().size() + "").replace("%max%", Bukkit.getMaxPlayers() +"").
					replace("%playing%", playing.size() + "").replace("%specting%", specting.size() + "").replace("%kills%", asesinatos + "")
					.replace("%deaths%", muertes + "").replace("%blocks-placed%",bp + "").replace("%wins%",w + "").replace("%games-played%",gp + "")
					.replace("%points%", puntos + "");
			b.add(ChatColor.translateAlternateColorCodes('&', m));
        }
        b.build();
        b.send(p);
	}
	
	/**
	 * Puts the Leave, Kit-Edit, Stats and Perks items in the hotbar 50 ticks later, so a teleport
	 * or clear done just before has already run.
	 */
	public static void daritems(final Player p){
		config cg = config.getConfig();
		new BukkitRunnable() {
			
			
			@Override
			public void run() {
				// Each item is built from a numeric type id with its configured display name.
				// Slots in the config count from 1, so slot 1 is inventory index 0.
				ItemStack loby = new ItemStack(cg.getInt("Items.Leave.id"));
				ItemMeta l = loby.getItemMeta();
				l.setDisplayName(cg.getString("Items.Leave.name").replace("&", "§"));
				loby.setItemMeta(l);
			    p.getInventory().setItem(cg.getInt("Items.Leave.slot") - 1, loby);
			    
			    ItemStack edit = new ItemStack(cg.getInt("Items.Kit-Edit.id"));
				ItemMeta d = edit.getItemMeta();
				d.setDisplayName(cg.getString("Items.Kit-Edit.name").replace("&", "§"));
				edit.setItemMeta(d);
			    p.getInventory().setItem(cg.getInt("Items.Kit-Edit.slot") - 1, edit);
			    
			    ItemStack stats = new ItemStack(cg.getInt("Items.Stats.id"));
				ItemMeta s = stats.getItemMeta();
				s.setDisplayName(cg.getString("Items.Stats.name").replace("&", "§"));
				stats.setItemMeta(s);
			    p.getInventory().setItem(cg.getInt("Items.Stats.slot") - 1, stats);
			    
			    ItemStack perks = new ItemStack(cg.getInt("Items.Perks.id"));
				ItemMeta per = perks.getItemMeta();
				per.setDisplayName(cg.getString("Items.Perks.name").replace("&", "§"));
				perks.setItemMeta(per);
			    p.getInventory().setItem(cg.getInt("Items.Perks.slot") - 1, perks);
			    
			    
				// Pushes the changed inventory to the client so the new items show at once.
				p.updateInventory();
			}
		}.runTaskLater(instance, 50);
	}
	
	
	/**
	 * Runs at once, unlike the delayed helpers, so tasks that callers schedule after it always
	 * start from an empty inventory. The armor slots are set to air one by one, and then clear
	 * empties the rest of the inventory.
	 */
	public static void limpiaritems(final Player p){
		ItemStack hel = new ItemStack(Material.AIR);
		ItemStack pe = new ItemStack(Material.AIR);
		ItemStack pa = new ItemStack(Material.AIR);
		ItemStack bo = new ItemStack(Material.AIR);
		p.getInventory().setHelmet(hel);
		p.getInventory().setChestplate(pe);
		p.getInventory().setLeggings(pa);
		p.getInventory().setBoots(bo);
		p.getInventory().clear();
	}
	

}
