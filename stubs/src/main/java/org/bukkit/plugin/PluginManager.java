package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's plug-in manager: the loaded plug-ins by name. */
public class PluginManager {
	public final Map<String, JavaPlugin> plugins = new HashMap<>();

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}
}
