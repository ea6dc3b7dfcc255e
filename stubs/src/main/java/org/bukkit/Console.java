// Stand-in for a Minecraft server's console (no registry serves a server): starts the stand-in Server
// with the plug-in jar given, its data folder under plugins/, and reads lines from standard input,
// each one verb calling the Server's host members. The Server prints what players and the console
// receive.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Trims each input line and splits it on runs of spaces, skips blank and #-led lines, echoes the
 * rest after "> ", and prints any RuntimeException a verb throws without ending the loop.
 */
public class Console {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.echo = System.out;
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" +");
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			try {
				run(server, w, line.trim());
			} catch (RuntimeException e) {
				System.out.println("[console error] " + e);
			}
		}
	}

	private static void run(Server s, String[] w, String line) {
		String rest = w.length > 2 ? line.split(" +", 3)[2] : "";
		switch (w[0]) {
			case "join": s.join(w[1], w.length > 2 && w[2].equals("op")); break;
			case "perm": s.perm(w[1], w[2]); break;
			case "quit": s.quit(w[1]); break;
			case "cmd": s.command(w[1], rest); break;
			case "chat": s.chat(w[1], rest); break;
			case "move": s.move(w[1], w[2], Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])); break;
			case "give": s.give(w[1], num(w[2]), num(w[3]), w.length > 4 ? num(w[4]) : 1); break;
			case "hold": s.hold(w[1], num(w[2])); break;
			case "use": s.use(w[1], w.length > 4 ? xyz(w) : null); break;
			// The sign text is everything after the fifth word, split on | with trailing empty
			// lines kept.
			case "sign": s.sign(w[1], num(w[2]), num(w[3]), num(w[4]), line.split(" +", 6)[5].split("\\|", -1)); break;
			case "place": s.place(w[1], num(w[2]), num(w[3]), num(w[4])); break;
			case "break": s.breakBlock(w[1], num(w[2]), num(w[3]), num(w[4])); break;
			case "click": s.click(w[1], num(w[2])); break;
			case "damage": s.damage(w[1]); break;
			case "hunger": s.hunger(w[1]); break;
			case "drop": s.drop(w[1]); break;
			case "die": s.die(w[1], w.length > 2 ? w[2] : null); break;
			case "respawn": s.respawn(w[1]); break;
			case "tick": s.tick(num(w[1])); break;
			case "show": s.show(w[1]); break;
			default: throw new IllegalArgumentException("unknown verb " + w[0]);
		}
	}

	private static int num(String text) {
		return Integer.parseInt(text);
	}

	private static int[] xyz(String[] w) {
		return new int[] {num(w[2]), num(w[3]), num(w[4])};
	}
}
