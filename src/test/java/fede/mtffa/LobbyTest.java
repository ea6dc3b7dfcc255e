/*
 * Drives players through the wait lobby: joining, the items handed out after a delay, kit editing
 * by item, command and sign, the event protections, the perks shop, chat and quitting. Most tests
 * call arena first so that a lobby, an edit point and a default kit exist. They wait 50 ticks
 * before checking the hotbar, because the lobby items arrive late. Settings changed in memory live
 * in the shared config objects, so a shop flag is put back in a finally block.
 */
package fede.mtffa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Jobs 9-12, 14, 16, 18 and 23: the wait lobby, kit editing, the shop, chat and quitting. */
public class LobbyTest extends ArenaTest {

	@Test
	public void joinPutsThePlayerInTheLobbyWithItsItems() {
		arena("Anfitrion");
		server.log.clear();
		Player p = server.join("Llega", false);
		// The count includes the admin from arena, so the newcomer makes 2 of 20.
		see("[broadcast] Llega joined (2/20)");
		assertEquals(GameMode.ADVENTURE, p.getGameMode());
		// A joined player is in both the lobby set and the playing set.
		assertTrue(Main.inlobby.contains(p) && Main.playing.contains(p));
		// arena stood at 10, 64, 10 for setwaitlobby, and the player lands one block higher.
		assertEquals("world 10.0 65.0 10.0", p.getLocation().toString());
		server.tick(50);
		assertEquals(Material.CHEST, p.getInventory().getItem(0).getType());
		assertEquals(Material.EMERALD, p.getInventory().getItem(2).getType());
		assertEquals(Material.PAPER, p.getInventory().getItem(4).getType());
		assertEquals("\u00A7cLeave", p.getInventory().getItem(8).getItemMeta().getDisplayName());
	}

	@Test
	public void joinIsRefusedWhileTheWhitelistIsOnAndWarnsWithoutWaitLobby() {
		// WaitLobby is cleared in memory only, without saving. The join then warns and hands out
		// no items, even after 50 ticks. Tests that need the lobby set it again through arena.
		spawns.getConfig().set("WaitLobby", null);
		server.join("SinLobby", false);
		see("[SinLobby] No wait lobby is set: /arenaffa setwaitlobby");
		server.tick(50);
		assertNull(p("SinLobby").getInventory().getItem(0));
		// With the whitelist on, as during a match, join returns null. The kick message counts the
		// one player still online.
		server.setWhitelist(true);
		assertNull(server.join("Tarde", false));
		see("[kick Tarde] The match has started: 1 players are fighting.");
	}

	@Test
	public void scoreboardShowsTitleAndFilledLines() {
		server.join("Tablero", false);
		// After 100 ticks the sidebar has been built, and Online counts the single joined player
		// out of 20.
		server.tick(100);
		server.show("Tablero");
		see("[show Tablero] sidebar ArenaFFA");
		see("[show Tablero]   Player: Tablero");
		see("[show Tablero]   Online: 1/20");
	}

	@Test
	public void kitEditItemSavekitAndTheRulesWhileEditing() {
		arena("Editor");
		server.join("Editando", false);
		// savekit is refused when the player is not editing.
		server.command("Editando", "arenaffa savekit");
		see("[Editando] You are not editing a kit.");
		server.tick(50);
		// The chest in slot 0 sends the player to the edit point set at 30 and hands over the
		// default kit, here the diamond sword.
		server.use("Editando", null);
		assertEquals("world 30.0 65.0 30.0", p("Editando").getLocation().toString());
		server.tick(50);
		see("[Editando] Edit your kit");
		assertEquals(Material.DIAMOND_SWORD, p("Editando").getItemInHand().getType());
		// Item 261 is a BOW; using it while editing is cancelled.
		server.give("Editando", 1, 261, 1);
		server.hold("Editando", 1);
		server.use("Editando", null);
		see("[cancelled] use Editando");
		server.command("Editando", "arenaffa savekit");
		see("[Editando] Your kit was saved.");
		// The saved kit keeps slot order, so the bow sits at index 1.
		assertEquals(Material.BOW, ((ItemStack) ((java.util.List<?>) yml("kits.yml").get("Editando.items")).get(1)).getType());
		// Saving returns the player to the lobby at y 65, and the lobby items come back after 50
		// ticks.
		assertEquals(65, p("Editando").getLocation().getY(), 0);
		server.tick(50);
		assertEquals(Material.CHEST, p("Editando").getInventory().getItem(0).getType());
	}

	@Test
	public void kitSignsEditSaveAndLeave() {
		arena("Letrero");
		server.command("Letrero", "arenaffa build");
		// Signs at x 48, 49 and 50 are edit, save and leave. The admin is in build mode, so
		// placing them is allowed.
		String[] signs = {"edit-kit", "save-kit", "leave-edit"};
		for (int i = 0; i < 3; i++) {
			server.sign("Letrero", 48 + i, 64, 0, new String[] {"[arenaffa]", signs[i], "", ""});
		}
		server.join("Firmas", false);
		// Leaving while not editing is refused, and a second edit-kit while already editing is
		// refused too.
		server.use("Firmas", new int[] {50, 64, 0});
		see("[Firmas] You are not editing a kit.");
		server.use("Firmas", new int[] {48, 64, 0});
		server.use("Firmas", new int[] {48, 64, 0});
		see("[Firmas] You are already editing your kit.");
		server.tick(10);
		server.give("Firmas", 2, 262, 5);
		// Leaving the edit by sign returns the player to the lobby without saving, so there is no
		// Firmas.items yet.
		server.use("Firmas", new int[] {50, 64, 0});
		assertEquals(65, p("Firmas").getLocation().getY(), 0);
		assertEquals(null, yml("kits.yml").get("Firmas.items"));
		server.use("Firmas", new int[] {48, 64, 0});
		server.tick(10);
		server.give("Firmas", 2, 262, 5);
		// This time the save sign stores the five arrows (id 262) held in slot 2.
		server.use("Firmas", new int[] {49, 64, 0});
		see("[Firmas] Your kit was saved.");
		// The ticks since Firmas joined add up to 620 (10 + 10 + 600), the same wait partida uses
		// for the countdown. The match starts and hands out the player's own kit, with arrows in
		// slot 2.
		server.tick(600);
		assertEquals(Material.ARROW, p("Firmas").getInventory().getItem(2).getType());
	}

