package fede.mtffa;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One yml file in the plugin's data folder, shared by config, messages, shop, data, Kits and
 * spawns. reload() reads the file again into this same object, so handles kept in static
 * finals see the new values.
 */
public class archivo {
	
	private final File file;
	private YamlConfiguration yml;
	
	public archivo(String nombre, boolean defecto){
		file = new File(Main.instance.getDataFolder(), nombre);
		// The jar's default is written only where the file is not there yet.
		if(defecto && !file.exists()){
			Main.instance.saveResource(nombre, false);
		}
		reload();
	}
	
	public void reload(){
		yml = YamlConfiguration.loadConfiguration(file);
	}
	
	public void save(){
		try {
			yml.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Object get(String path){
		return yml.get(path);
	}
	
	public String getString(String path){
		return yml.getString(path);
	}
	
	public int getInt(String path){
		return yml.getInt(path);
	}
	
	public boolean getBoolean(String path){
		return yml.getBoolean(path);
	}
	
	public List<String> getStringList(String path){
		return yml.getStringList(path);
	}
	
	public void set(String path, Object value){
		yml.set(path, value);
	}
}
