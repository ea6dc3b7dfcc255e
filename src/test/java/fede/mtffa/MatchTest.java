/*
 * Runs matches from the countdown to the winner. partida builds the arena, joins the others and
 * waits 620 ticks; after that, players stand on spawn 1 with their kit, and the whitelist and PvP
 * are on. Deaths come from die, with a killer name or null, and stats are read back from data.yml
 * through stat. The asserted points show the rewards: 5 per kill, twice that with arenaffa.vip,
 * and 20 for a win. The last tests follow the end of a match to the lobby connect and the restart
 * command.
 */
package fede.mtffa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Jobs 11, 15, 17 and 19-22: the match, from the countdown to the winner. */
public class MatchTest extends ArenaTest {

	@Test
	public void matchStartMovesEveryoneToASpawnWithTheKit() {
		// Only spawn 1 is set, so everyone starts at 0, 70, 0.
		partida("Jefe", "Uno");
		see("[broadcast] The match starts in 30 seconds.");
		see("[Uno] The match has started!");
		for (String n : new String[] {"Jefe", "Uno"}) {
			assertEquals("world 0.0 70.0 0.0", p(n).getLocation().toString());
			assertEquals(Material.DIAMOND_SWORD, p(n).getInventory().getItem(0).getType());
			assertEquals(GameMode.ADVENTURE, p(n).getGameMode());
			// Each match start adds one game played.
			assertEquals(1, stat(n, "games_played"));
			assertFalse(Main.inlobby.contains(p(n)));
		}
		// The whitelist keeps late joiners out while the match runs.
		assertTrue(server.hasWhitelist() && p("Uno").getWorld().pvp);
	}

	@Test
	public void aThirdJoinDoesNotStartTheMatchAgain() {
		// With a third player and 100 more ticks, nobody's games_played goes past 1, so the match
		// started only once.
		partida("Jefe3", "Dos3", "Tres3");
		server.tick(100);
		assertEquals(1, stat("Tres3", "games_played"));
		assertEquals(1, stat("Jefe3", "games_played"));
	}

	@Test
	public void withOnePlayerLeftTheCountdownEndsWithoutAMatch() {
		arena("Solo");
		// Breve's quit leaves only the admin when the countdown ends, so no match starts and the
		// whitelist stays off.
		server.join("Breve", false);
		server.quit("Breve");
		server.tick(620);
		see("[broadcast] Not enough players to start.");
		assertFalse(server.hasWhitelist());
	}

	@Test
	public void theOwnKitWinsOverTheDefault() {
		arena("Jefe4");
		server.join("Propio", false);
		server.tick(50);
		// The chest in slot 0 takes Propio to kit editing. Item 267, an IRON_SWORD, is put in slot
		// 0 and saved.
		server.use("Propio", null);
		server.tick(50);
		server.give("Propio", 0, 267, 1);
		server.command("Propio", "arenaffa savekit");
		// 50 + 50 + 520 makes up the 620 countdown ticks. Propio gets the saved kit, while the
		// admin gets the default one.
		server.tick(520);
		assertEquals(Material.IRON_SWORD, p("Propio").getInventory().getItem(0).getType());
		assertEquals(Material.DIAMOND_SWORD, p("Jefe4").getInventory().getItem(0).getType());
	}

	@Test
	public void boughtPerksAreGivenAtMatchStart() {
		arena("Jefe5");
		server.join("Fuerte", false);
		for (String perk : new String[] {"Speed", "Strength", "Regeneration", "Sword"}) {
			// Perk flags set in memory are read at the start. They give three effects at amplifier
			// 0 for 2000000 ticks, plus the sword in slot 1 with DAMAGE_ALL 3 and FIRE_ASPECT 2.
			data.getConfig().set("Fuerte." + perk + "-Perk", true);
		}
		server.tick(620);
		assertEquals("[SPEED amplifier 0 for 2000000 ticks, INCREASE_DAMAGE amplifier 0 for 2000000 ticks, "
				+ "REGENERATION amplifier 0 for 2000000 ticks]", p("Fuerte").effects.values().toString());
		ItemStack sword = p("Fuerte").getInventory().getItem(1);
		assertEquals("DIAMOND_SWORD x1 {DAMAGE_ALL=3, FIRE_ASPECT=2}", sword.toString());
		see("[Fuerte] You received your sword.");
	}

