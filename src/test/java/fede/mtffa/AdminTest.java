/*
 * Checks what enabling leaves behind and what each admin command stores or refuses. Each test
 * drives the shared server with joins, moves and commands, then reads either the server's log
 * through see and notSee or the yml files on disk through yml. punto stands the admin at x and z
 * equal to the given number and y 64 before running the command, so a stored coordinate shows
 * which call wrote it. The plug-in's state lives in statics for the whole JVM, so each test uses
 * its own player names and puts back anything it edits.
 */
package fede.mtffa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** Jobs 1-8 and 13: enabling, and what admins set up. */
public class AdminTest extends ArenaTest {

	@Test
	public void enableWritesTheDefaultsAndRegistersTheChannel() throws Exception {
		// Only these three files are written from the jar's default on load. Kits, data and spawns
		// start empty until saved, so they have no default to compare against.
		for (String f : new String[] {"config.yml", "messages.yml", "shop.yml"}) {
			assertArrayEquals(f, Files.readAllBytes(new File("target/classes/" + f).toPath()),
					Files.readAllBytes(new File(carpeta, "ArenaFFA/" + f).toPath()));
		}
		// The leave command and the leave item connect players through this channel, so it must be
		// registered on enable.
		assertTrue(server.getMessenger().isOutgoingChannelRegistered(Main.instance, "BungeeCord"));
		// A whitelist is on only while a match runs, so it must start off.
		assertFalse(server.hasWhitelist());
	}

	@Test
	public void helpShowsAdminsTheAdminListOthersTheShortOneAndRefusesTheConsole() {
		// The second argument makes the player an admin, and that decides which help list is
		// shown.
		server.join("Ayuda", true);
		server.join("Corta", false);
		server.command("Ayuda", "arenaffa");
		server.command("Corta", "arenaffa");
		// The console is refused even for an admin subcommand such as setkit.
		server.command("console", "arenaffa setkit");
		see("[Ayuda] -/arenaffa setwaitlobby");
		see("[Corta] -/arenaffa leave");
		notSee("[Corta] -/arenaffa setwaitlobby");
		see("[console] [ArenaFFA] Command only for Players");
	}

	@Test
	public void arenaPointsAreStoredAndRefusedToOthers() {
		server.join("Puntos", true);
		server.join("Nadie", false);
		// Each point is set at its own coordinate (11, 12 and 13), so the reads below show that
		// each command wrote its own key.
		punto("Puntos", 11, "setwaitlobby");
		punto("Puntos", 12, "setspectmode");
		punto("Puntos", 13, "seteditmode");
		YamlConfiguration sp = yml("spawns.yml");
		assertEquals(11, sp.getInt("WaitLobby.x"));
		assertEquals(12, sp.getInt("SpectMode.z"));
		assertEquals("world", sp.getString("EditMode.world"));
		see("[Puntos] Wait lobby set.");
		see("[Puntos] Kit edit point set.");
		// The log is cleared every round, so each see checks this command's own refusal and not an
		// earlier one.
		for (String cmd : new String[] {"setwaitlobby", "setspectmode", "seteditmode", "build", "setkit", "reload"}) {
			server.log.clear();
			punto("Nadie", 99, cmd);
			see("[Nadie] You do not have permission.");
		}
		// Nadie's attempt at 99 left the stored lobby at 11.
		assertEquals(11, yml("spawns.yml").getInt("WaitLobby.x"));
	}

	@Test
	public void setspawnStoresTheSpawnAndWithoutNumberShowsTheUsage() {
		server.join("Spawner", true);
		// setspawn stores where the admin stands, here y 70.
		server.move("Spawner", "world", 0, 70, 0);
		server.command("Spawner", "arenaffa setspawn 1");
		see("[Spawner] Spawn 1 set.");
		assertEquals(70, yml("spawns.yml").getInt("1.y"));
		// Besides its coordinates, the spawn number is added to the RandomSpawns list.
		assertTrue(yml("spawns.yml").getStringList("RandomSpawns").contains("1"));
		server.command("Spawner", "arenaffa setspawn");
		see("[Spawner] /arenaffa setspawn <number>");
	}

