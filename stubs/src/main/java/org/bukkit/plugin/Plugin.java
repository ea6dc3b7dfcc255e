// Stand-in for the Bukkit 1.8 API (no registry serves it).
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
	File getDataFolder();

	void saveResource(String resourcePath, boolean replace);
}
