package fede.mtffa;

/**
 * shop.yml: the perks shop, written from the jar's default on first load.
 */
public class shop extends archivo{
	
	private static shop c;
	
	public shop(){
		super("shop.yml", true);
		c = this;
	}
	
	public static shop getConfig(){
		return c;
	}
}
