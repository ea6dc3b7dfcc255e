// Stand-in for the Bukkit 1.8 API (no registry serves it): a player on the stand-in Server.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender {
	private final Server server;
	/** The stand-in's own state: op, the nodes given, the last killer, effects and sidebar. */
	public final boolean op;
	public final Set<String> permissions = new HashSet<String>();
	public Player killer;
	public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	public Scoreboard scoreboard;

	public Player(Server server, String name, boolean op, Location location) {
		super(name, location);
		this.server = server;
		this.op = op;
	}

	public void sendMessage(String message) {
		server.out("[" + getName() + "] " + message);
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	public boolean isOnline() {
		return server.getOnlinePlayers().contains(this);
	}

	public Player getKiller() {
		return killer;
	}

	/**
	 * Does nothing in this stub; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	/**
	 * Does nothing in this stub, where Bukkit plays the sound to the player.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	/** Delivers a message on a channel the plug-in registered; the BungeeCord one is shown decoded. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Channel " + channel + " is not registered");
		}
		// Bukkit sends the bytes on to the connection, while this stub reads them as a run of
		// readUTF strings and logs them.
		StringBuilder text = new StringBuilder();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
		try {
			while (in.available() > 0) {
				text.append(text.length() == 0 ? "" : " ").append(in.readUTF());
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		server.out("[" + channel + " " + getName() + "] " + text);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		if (effects.containsKey(effect.getType())) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
