// Stand-in for the Bukkit 1.8 API (no registry serves it): a yml file read and written with SnakeYAML,
// dotted paths into nested sections; get returns what set stored until a save and a new load, after
// which an array comes back as a List and an ItemStack as itself.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Object read = fromYaml(new Yaml().load(in));
				if (read instanceof Map) {
					config.root = (Map<String, Object>) read;
				}
			} catch (IOException e) {
				// A read failure throws in this stub, where Bukkit logs it and returns the empty
				// configuration.
				throw new IllegalArgumentException("Cannot load " + file, e);
			}
		}
		return config;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(toYaml(root)).getBytes(StandardCharsets.UTF_8));
	}

	/** Section keys become strings, and a map tagged as an ItemStack becomes one. */
	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object o) {
		if (o instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				map.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
			}
			return "ItemStack".equals(map.get("==")) ? ItemStack.deserialize(map) : map;
		}
		if (o instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object e : (List<?>) o) {
				list.add(fromYaml(e));
			}
			return list;
		}
		return o;
	}

	private static Object toYaml(Object o) {
		if (o instanceof ItemStack) {
			return ((ItemStack) o).serialize();
		}
		if (o instanceof Object[]) {
			o = Arrays.asList((Object[]) o);
		}
		if (o instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				map.put(String.valueOf(e.getKey()), toYaml(e.getValue()));
			}
			return map;
		}
		if (o instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object e : (List<?>) o) {
				list.add(toYaml(e));
			}
			return list;
		}
		return o;
	}

	public Object get(String path) {
		Object o = root;
		for (String key : path.split("\\.")) {
			if (!(o instanceof Map)) {
				return null;
			}
			o = ((Map<?, ?>) o).get(key);
		}
		// A section comes back as a Map in this stub, where Bukkit gives a ConfigurationSection.
		return o;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object o = get(path);
		if (o instanceof List) {
			for (Object e : (List<?>) o) {
				// Any non-null element is kept as its toString in this stub; Bukkit keeps only
				// strings and primitive wrappers.
				if (e != null) {
					list.add(e.toString());
				}
			}
		}
		return list;
	}
}
