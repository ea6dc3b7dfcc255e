package fede.mtffa;

/**
 * kits.yml: the default kit and each player's own, written on first save.
 */
public class Kits extends archivo{
	
	private static Kits c;
	
	public Kits(){
		super("kits.yml", false);
		c = this;
	}
	
	public static Kits getConfig(){
		return c;
	}
}
