/*
 * Bukkit plugin main class that answers the toolkit command for players who hold toolkit.use. It
 * picks subcommands by argument count and first argument, and each subcommand checks its own
 * permission. Several independent checks can run for one call. Any two-argument call first looks
 * up the second argument as an online player, points the sender's compass there and stops if
 * nobody is found. The later two-argument subcommands reuse that player. onEnable stores the
 * version shown by the bare command, and info looks up Vault economy through setupEconomy on every
 * request.
 */
package me.obmevik.admintoolkit;

import java.io.File;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AdminToolkit extends JavaPlugin {

	/**
	 * Stays null until setupEconomy succeeds, then holds the last provider it found.
	 */
	public static Economy econ = null;
	File configFile;
	FileConfiguration config;

	public static AdminToolkit plugin;

	public final Logger logger = Logger.getLogger("Minecraft");

	/**
	 * Empty until onEnable copies the plugin version into it.
	 */
	String version = "";

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + "Has Been Disabled!");
	}

	@Override
	public void onEnable() {

		final PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + pdfFile.getVersion()
				+ "Has Been Eenabled!");
		// Writes the bundled config.yml only when none exists yet; punish reads punishenable and
		// punishmsg from it.
		this.saveDefaultConfig();

		version = pdfFile.getVersion();

	}

	/**
	 * True only when the Vault plugin is loaded and an Economy provider is registered; on success
	 * it also stores that provider in econ.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer()
				.getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}

	/**
	 * A null transparent set means only air is seen through; 200 is the farthest distance in
	 * blocks.
	 */
	public Block getSelectedBlock(Player p) {

		@SuppressWarnings("deprecation")
		Block b = p.getTargetBlock(null, 200);

		return b;

	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {

		// The subcommands act on or for the sending player, so the console only gets a reply.
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be run by a player.");
			return true;
		}

		Player p = (Player) sender;

		Player playertarget = null;

		// Any other label, or a sender without toolkit.use, falls through to return true with no
		// reply.
		if (commandLabel.equalsIgnoreCase("toolkit")
				&& p.hasPermission("toolkit.use")) {

			if (args.length == 0) {
				p.sendMessage(ChatColor.BLUE + "AdminToolkit");
				p.sendMessage(ChatColor.GREEN + "Version: " + version);
				p.sendMessage(ChatColor.BLUE
						+ "Please visit "
						+ ChatColor.GREEN
						+ "http://plugins.example/admintoolkit/ for help");
				p.sendMessage(ChatColor.BLUE
						+ "This plugin is currently maintaned and made by"
						+ ChatColor.GREEN + "OakForge");

			}

			if (args.length == 1 && args[0].equalsIgnoreCase("help")
					&& p.hasPermission("toolkit.help")) {

				p.sendMessage(ChatColor.RED + "Toolkit Help Coming Soon !");

			}

			if (args.length == 1 && args[0].equalsIgnoreCase("reload")
					&& p.hasPermission("toolkit.reload")) {
				this.reloadConfig();
				AdminToolkitChat.sendMessage(p, "Config &asucessfully &8reloaded");

			}

			if (args.length == 1 && args[0].equalsIgnoreCase("clearchat")
					&& p.hasPermission("toolkit.clearchat")) {
				// Broadcasts 20 blank lines to every player to push older chat out of view.
				for (int l = 20; l > 0; l--) {
					Bukkit.broadcastMessage(" ");
				}
			}

			// Runs for every two-argument call, unknown subcommands included, so the compass is
			// retargeted before punish, info, ec, inv or find. Returning false makes Bukkit print
			// the command's usage text.
			if (args.length == 2) {
				playertarget = p.getServer().getPlayer(args[1]);

				// getPlayer returns null when nobody by that name is online
				if (playertarget == null) {
					AdminToolkitChat.sendMessage(p,
							"That player is not online at the moment.");
					return false;
				}

				Location targetloc = playertarget.getLocation();

				p.setCompassTarget(targetloc);

			}

			if (args.length == 2 && args[0].equalsIgnoreCase("punish")
					&& p.hasPermission("toolkit.punish")) {

				// Same lookup as playertarget, so the block above has already returned if this
				// player is offline.
				Player otherplayer = p.getServer().getPlayer(args[1]);

				if (otherplayer.isOnline()) {

					boolean punishmessage = this.getConfig().getBoolean(
							"punishenable");

					String punishmsg = this.getConfig().getString("punishmsg");

					// fireroll is uniform in [0, 20), so fireroll < 10 sets the target on fire
					// about half the time. 200 ticks is 10 seconds.
					double fireroll = Math.random() * 20;
					// 1000 ticks is 50 seconds; amplifier 4 is effect level 5.
					PotionEffect punish1 = new PotionEffect(
							PotionEffectType.CONFUSION, 1000, 4);
					PotionEffect punish2 = new PotionEffect(
							PotionEffectType.HUNGER, 1000, 4);

					Location plocation = otherplayer.getLocation();

					if (fireroll < 10) {
						otherplayer.setFireTicks(200);

					}

					otherplayer.getWorld().createExplosion(plocation, 1);
					otherplayer.addPotionEffect(punish1);
					otherplayer.addPotionEffect(punish2);

					if (punishmessage) {
						// punishmsg is appended right after the name, so name Steve and punishmsg
						// " was punished" read "Steve was punished".
						Bukkit.broadcastMessage(ChatColor.RED + args[1]
								+ ChatColor.GRAY + punishmsg);
					}

				} else if (!otherplayer.isOnline()) {

					AdminToolkitChat.sendMessage(p,
							"That player is not online at the moment.");
				}

			}

			if (args.length == 2 && p.hasPermission("toolkit.info")
					&& (args[0].equalsIgnoreCase("info"))) {

				// playertarget was set by the two-argument block above, which returned if it was
				// null.
				Boolean flying = playertarget.isFlying();

				ItemStack inhand = playertarget.getItemInHand();

				Material inhandmat = inhand.getType();

				double targetx = playertarget.getLocation().getX();
				double targety = playertarget.getLocation().getY();
				double targetz = playertarget.getLocation().getZ();

				// The cast truncates toward zero, so x = -3.7 is shown as -3.
				int tarx = (int) targetx;
				int tary = (int) targety;
				int tarz = (int) targetz;

				AdminToolkitChat.sendMessage(p, "&a" + args[1] + "&8's Location: ");

				AdminToolkitChat.sendnoprefixMessage(p, "X: &a" + tarx);

				AdminToolkitChat.sendnoprefixMessage(p, "Y: &a" + tary);

				AdminToolkitChat.sendnoprefixMessage(p, "Z: &a" + tarz);

				AdminToolkitChat.sendnoprefixMessage(p, "In hand: &a" + inhandmat);

				if (flying) {
					AdminToolkitChat.sendnoprefixMessage(p, "Is Flying: &a" + flying);
				} else if (!flying) {
					AdminToolkitChat.sendnoprefixMessage(p, "Is Flying: &4" + flying);
				}

				// The lookup runs on each info request; the balance is fetched by player name.
				if (setupEconomy()) {

					double money = econ.getBalance(playertarget.getName());

					AdminToolkitChat.sendnoprefixMessage(p, "Money: &a" + money);

				}

				if (!setupEconomy()) {
					AdminToolkitChat.sendnoprefixMessage(p, "&4Unavaliable,requires Vault");
				}

			} else if (args.length == 2 && args[0].equalsIgnoreCase("ec")
					&& p.hasPermission("toolkit.ec")) {

				// The else-if chain means at most one of info, ec, inv or find runs per call.
				Inventory enderchest = playertarget.getEnderChest();

				AdminToolkitChat.sendMessage(p, "You have opened &a" + playertarget.getName()
						+ "'s &8ender chest");

				p.openInventory(enderchest);

			} else if (args.length == 2 && args[0].equalsIgnoreCase("inv")
					&& p.hasPermission("toolkit.inv")) {

				Inventory playerinventory = playertarget.getInventory();

				AdminToolkitChat.sendMessage(p, "You have opened &a" + playertarget.getName()
						+ "'s &8inventory");

				p.openInventory(playerinventory);

			} else if (args.length == 2 && args[0].equalsIgnoreCase("find")
					&& p.hasPermission("toolkit.find")) {

				p.setCompassTarget(playertarget.getLocation());

				AdminToolkitChat.sendMessage(p, "Your compass has been set to&a "
						+ playertarget.getName() + "'s &8 location.");

			}

			// args[1] is a numeric item id and args[2] the player name, unlike the other
			// subcommands.
			if (args.length == 3 && args[0].equalsIgnoreCase("itemsearch")
					&& p.hasPermission("toolkit.itemsearch")) {

				Player targetplayer = p.getServer().getPlayer(args[2]);

				if (targetplayer == null) {
					AdminToolkitChat.sendMessage(p,
							"That player is not online at the moment.");
					return false;
				}

				Inventory inv = targetplayer.getInventory();

				int item;

				try {
					item = Integer.parseInt(args[1]);
				} catch (NumberFormatException e) {
					AdminToolkitChat.sendMessage(p, "That is not a valid item id.");
					return false;
				}

				// Matches any stack of that type id, whatever its amount.
				if (inv.contains(item)) {

					AdminToolkitChat.sendMessage(p, "That item has been found in their inventory.");

				} else if (!inv.contains(item)) {

					AdminToolkitChat.sendMessage(p,
							"That item couldn't be found in the players inventory.");

				}

			}

			if (args.length == 1 && args[0].equalsIgnoreCase("wb")
					&& p.hasPermission("toolkit.wb")) {

				AdminToolkitChat.sendMessage(p, "Workbench &aopened");

				// Passing true opens the crafting view even with no workbench block at that
				// location.
				p.openWorkbench(p.getLocation(), true);

			}

			if (args.length == 1 && args[0].equalsIgnoreCase("shutdown")
					&& p.hasPermission("toolkit.shutdown")) {

				// Stops the whole server, not just this plugin.
				Bukkit.shutdown();
			}

		}

		// Returning true keeps Bukkit from printing usage text for every path that reaches here.
		return true;
	}
}
