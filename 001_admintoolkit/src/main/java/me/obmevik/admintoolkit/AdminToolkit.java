/*
 * Main plugin class: enabling it stores the instance in a static field, writes the default config
 * and creates empty log.txt and staff.yml files in the data folder. After that, onCommand handles
 * /toolkit by argument count and sends each subcommand either to ATM, to AdminToolkitChat or to
 * AdminToolkitRes. The static plugin field and the logfile field set in onEnable are what
 * AdminToolkitRes.getstaff and the log subcommand rely on, so onEnable has to run before any
 * command.
 */
package me.obmevik.admintoolkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class AdminToolkit extends JavaPlugin {

	/**
	 * Filled only by setupEconomy, and only when Vault is loaded and an Economy provider is
	 * registered; otherwise it stays null.
	 */
	public static Economy econ = null;

	public final Logger logger = Logger.getLogger("Minecraft");
	public File logfile;
	File configFile;
	FileConfiguration config;
	/**
	 * AdminToolkitRes.getstaff reaches the data folder through this field, so it must not be
	 * called before onEnable has set it.
	 */
	public static AdminToolkit plugin;
	String version = "";

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + "Has Been Disabled!");
	}

	public void onEnable() {
		plugin = this;
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + pdfFile.getVersion() + "Has Been Eenabled!");

		this.saveDefaultConfig();

		version = pdfFile.getVersion();

		// Making sure the file exists lets logmessage pass its isFile check; if creation fails,
		// logmessage writes nothing.
		logfile = new File(this.getDataFolder() + File.separator + "log.txt");

		// Each line of this file is read as one staff name by AdminToolkitRes.getstaff, which the
		// msgstaff subcommand uses.
		File stafffile = new File(this.getDataFolder() + File.separator + "staff.yml");

		if (!logfile.exists()) {
			try {
				logfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (!stafffile.exists()) {
			try {
				stafffile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns false when Vault is absent or no Economy service is registered, and returns true
	 * only when econ ends up non-null.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(
				Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}

	public Block getSelectedBlock(Player p) {
		// Finds the block the player is looking at, searching up to 200 blocks along the line of
		// sight.
		Block b = p.getTargetBlock(null, 200);
		return b;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The subcommands act on or for the sending player, so the console only gets a reply.
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be run by a player.");
			return true;
		}
		Player p = (Player) sender;
		World world = p.getWorld();
		Player playertarget = null;

		// The config is read on every command, so after /toolkit reload the new punish settings
		// apply to the next command.
		boolean punishmessage = this.getConfig().getBoolean("punishenable");
		// Punishment and message
		String punishmsg = this.getConfig().getString("punishmsg");

		// Every subcommand below needs toolkit.use. Without it nothing is sent.
		if (commandLabel.equalsIgnoreCase("toolkit") && p.hasPermission("toolkit.use")) {
			// /Toolkit Help
			if (args.length == 0) {
				p.sendMessage(ChatColor.BLUE + "AdminToolkit");
				p.sendMessage(ChatColor.GREEN + "Version: " + version);
				p.sendMessage(ChatColor.BLUE + "Please visit " + ChatColor.GREEN
						+ "http://dev.bukkit.org/bukkit-plugins/admintoolkit/ for help");
				p.sendMessage(ChatColor.BLUE + "This plugin is currently maintaned and made by"
						+ ChatColor.GREEN + " MintDev");
			}
			// One Argument Commands
			if (args.length == 1) {
				String action1 = args[0];
				// String switches match exactly, so "Reload" does nothing, while log and msgstaff
				// below are matched ignoring case.
				switch (action1) {
				// Superpvp Mode
				case "superpvp":
					ATM.superpvp(p);
					break;

				// SERVER MODERATION
				case "clearchat":
					// /toolkit clearchat
					for (int l = 20; l > 0; l--) {
						Bukkit.broadcastMessage(" ");
					}
					break;
				case "reload":
					// /toolkit reload
					this.reloadConfig();
					AdminToolkitChat.sendMessage(p, "Config &asucessfully &8reloaded");
					break;
				case "shutdown":
					// /toolkit shutdown
					Bukkit.shutdown();
					break;
				case "wb":
					// /toolkit wb
					AdminToolkitChat.sendMessage(p, "Workbench &aopened");
					p.openWorkbench(p.getLocation(), true);
					break;

				case "help":
					p.sendMessage(ChatColor.RED + "Toolkit Help Coming Soon !");
					break;
				}
			}

			// TWO ARGUMENT COMMANDS = OTHER PLAYER INFORMATION AND PUNISHMENTS
			if (args.length == 2) {
				String action2 = args[0];

				// Null when no online player matches args[1]: ec, inv, find and info then reply that
				// the player is not online, and punish looks the name up again and reports it itself.
				playertarget = this.getServer().getPlayer(args[1]);
				// args[0] picks the action and args[1] is the player name for every case.
				switch (action2) {
				case "punish":
					// /toolkit punish NAME
					ATM.Punish(p, world, args[1], punishmessage, punishmsg);
					break;
				// /toolkit ec playername
				case "ec": // ender chest viewer
					if (playertarget == null) {
						AdminToolkitChat.sendMessage(p, "That player is not online at the moment.");
						break;
					}
					Inventory enderchest = playertarget.getEnderChest();
					AdminToolkitChat.sendMessage(p,
							"You have opened &a" + playertarget.getName() + "'s &8ender chest");
					p.openInventory(enderchest);
					break;
				// /toolkit inv [name] = inventory viewer
				case "inv":
					if (playertarget == null) {
						AdminToolkitChat.sendMessage(p, "That player is not online at the moment.");
						break;
					}
					Inventory inv = playertarget.getInventory();
					AdminToolkitChat.sendMessage(p,
							"You have opened &a" + playertarget.getName() + "'s &8inventory");
					p.openInventory(inv);
					break;
				// Find the location of a player
				case "find":
					playertarget = this.getServer().getPlayer(args[1]);
					if (playertarget == null) {
						AdminToolkitChat.sendMessage(p, "That player is not online at the moment.");
						break;
					}
					p.setCompassTarget(playertarget.getLocation());
					AdminToolkitChat.sendMessage(p, "Your compass has been set to&a "
							+ playertarget.getName() + "'s &8 location.");
					break;
				// /toolkit info [player]
				case "info":
					if (playertarget == null) {
						AdminToolkitChat.sendMessage(p, "That player is not online at the moment.");
						break;
					}
					ATM.info(p, playertarget);
					break;
				}
			}
			/**
			 ** ITEM SEARCH *
			 */
			if (args.length == 3) {
				String action3 = args[0];
				switch (action3) {
				// /toolkit itemsearch {ID OF ITEM} [name of player]
				case "itemsearch":
					// In this form the player name is the third argument, and args[1] holds the
					// item id.
					Player targetplayer = this.getServer().getPlayer(args[2]);
					if (targetplayer == null) {
						AdminToolkitChat.sendMessage(p, "That player is not online at the moment.");
						break;
					}
					Inventory inv = targetplayer.getInventory();
					// args[1] must be a numeric item id; anything else gets a reply.
					int item;
					try {
						item = Integer.parseInt(args[1]);
					} catch (NumberFormatException e) {
						AdminToolkitChat.sendMessage(p, "That is not a valid item id.");
						break;
					}
					// contains(int) looks for a stack with that numeric item id, in any amount.
					if (inv.contains(item)) {
						AdminToolkitChat.sendMessage(p,
								"That item has been found in their inventory.");
					} else {
						if (!inv.contains(item)) {
							AdminToolkitChat
									.sendMessage(p,
											"That item couldn't be found in the players inventory.");
						}
					}

					break;
				}
			}
			/*** LOG SECTION ***/
			// Log command logs messages to log.txt in config folder! :)

			if (args.length > 1) {
				// log
				if (args[0].equalsIgnoreCase("log")) {
					// A sender without toolkit.staff gets no reply and nothing is logged.
					if (p.hasPermission("toolkit.staff")) {
						StringBuilder b = new StringBuilder();
						// Joins the words after "log" with single spaces, so "/toolkit log grief
						// at spawn" logs "grief at spawn".
						for (int d = 1; d < args.length; d++) {
							if (d != 1) {
								b.append(" ");
							}
							b.append(args[d]);

						}
						String logmsg = b.toString();
						try {
							// A write failure only prints a stack trace, so the player gets no
							// success message.
							AdminToolkitRes.logmessage(p, logmsg, logfile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}

			/*** Send message to all staff online *rough*
			 *
			 */ 
			
			if (args.length > 1) {
				if (args[0].equalsIgnoreCase("msgstaff")) {
					StringBuilder b = new StringBuilder();
					for (int d = 1; d < args.length; d++) {
						if (d != 1) {
							b.append(" ");
						}
						b.append(args[d]);
					}
					String msg = b.toString();
					// In this Bukkit API getOnlinePlayers returns an array.
					Player[] onlinePlayers;
					onlinePlayers = Bukkit.getOnlinePlayers();
					List<String> onlinePlayerNames = new ArrayList<String>();
					List<String> staff = AdminToolkitRes.getstaff();
					List<Player> staffonline = new ArrayList<Player>();
					for (Player o : onlinePlayers) {
						onlinePlayerNames.add(o.getName());
					}
					for (String s : onlinePlayerNames) {
						// Names must match a staff.yml line exactly, including case and any
						// trailing spaces.
						if (staff.contains(s)) {
							staffonline.add(Bukkit.getServer().getPlayer(s));
						}
					}
					for (Player s : staffonline) {
						// Only online staff receive the message, and the sender gets no copy
						// unless they are listed as staff themselves.
						AdminToolkitChat.sendMessage(s, msg);
					}
				}
				// For any command with more than one argument this returns true, whichever action
				// matched.
				return true;
			}
		}

		return true;
	}

}
