// Stand-in for the Minecraft server's plug-in loader: one class loader per jar or folder, each seeing the others' classes.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPluginLoader {
	private final List<PluginClassLoader> loaders = new ArrayList<>();

	public JavaPlugin load(File file) {
		try {
			PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL());
			loaders.add(loader);
			URL yml = loader.findResource("plugin.yml");
			if(yml == null) {
				return null;
			}
			PluginDescriptionFile description;
			try(InputStream in = yml.openStream()) {
				description = new PluginDescriptionFile(in);
			}
			JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
			plugin.init(description, loader.findResource("config.yml"));
			return plugin;
		} catch(IOException | ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot load " + file, e);
		}
	}

	public void setEnabled(JavaPlugin plugin, boolean enabled) {
		plugin.setEnabled(enabled);
	}

	private class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL url) {
			super(new URL[] {url}, JavaPluginLoader.class.getClassLoader());
		}

		/** A class that the server does not hold comes from this jar, else from another plug-in's. */
		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			for(PluginClassLoader loader : loaders) {
				try {
					return loader.own(name);
				} catch(ClassNotFoundException e) {
					// not in that one
				}
			}
			throw new ClassNotFoundException(name);
		}

		private Class<?> own(String name) throws ClassNotFoundException {
			synchronized(getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : super.findClass(name);
			}
		}
	}
}
