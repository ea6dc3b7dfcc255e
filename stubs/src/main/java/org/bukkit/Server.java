// Stand-in for the Bukkit 1.8 API (no registry serves it, nor any Minecraft server): the server. Its
// Bukkit members serve the plug-in; the members after them play the host's part, the players and the
// console, and are what the console and the tests call. Every line a player or the console receives
// goes to the log (and to echo, where set).
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final List<String> log = new ArrayList<String>();
	public PrintStream echo;
	private final File pluginsFolder;
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final Messenger messenger = new Messenger();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final PriorityQueue<BukkitTask> tasks = new PriorityQueue<BukkitTask>();
	private final Map<String, String> commands = new HashMap<String, String>();
	private JavaPlugin plugin;
	private boolean whitelist;
	private long tick;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
		world("world");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(players);
	}

	public World getWorld(String name) {
		return worlds.get(name.toLowerCase());
	}

	public boolean hasWhitelist() {
		return whitelist;
	}

	public void setWhitelist(boolean value) {
		// Only a flag in this stub; Bukkit also writes the setting to the server properties.
		whitelist = value;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public int broadcastMessage(String message) {
		// Logs the line once and returns the online count, where Bukkit sends it to each user
		// holding the broadcast permission and returns how many received it.
		out("[broadcast] " + message);
		return players.size();
	}

	public int getMaxPlayers() {
		// Always 20 in this stub; Bukkit returns the maximum set in the server's settings.
		return 20;
	}

	/** Runs a command the plug-in declares: false shows its usage, a throw an internal error. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (sender == console) {
			out("[console runs] " + commandLine);
		}
		String[] words = commandLine.split(" ");
		String name = words[0].toLowerCase();
		// Only the loaded plug-in's commands are known in this stub, so Bukkit's own commands,
		// such as help, get this unknown-command reply here.
		if (!commands.containsKey(name)) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(commands.get(name).replace("<command>", words[0]));
			}
		} catch (Throwable e) {
			sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
			report("Unhandled exception executing command '" + commandLine + "'", e);
		}
		return true;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0) {
			throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
		}
		return new Inventory(size, title);
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public BukkitTask schedule(Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(task, tick + Math.max(1, delay), period);
		tasks.add(scheduled);
		return scheduled;
	}

	// The host's part from here on.

	public void out(String line) {
		log.add(line);
		if (echo != null) {
			echo.println(line);
		}
	}

	public void report(String what, Throwable e) {
		out("[error] " + what + ": " + e);
		for (StackTraceElement frame : e.getStackTrace()) {
			if (frame.getClassName().startsWith("fede.")) {
				out("[error]     at " + frame);
			}
		}
	}

	/** Loads a plug-in the way a server loads its plugins folder: plugin.yml names its main class. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = (Map<String, Object>) new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")), loader);
		for (Map.Entry<String, Object> c : ((Map<String, Object>) description.get("commands")).entrySet()) {
			Object usage = c.getValue() == null ? null : ((Map<String, Object>) c.getValue()).get("usage");
			commands.put(c.getKey().toLowerCase(), usage == null ? "/" + c.getKey() : usage.toString());
		}
		plugin.onEnable();
		out("[server] Enabled " + description.get("name") + " v" + description.get("version"));
		return plugin;
	}

	public World world(String name) {
		if (!worlds.containsKey(name.toLowerCase())) {
			worlds.put(name.toLowerCase(), new World(name));
		}
		return getWorld(name);
	}

	public Player player(String name) {
		for (Player p : players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		throw new IllegalArgumentException("No player " + name + " is online");
	}

	private boolean call(Event event, String what) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			out("[cancelled] " + what);
		}
		return !event.isCancelled();
	}

	/** Logs a player in: a refused login never joins. */
	public Player join(String name, boolean op) {
		Player p = new Player(this, name, op, new Location(world("world"), 0, 64, 0));
		PlayerLoginEvent login = new PlayerLoginEvent(p);
		// With the whitelist on, this stub refuses every login, ops included, since it keeps no
		// list of names; Bukkit lets in ops and listed players.
		if (whitelist) {
			login.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You are not white-listed on this server!");
		}
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			out("[kick " + name + "] " + login.getKickMessage());
			return null;
		}
		players.add(p);
		PlayerJoinEvent join = new PlayerJoinEvent(p, "\u00A7e" + name + " joined the game");
		pluginManager.callEvent(join);
		if (join.getJoinMessage() != null) {
			broadcastMessage(join.getJoinMessage());
		}
		return p;
	}

	public void quit(String name) {
		Player p = player(name);
		PlayerQuitEvent quit = new PlayerQuitEvent(p, "\u00A7e" + name + " left the game");
		pluginManager.callEvent(quit);
		players.remove(p);
		if (quit.getQuitMessage() != null) {
			broadcastMessage(quit.getQuitMessage());
		}
	}

	public void perm(String name, String node) {
		player(name).permissions.add(node);
	}

	public void command(String name, String text) {
		dispatchCommand(name.equalsIgnoreCase("console") ? console : player(name), text);
	}

	public void chat(String name, String text) {
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player(name), text);
		if (call(chat, "chat " + name)) {
			out("[chat] " + String.format(chat.getFormat(), name, text));
		}
	}

	public void move(String name, String world, double x, double y, double z) {
		player(name).teleport(new Location(world(world), x, y, z));
	}

	public void give(String name, int slot, int id, int amount) {
		ItemStack item = new ItemStack(id, amount, (short) 0);
		if (slot < 36) {
			player(name).getInventory().setItem(slot, item);
		} else {
			ItemStack[] armor = player(name).getInventory().getArmorContents();
			armor[slot - 36] = item;
			player(name).getInventory().setArmorContents(armor);
		}
	}

	public void hold(String name, int slot) {
		player(name).getInventory().setHeldItemSlot(slot);
	}

	/** A right click with the held item, on the block at xyz or, where that is null, in the air. */
	public void use(String name, int[] xyz) {
		Player p = player(name);
		Block block = xyz == null ? null : p.getWorld().getBlockAt(xyz[0], xyz[1], xyz[2]);
		call(new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block), "use " + name);
	}

	public void sign(String name, int x, int y, int z, String[] lines) {
		Player p = player(name);
		Block block = p.getWorld().getBlockAt(x, y, z);
		block.setType(Material.SIGN_POST);
		SignChangeEvent sign = new SignChangeEvent(block, p, Arrays.copyOf(lines, 4));
		for (int i = 0; i < 4; i++) {
			sign.setLine(i, sign.getLine(i) == null ? "" : sign.getLine(i));
		}
		if (call(sign, "sign " + name)) {
			block.lines = sign.getLines();
			out("[sign " + x + " " + y + " " + z + "] " + String.join("|", block.lines));
		}
	}

	/** Places the held item; flint and steel places fire, and a cancelled place puts the block back. */
	public void place(String name, int x, int y, int z) {
		Player p = player(name);
		ItemStack hand = p.getItemInHand();
		Block block = p.getWorld().getBlockAt(x, y, z);
		Material before = block.getType();
		block.setType(hand.getType() == Material.FLINT_AND_STEEL ? Material.FIRE : hand.getType());
		if (!call(new BlockPlaceEvent(block, hand, p), "place " + name)) {
			block.setType(before);
		} else if (hand.getType() != Material.FLINT_AND_STEEL) {
			hand.setAmount(hand.getAmount() - 1);
			if (hand.getAmount() == 0) {
				p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
			}
		}
	}

	public void breakBlock(String name, int x, int y, int z) {
		Player p = player(name);
		Block block = p.getWorld().getBlockAt(x, y, z);
		if (call(new BlockBreakEvent(block, p), "break " + name)) {
			block.setType(Material.AIR);
		}
	}

	/**
	 * A click on a raw slot of the inventory the player has open, else of their own. Past the open
	 * one's size come the player's own slots 9 to 35, then the hotbar 0 to 8, as a chest view counts.
	 */
	public void click(String name, int raw) {
		Player p = player(name);
		int own = p.open == null ? -1 : raw - p.open.getSize();
		int slot = own < 0 ? raw : own < 27 ? own + 9 : own - 27;
		call(new InventoryClickEvent(p, p.open == null ? p.getInventory() : p.open, raw, slot), "click " + name);
	}

	public void damage(String name) {
		call(new EntityDamageEvent(player(name)), "damage " + name);
	}

	public void hunger(String name) {
		call(new FoodLevelChangeEvent(player(name)), "hunger " + name);
	}

	/** Drops the held item as a DROPPED_ITEM; a cancelled drop keeps it. */
	public void drop(String name) {
		Player p = player(name);
		ItemStack hand = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
		if (call(new PlayerDropItemEvent(p), "drop " + name) && hand != null) {
			p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
			p.getWorld().dropItem(p.getLocation(), hand);
		}
	}

	/** The player dies, killed by killer where not null; the inventory drops as items. */
	public void die(String name, String killer) {
		Player p = player(name);
		p.killer = killer == null ? null : player(killer);
		List<ItemStack> drops = new ArrayList<ItemStack>(Arrays.asList(p.getInventory().getContents()));
		drops.addAll(Arrays.asList(p.getInventory().getArmorContents()));
		drops.removeAll(Collections.singleton(null));
		p.getInventory().clear();
		p.getInventory().setArmorContents(new ItemStack[4]);
		PlayerDeathEvent death = new PlayerDeathEvent(p, drops, name + " died");
		pluginManager.callEvent(death);
		for (ItemStack item : death.getDrops()) {
			p.getWorld().dropItem(p.getLocation(), item);
		}
		if (death.getDeathMessage() != null) {
			broadcastMessage(death.getDeathMessage());
		}
	}

	public void respawn(String name) {
		pluginManager.callEvent(new PlayerRespawnEvent(player(name)));
	}

	/** Runs n ticks; on each, the tasks due run in order, and one that throws is reported. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			tick++;
			while (!tasks.isEmpty() && tasks.peek().due <= tick) {
				BukkitTask task = tasks.poll();
				if (task.cancelled) {
					continue;
				}
				try {
					task.task.run();
				} catch (Throwable e) {
					report("Task #" + task.getTaskId() + " generated an exception", e);
				}
				if (task.period > 0 && !task.cancelled) {
					task.due = tick + task.period;
					tasks.add(task);
				}
			}
		}
	}

	public void show(String name) {
		Player p = player(name);
		String s = "[show " + name + "] ";
		out(s + p.getLocation() + ", " + p.getGameMode() + ", holding slot " + p.getInventory().getHeldItemSlot());
		for (int i = 0; i < 36; i++) {
			if (p.getInventory().getItem(i) != null) {
				out(s + "slot " + i + ": " + p.getInventory().getItem(i));
			}
		}
		out(s + "armor " + Arrays.toString(p.getInventory().getArmorContents()));
		out(s + "effects " + p.effects.values());
		for (Objective o : p.scoreboard == null ? new ArrayList<Objective>() : p.scoreboard.objectives) {
			if (o.slot == DisplaySlot.SIDEBAR) {
				out(s + "sidebar " + o.displayName);
				List<Map.Entry<String, Integer>> lines = new ArrayList<Map.Entry<String, Integer>>(o.scores.entrySet());
				Collections.sort(lines, (a, b) -> b.getValue() - a.getValue());
				for (Map.Entry<String, Integer> line : lines) {
					out(s + "  " + line.getKey());
				}
			}
		}
		if (p.open != null) {
			out(s + "open inventory " + p.open.getName());
			for (int i = 0; i < p.open.getSize(); i++) {
				if (p.open.getItem(i) != null) {
					out(s + "  slot " + i + ": " + p.open.getItem(i));
				}
			}
		}
		List<ItemStack> dropped = new ArrayList<ItemStack>();
		for (Entity e : p.getWorld().entities) {
			dropped.add(e.item);
		}
		out(s + "world " + p.getWorld().getName() + ": time " + p.getWorld().time + ", pvp " + p.getWorld().pvp
				+ ", dropped items " + dropped + "; whitelist " + (whitelist ? "on" : "off"));
	}
}
