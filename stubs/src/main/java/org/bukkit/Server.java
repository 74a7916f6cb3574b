package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the game server: one world, the online players, one loaded plug-in with the
 * plug-in and services managers, and the Vault stand-in once a balance is set. It loads a plug-in
 * from its plugin.yml, hands it the commands players type, and prints what happens to out.
 */
public class Server {
	public final PrintStream out;
	public final World world;
	private final File folder;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Double> balances = new HashMap<>();
	private JavaPlugin plugin;
	private Map<String, Object> commands;
	public boolean stopped;
	/** The server console as a command sender: what it is sent is printed as "console < text". */
	public final CommandSender console;

	/** folder is the server's working folder, where plugins/NAME/ is the plug-in's data folder. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = message -> out.println("console < " + message);
		world = new World(out);
		Bukkit.server = this;
	}

	/** Reads plugin.yml through the plug-in's class loader, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		commands = (Map<String, Object>) yml.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))),
				new File(folder, "plugins" + File.separator + name));
		pluginManager.plugins.put(name, plugin);
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name, Location location) {
		Player player = new Player(this, name, location);
		players.put(name, player);
		return player;
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}

	/** Sets a balance; the first one brings up the Vault stand-in: a plug-in named Vault and its Economy. */
	public void setBalance(String name, double amount) {
		if (balances.isEmpty()) {
			pluginManager.plugins.put("Vault", new JavaPlugin());
			Economy economy = player -> balances.getOrDefault(player, 0.0);
			servicesManager.providers.put(Economy.class, economy);
		}
		balances.put(name, amount);
	}

	/** Hands "/label args…" to the plug-in's onCommand with the player or console as sender, if it has that command. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).trim().split(" +");
		if (!commands.containsKey(words[0].toLowerCase())) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			out.println("Unhandled exception executing " + line);
			e.printStackTrace(out);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** Disables the plug-in and stops the server, once. */
	public void shutdown() {
		if (!stopped) {
			stopped = true;
			plugin.onDisable();
			out.println("shutdown");
		}
	}
}
