/*
 * Rewrites the chat line of a player who is in Main.playing or Main.specting, using the
 * Chat-Format or Chat-Format-Spectator template, when Use-Chat-Format is on. Each template gets &
 * turned into §, and the player name, stored points and the raw message filled in. Points are read
 * from the data store under the player's name.
 */
package fede.mtffa;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class chat implements Listener{
	 
		
		Main plugin;
		
		public chat(Main plugin){
			this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		}
		
		@EventHandler
		public void chatFormat (AsyncPlayerChatEvent event){
			config cg = config.getConfig();
			data d = data.getConfig();
			Player player = event.getPlayer();
			int puntos = d.getInt(player.getName()+".points");
		    String msg = event.getMessage();
		    String formato = cg.getString("Chat-Format").replace("&", "§").replace("%player%", player.getName()).replace("%points%", puntos+"").replace("%msg%", msg);
		    String formatospectador = cg.getString("Chat-Format-Spectator").replace("&", "§").replace("%player%", player.getName()).replace("%points%", puntos+"").replace("%msg%", msg);
		    
			if(cg.getBoolean("Use-Chat-Format")){
				
				if(Main.playing.contains(player)){
					// setFormat treats its argument as a format pattern, so any % the message
					// brings in is doubled to stay literal text.
					if(msg.contains("%")){
			        	event.setFormat(formato.replace("%","%%"));	
					}else{
					event.setFormat(formato);
					}
				}
				
				// A player in both sets ends up with the spectator format, because it is set last.
				if(Main.specting.contains(player)){
					if(msg.contains("%")){
			        	event.setFormat(formatospectador.replace("%","%%"));	
					}else{
					event.setFormat(formatospectador);
					}
				}
			
			}
		}

}
