package fede.mtffa;

/**
 * messages.yml: the texts players read, written from the jar's default on first load.
 */
public class messages extends archivo{
	
	private static messages c;
	
	public messages(){
		super("messages.yml", true);
		c = this;
	}
	
	public static messages getConfig(){
		return c;
	}
}
