package fede.mtffa;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A sidebar with a title and lines shown top to bottom in the order they were added.
 */
public class SimpleScoreboard {
	
	Main plugin;
	private String titulo;
	private final List<String> lineas = new ArrayList<String>();
	private Scoreboard tabla;
	
	public SimpleScoreboard(Main plugin){
		this.plugin = plugin;
	}
	
	public SimpleScoreboard(String titulo){
		this.titulo = titulo;
	}
	
	public void add(String linea){
		lineas.add(linea);
	}
	
	public void build(){
		tabla = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective obj = tabla.registerNewObjective("arenaffa", "dummy");
		obj.setDisplayName(titulo);
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		List<String> usadas = new ArrayList<String>();
		for(String linea : lineas){
			// The sidebar keys lines by their text, so a repeated line (a blank one) gets a reset
			// code added until it is a line of its own.
			while(usadas.contains(linea)){
				linea = linea + "§r";
			}
			usadas.add(linea);
			// The first line gets the highest score, and the sidebar shows the highest on top.
			obj.getScore(linea).setScore(lineas.size() - usadas.size() + 1);
		}
	}
	
	public void send(Player p){
		p.setScoreboard(tabla);
	}
}
