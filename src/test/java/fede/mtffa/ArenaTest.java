package fede.mtffa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;

/**
 * The stand-in server, made once per JVM, loads the plug-in from its plugin.yml and enables it,
 * as a server does. The plug-in keeps its state in statics, so each test uses its own player
 * names, and after each one everybody quits and the pending tasks run out.
 */
public abstract class ArenaTest {
	static final File carpeta;
	static final Server server;

	static {
		try {
			carpeta = Files.createTempDirectory("arenaffa").toFile();
			server = new Server(carpeta);
			server.load(new File("target/classes"));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@After
	public void todosSalen() {
		for (Player p : new ArrayList<Player>(server.getOnlinePlayers())) {
			server.quit(p.getName());
		}
		server.tick(1000);
		server.setWhitelist(false);
		server.log.clear();
	}

	/** An admin sets the wait lobby, the spectator and edit points, spawn 1, and a diamond sword as default kit. */
	static void arena(String admin) {
		server.join(admin, true);
		punto(admin, 10, "setwaitlobby");
		punto(admin, 20, "setspectmode");
		punto(admin, 30, "seteditmode");
		server.move(admin, "world", 0, 70, 0);
		server.command(admin, "arenaffa setspawn 1");
		server.give(admin, 0, 276, 1);
		server.command(admin, "arenaffa setkit");
	}

	static void punto(String admin, int xyz, String cmd) {
		server.move(admin, "world", xyz, 64, xyz);
		server.command(admin, "arenaffa " + cmd);
	}

	/** The arena, the others join, and the countdown runs out: the match is on. */
	static void partida(String admin, String... otros) {
		arena(admin);
		for (String o : otros) {
			server.join(o, false);
		}
		server.tick(620);
	}

	static Player p(String name) {
		return server.player(name);
	}

	static YamlConfiguration yml(String file) {
		return YamlConfiguration.loadConfiguration(new File(carpeta, "ArenaFFA/" + file));
	}

	static int stat(String name, String key) {
		return yml("data.yml").getInt(name + "." + key);
	}

	static boolean saw(String text) {
		for (String line : server.log) {
			if (line.replaceAll("\u00A7.", "").contains(text)) {
				return true;
			}
		}
		return false;
	}

	static void see(String text) {
		assertTrue(text + " not in " + server.log, saw(text));
	}

	static void notSee(String text) {
		assertFalse(text + " in " + server.log, saw(text));
	}
}
