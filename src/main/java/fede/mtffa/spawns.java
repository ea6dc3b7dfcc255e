package fede.mtffa;

/**
 * spawns.yml: the wait lobby, the spectator and edit points and the spawns, written on first save.
 */
public class spawns extends archivo{
	
	private static spawns c;
	
	public spawns(){
		super("spawns.yml", false);
		c = this;
	}
	
	public static spawns getConfig(){
		return c;
	}
}