	@Test
	public void killsDeathsAndPointsWithTheVipMultiplier() {
		partida("Jefe6", "Mata", "Muere", "Vip");
		// A killed player moves from playing to specting, and the killer gets one kill and 5
		// points.
		server.die("Muere", "Mata");
		see("[broadcast] Muere was killed by Mata");
		assertTrue(Main.specting.contains(p("Muere")) && !Main.playing.contains(p("Muere")));
		assertEquals(1, stat("Muere", "deaths"));
		assertEquals(1, stat("Mata", "kills"));
		assertEquals(5, stat("Mata", "points"));
		// With arenaffa.vip the same kill pays 10, double the usual 5.
		server.perm("Vip", "arenaffa.vip");
		server.die("Mata", "Vip");
		assertEquals(10, stat("Vip", "points"));
		// A death with no killer uses the died message instead of the killed-by one.
		server.die("Jefe6", null);
		see("[broadcast] Jefe6 died.");
	}

	@Test
	public void statsItemShowsThePlayersStats() {
		server.join("Cuenta", false);
		server.die("Cuenta", null);
		// Item 339 is PAPER; using it shows the holder's stats, here the one death from die.
		server.give("Cuenta", 4, 339, 1);
		server.hold("Cuenta", 4);
		server.use("Cuenta", null);
		see("[Cuenta] Stats of Cuenta");
		see("[Cuenta] Kills: 0 Deaths: 1");
	}

	@Test
	public void respawnMakesASpectatorAtTheSpectatorPoint() {
		arena("Jefe8");
		server.join("Revive", false);
		server.die("Revive", null);
		// The spectator mode and the point set at 20 are applied only after 10 ticks.
		server.respawn("Revive");
		see("[Revive] You are dead: you are now a spectator.");
		server.tick(10);
		assertEquals(GameMode.SPECTATOR, p("Revive").getGameMode());
		assertEquals("world 20.0 65.0 20.0", p("Revive").getLocation().toString());
	}

	@Test
	public void temporaryBlocksVanishUnlessReplacedAndEveryPlacementCounts() {
		server.join("Constructor", true);
		server.command("Constructor", "arenaffa build");
		// Items 4, 54 and 259 are COBBLESTONE, CHEST and FLINT_AND_STEEL.
		server.give("Constructor", 0, 4, 2);
		server.give("Constructor", 1, 54, 1);
		server.give("Constructor", 2, 259, 1);
		// Cobblestone is placed at 5 and broken, then placed at 6. The chest goes where the broken
		// block stood, and the flint and steel lights a fire at 7.
		server.place("Constructor", 5, 64, 5);
		server.breakBlock("Constructor", 5, 64, 5);
		server.place("Constructor", 6, 64, 6);
		server.hold("Constructor", 1);
		server.place("Constructor", 5, 64, 5);
		server.hold("Constructor", 2);
		server.place("Constructor", 7, 64, 7);
		assertEquals(Material.FIRE, p("Constructor").getWorld().getBlockAt(7, 64, 7).getType());
		// After 300 ticks the chest at 5 stays, while the cobblestone at 6 and the fire are gone.
		// All four placements count, even the broken one.
		server.tick(300);
		assertEquals(Material.CHEST, p("Constructor").getWorld().getBlockAt(5, 64, 5).getType());
		assertEquals(Material.AIR, p("Constructor").getWorld().getBlockAt(6, 64, 6).getType());
		assertEquals(Material.AIR, p("Constructor").getWorld().getBlockAt(7, 64, 7).getType());
		assertEquals(4, stat("Constructor", "blocks_placed"));
	}

	@Test
	public void theLastOneAfterAKillWinsAndEveryoneGoesToTheLobby() {
		partida("Jefe10", "Gana");
		server.drop("Gana");
		// The dropped item is the last entity in the world, and the win removes it.
		Entity tirado = p("Gana").getWorld().entities.get(p("Gana").getWorld().entities.size() - 1);
		server.die("Jefe10", "Gana");
		Player gana = p("Gana");
		see("[broadcast] Gana won the match!");
		see("[Gana] +20 points for the win");
		see("[broadcast] The server resets in 15 seconds.");
		// The winner becomes a spectator. Its 25 points are 5 for the kill plus 20 for the win.
		assertEquals(GameMode.SPECTATOR, gana.getGameMode());
		assertEquals(1, stat("Gana", "wins"));
		assertEquals(25, stat("Gana", "points"));
		assertFalse(gana.getWorld().entities.contains(tirado));
		// The lobby connect comes exactly 190 ticks after the win, not at 189, and 110 ticks later
		// the console runs restart.
		server.tick(189);
		notSee("[BungeeCord");
		server.tick(1);
		see("[BungeeCord Gana] Connect lobby");
		see("[BungeeCord Jefe10] Connect lobby");
		server.tick(110);
		see("[console runs] restart");
	}

	@Test
	public void theLastOneAfterAQuitWins() {
		partida("Jefe11", "Queda11");
		// A quit that leaves one player standing makes that player the winner.
		server.quit("Jefe11");
		see("[broadcast] Queda11 won the match!");
	}
}