	@Test
	public void setkitStoresTheDefaultKitAndSendsTheAdminToTheLobby() {
		arena("Kitero");
		// arena puts item 276, a DIAMOND_SWORD by the Material table, in slot 0 before setkit, so
		// that sword is the first stored item.
		List<?> items = (List<?>) yml("kits.yml").get("default-kit.items");
		assertEquals(Material.DIAMOND_SWORD, ((org.bukkit.inventory.ItemStack) items.get(0)).getType());
		see("[Kitero] The default kit was saved.");
		// arena set the lobby while standing at y 64, so arriving at 65 shows the admin was sent
		// there.
		assertEquals(65, p("Kitero").getLocation().getY(), 0);
		// The lobby items come late: slot 0 is empty at once, and the chest and the bed appear
		// only after 50 ticks.
		assertEquals(null, p("Kitero").getInventory().getItem(0));
		server.tick(50);
		assertEquals(Material.CHEST, p("Kitero").getInventory().getItem(0).getType());
		assertEquals(Material.BED, p("Kitero").getInventory().getItem(8).getType());
	}

	@Test
	public void buildTogglesLobbyAndGameMode() {
		server.join("Obrero", true);
		// The first build gives creative mode and takes the admin out of the lobby set. The second
		// gives back adventure mode and lobby membership.
		server.command("Obrero", "arenaffa build");
		assertEquals(GameMode.CREATIVE, p("Obrero").getGameMode());
		assertFalse(Main.inlobby.contains(p("Obrero")));
		server.command("Obrero", "arenaffa build");
		assertEquals(GameMode.ADVENTURE, p("Obrero").getGameMode());
		assertTrue(Main.inlobby.contains(p("Obrero")));
	}

	@Test
	public void reloadShowsAnEditedText() throws Exception {
		File f = new File(carpeta, "ArenaFFA/messages.yml");
		byte[] antes = Files.readAllBytes(f.toPath());
		server.join("Recarga", true);
		// The finally block writes the original bytes back and reloads, so later tests in the same
		// JVM still read the stock text.
		try {
			Files.write(f.toPath(), new String(antes, "UTF-8").replace("Wait lobby set.", "Lobby ready.").getBytes("UTF-8"));
			server.command("Recarga", "arenaffa reload");
			// The edited text shows only if reload read the file again.
			server.command("Recarga", "arenaffa setwaitlobby");
			see("[Recarga] Lobby ready.");
		} finally {
			Files.write(f.toPath(), antes);
			server.command("Recarga", "arenaffa reload");
		}
	}

	@Test
	public void leaveCommandAndItemConnectToTheLobbyServer() {
		arena("Sale");
		server.command("Sale", "arenaffa leave");
		// The connect request must be the very last log line after the command.
		assertEquals(Arrays.asList("[BungeeCord Sale] Connect lobby"), server.log.subList(server.log.size() - 1, server.log.size()));
		server.log.clear();
		// After 50 ticks the lobby items are in place, so slot 8 holds the leave item. Using it
		// with no block sends the same request.
		server.tick(50);
		server.hold("Sale", 8);
		server.use("Sale", null);
		see("[BungeeCord Sale] Connect lobby");
	}

	@Test
	public void signsGetTheConfiguredLinesForAdminsOnly() {
		server.join("Cartel", true);
		server.join("Nada", false);
		// Both signs start with [arenaffa]. Only the admin's sign is rewritten with the configured
		// lines; the other keeps its typed text.
		server.sign("Cartel", 1, 64, 1, new String[] {"[arenaffa]", "edit-kit", "", ""});
		server.sign("Nada", 2, 64, 2, new String[] {"[arenaffa]", "save-kit", "", ""});
		see("[sign 1 64 1] [ArenaFFA]|Edit kit||Click");
		see("[sign 2 64 2] [arenaffa]|save-kit||");
	}
}