	@Test
	public void lobbyPlayersTakeNoDamageNorHungerAndCantDropPlaceOrBreak() {
		server.join("Protegido", false);
		// Item 4 is COBBLESTONE, three of them in hand.
		server.give("Protegido", 0, 4, 3);
		server.damage("Protegido");
		server.hunger("Protegido");
		server.drop("Protegido");
		server.place("Protegido", 3, 64, 3);
		server.breakBlock("Protegido", 3, 63, 3);
		for (String a : new String[] {"damage", "hunger", "drop", "place", "break"}) {
			see("[cancelled] " + a + " Protegido");
		}
		// The cancelled drop and place left the stack at 3 and the block at 3, 64, 3 as air.
		assertEquals(3, p("Protegido").getItemInHand().getAmount());
		assertEquals(Material.AIR, p("Protegido").getWorld().getBlockAt(3, 64, 3).getType());
	}

	@Test
	public void perksItemOpensTheShopAndAClickBuys() {
		arena("Tendero");
		server.join("Cliente", false);
		// Points are set in memory only; the shop reads them from the same data object.
		data.getConfig().set("Cliente.points", 70);
		server.tick(50);
		server.hold("Cliente", 2);
		server.use("Cliente", null);
		// The emerald in slot 2 opens the 9-slot shop.
		assertEquals("\u00A75Perks", p("Cliente").open.getName());
		assertEquals(9, p("Cliente").open.getSize());
		ItemStack speed = p("Cliente").open.getItem(1);
		assertEquals("\u00A7bSpeed 1", speed.getItemMeta().getDisplayName());
		// The lore shows the cost from shop.yml and the buyer's current points.
		assertEquals(Arrays.asList("\u00A77Cost: \u00A7e50", "\u00A77Your points: \u00A7e70"), speed.getItemMeta().getLore());
		assertEquals(Material.DIAMOND_SWORD, p("Cliente").open.getItem(5).getType());
		// Slot 9 + 27 + 1 lies past the shop's 9 slots, in the player's own inventory. A click
		// there buys nothing, so the points stay at 70.
		server.click("Cliente", 9 + 27 + 1);
		assertEquals(70, data.getConfig().getInt("Cliente.points"));
		// Buying Speed for 50 leaves 70 - 50 = 20. It saves the perk flag to data.yml and closes
		// the shop.
		server.click("Cliente", 1);
		see("[Cliente] Speed bought for 50 points.");
		assertEquals(20, stat("Cliente", "points"));
		assertTrue(yml("data.yml").getBoolean("Cliente.Speed-Perk"));
		assertNull(p("Cliente").open);
	}

	@Test
	public void shopRefusesWithoutPointsARepeatAndWithoutThePermission() {
		server.join("Pobre", false);
		// Slot 3 is Strength; with no points the buy is refused.
		clic("Pobre", 3);
		see("[Pobre] You do not have enough points.");
		data.getConfig().set("Pobre.points", 500);
		data.getConfig().set("Pobre.Strength-Perk", true);
		// With 500 points but Strength already owned, the ownership refusal comes and no points
		// are taken.
		clic("Pobre", 3);
		see("[Pobre] You already have Strength.");
		// Turning on Use-Permission makes Regeneration need arenaffa.perk.regeneration. The
		// finally block turns it off again for later tests.
		shop.getConfig().set("GUI.Regeneration.Use-Permission", true);
		try {
			clic("Pobre", 7);
			see("[Pobre] You may not buy Regeneration.");
			server.perm("Pobre", "arenaffa.perk.regeneration");
			clic("Pobre", 7);
			// The first click with the permission buys and the second is refused as owned. There
			// is only one charge, so 500 - 440 gives a cost of 60.
			clic("Pobre", 7);
			see("[Pobre] You already have Regeneration.");
			assertEquals(440, stat("Pobre", "points"));
		} finally {
			shop.getConfig().set("GUI.Regeneration.Use-Permission", false);
		}
	}

	/**
	 * Opens the shop straight through shopgui, without the lobby item, then clicks the slot.
	 */
	private static void clic(String name, int slot) {
		shopgui.gui(p(name));
		server.click(name, slot);
	}

	@Test
	public void chatUsesTheMatchOrSpectatorFormatAndKeepsPercent() {
		server.join("Hablador", false);
		// A literal percent sign must come through the chat format unchanged.
		server.chat("Hablador", "100% sure");
		see("[chat] [0] Hablador: 100% sure");
		// Dying with no killer makes the player a spectator, whose chat uses the Spectator format.
		server.die("Hablador", null);
		server.chat("Hablador", "hi");
		see("[chat] [Spectator] Hablador: hi");
	}

	@Test
	public void quitBroadcastsTheCountLessTheLeaverAndInTheLobbyMakesNoWinner() {
		server.join("Queda", false);
		server.join("Marcha", false);
		// The leave broadcast counts only those still online, 1 of 20, and a quit in the lobby
		// announces no winner.
		server.quit("Marcha");
		see("[broadcast] Marcha left (1/20)");
		notSee("won the match");
	}
}
