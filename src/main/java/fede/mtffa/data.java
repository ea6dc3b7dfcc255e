package fede.mtffa;

/**
 * data.yml: each player's stats, points and bought perks, written on first save.
 */
public class data extends archivo{
	
	private static data c;
	
	public data(){
		super("data.yml", false);
		c = this;
	}
	
	public static data getConfig(){
		return c;
	}
}
