// Stand-in for the Minecraft server API: a plug-in's config.yml, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	/** The file's values, over the defaults from the plug-in's own config.yml where it has one. */
	public static FileConfiguration load(File file, URL defaults) throws IOException {
		FileConfiguration config = new FileConfiguration();
		if(defaults != null) {
			try(InputStream in = defaults.openStream()) {
				read(in, config.defaults);
			}
		}
		if(file.isFile()) {
			try(InputStream in = new FileInputStream(file)) {
				read(in, config.values);
			}
		}
		return config;
	}

	private static void read(InputStream in, Map<String, Object> into) {
		Map<String, Object> map = new Yaml().load(in);
		if(map != null) {
			into.putAll(map);
		}
	}

	public boolean getBoolean(String path) {
		// Looks up a top-level key only, so a dotted path such as a.b finds nothing in a nested
		// section, unlike Bukkit, which walks sections.
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return Boolean.TRUE.equals(value);
	}

	public void set(String path, Object value) {
		if(value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file)) {
			new Yaml(options).dump(values, out);
		}
	}
}
