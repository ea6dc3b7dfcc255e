package fede.mtffa;

/**
 * config.yml: the arena's settings, written from the jar's default on first load.
 */
public class config extends archivo{
	
	private static config c;
	
	public config(){
		super("config.yml", true);
		c = this;
	}
	
	public static config getConfig(){
		return c;
	}
}
