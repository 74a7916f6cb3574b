/*
 * Bukkit plugin class: onEnable saves the default config, records the plugin version and creates
 * log.txt in the data folder, and onCommand then dispatches the /toolkit subcommands. A subcommand
 * runs only when the label is toolkit, the sender holds toolkit.use and that subcommand's own
 * permission, and the argument count matches what its branch checks. The info subcommand looks up
 * a Vault economy provider through setupEconomy on each call. The log subcommand hands the joined
 * text and the logfile set in onEnable to AdminToolkitRes.logmessage, so onEnable must have run
 * first.
 */
package me.obmevik.admintoolkit;

import java.io.File;
import java.io.IOException;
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
	 * Static and null until setupEconomy finds a registered Economy provider; only the info
	 * subcommand reads it.
	 */
	public static Economy econ = null; //Economy
	/**
	 * Assigned in onEnable; the log subcommand appends entries through it.
	 */
	public File logfile; 

	File configFile;
	FileConfiguration config;

	public static AdminToolkit plugin;
	//Global Objects
	public final Logger logger = Logger.getLogger("Minecraft"); 
	/**
	 * Empty until onEnable copies the plugin description version; bare /toolkit displays it.
	 */
	String version = ""; 

	//Enable + Disable Message
	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + "Has Been Disabled!");
	}

	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + pdfFile.getVersion() + "Has Been Eenabled!");
		saveDefaultConfig();
		version = pdfFile.getVersion();

		// saveDefaultConfig runs first and writes config.yml into the data folder, so that folder
		// exists when log.txt is created here.
		logfile = new File(this.getDataFolder() + File.separator + "log.txt");
		// If createNewFile fails, the stack trace is printed and enabling continues.
		if (!logfile.exists()) {
			try {
				logfile.createNewFile();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	//Economy
	private boolean setupEconomy() {
		// Returns false when Vault is not loaded or no Economy service is registered; true only
		// once econ holds a non-null provider.
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}
	//Grabbing targetted block
	public Block getSelectedBlock(Player p){
		// With a null transparency set, air is the only block looked through, up to 200 blocks
		// away.
		Block b = p.getTargetBlock(null, 200);
		return b;
	}

	//commands
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// The subcommands act on or for the sending player, so the console only gets a reply.
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be run by a player.");
			return true;
		}
		Player p = (Player) sender;
		Player playertarget = null;


		// The subcommand checks below are mostly separate ifs; a different label or a missing
		// toolkit.use permission falls through to return true with no reply.
		if(commandLabel.equalsIgnoreCase("toolkit") && p.hasPermission("toolkit.use")){
			if(args.length == 0){
				p.sendMessage(ChatColor.BLUE + "AdminToolkit");
				p.sendMessage(ChatColor.GREEN + "Version: " + version);
				p.sendMessage(ChatColor.BLUE + "Please visit " + ChatColor.GREEN + "http://plugin-help.example/ for help");
				p.sendMessage(ChatColor.BLUE + "This plugin is currently maintaned and made by" + ChatColor.GREEN + " Sample Maker");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("help") && p.hasPermission("toolkit.help") ) {
				p.sendMessage(ChatColor.RED + "Toolkit Help Coming Soon !");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("reload") && p.hasPermission("toolkit.reload") ) {
				reloadConfig();
				AdminToolkitChat.sendMessage(p,"Config &asucessfully &8reloaded");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("clearchat") && p.hasPermission("toolkit.clearchat")) {

				// Broadcasts 20 blank lines to every player, pushing recent chat out of view.
				for (int l = 20; l > 0 ;l--){

					Bukkit.broadcastMessage(" ");
				}
			}
			if (args.length == 2 && args[0].equalsIgnoreCase("punish") && p.hasPermission("toolkit.punish")) {
				Player otherplayer = p.getServer().getPlayer(args[1]);
				if (otherplayer != null && otherplayer.isOnline() == true){
					// Both values are read from the config on every punish, so a reload takes
					// effect immediately; the broadcast puts punishmsg straight after the name
					// with no space.
					boolean punishmessage = this.getConfig().getBoolean("punishenable");
					String punishmsg = this.getConfig().getString("punishmsg");
					// fireroll is uniform in [0, 20), so fireroll < 10 sets the named player on
					// fire about half the time.
					double fireroll = (Math.random() * 20);
					// 1000 ticks is 50 seconds at 20 ticks per second; amplifier 4 means effect
					// level 5.
					PotionEffect punish1 = new PotionEffect(PotionEffectType.CONFUSION, 1000,4);
					PotionEffect punish2 = new PotionEffect(PotionEffectType.HUNGER, 1000,4);
					// The fire, the power-1 explosion at their location and the potion effects all go
					// to the named player.
					Location plocation = otherplayer.getLocation();
					if(fireroll < 10){
						// 200 ticks is 10 seconds of burning.
						otherplayer.setFireTicks(200);
					}
					otherplayer.getWorld().createExplosion(plocation, 1);
					otherplayer.addPotionEffect(punish1);
					otherplayer.addPotionEffect(punish2);
					if(punishmessage == true) {
						Bukkit.broadcastMessage(ChatColor.RED + args[1]+ ChatColor.GRAY + punishmsg);
					}
				}
				else if (otherplayer == null || !otherplayer.isOnline()) {
					AdminToolkitChat.sendMessage(p,"That player is not online at the moment.");
				}

			}

			if (args.length == 2 && p.hasPermission("toolkit.info") && args[0].equalsIgnoreCase("info")) {
				playertarget = Bukkit.getPlayer(args[1]);
				if (playertarget == null) {
					AdminToolkitChat.sendMessage(p,"That player is not online at the moment.");
					return false;
				}
				Boolean flying = playertarget.isFlying();
				ItemStack inhand = playertarget.getItemInHand();
				Material inhandmat = inhand.getType();
				double targetx = playertarget.getLocation().getX();
				double targety = playertarget.getLocation().getY();
				double targetz = playertarget.getLocation().getZ();
				// The cast truncates toward zero, so x = -12.7 is shown as -12 rather than the
				// block coordinate -13.
				int tarx = (int) targetx;
				int tary = (int) targety;
				int tarz = (int) targetz;

				AdminToolkitChat.sendMessage(p,"&a" + args[1] + "&8's Location: ");
				AdminToolkitChat.sendnoprefixMessage(p,"X: &a" + tarx);
				AdminToolkitChat.sendnoprefixMessage(p,"Y: &a" + tary);
				AdminToolkitChat.sendnoprefixMessage(p,"Z: &a" + tarz);
				AdminToolkitChat.sendnoprefixMessage(p,"In hand: &a" + inhandmat);

				if(flying){
					AdminToolkitChat.sendnoprefixMessage(p,"Is Flying: &a" + flying);

				}
				else if(!flying){
					AdminToolkitChat.sendnoprefixMessage(p,"Is Flying: &4" + flying);

				}
				// The Vault lookup is redone on every info call, so a provider registered later is
				// still picked up.
				if (setupEconomy()) {
					// The balance is looked up by the target's name string.
					double money = econ.getBalance(playertarget.getName());
					AdminToolkitChat.sendnoprefixMessage(p,"Money: &a" + money);
				}
				if (!setupEconomy()) {
					AdminToolkitChat.sendnoprefixMessage(p,"Money: &4Unavaliable, requires Vault");

				}
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("ec")&& p.hasPermission("toolkit.ec") ) {
				playertarget = Bukkit.getPlayer(args[1]);
				if (playertarget == null) {
					AdminToolkitChat.sendMessage(p,"That player is not online at the moment.");
					return false;
				}
				Inventory enderchest = playertarget.getEnderChest();
				AdminToolkitChat.sendMessage(p,"You have opened &a" + playertarget.getName() + "'s &8ender chest");
				// The sender views the target's own ender chest inventory, so items moved there
				// change the target's chest.
				p.openInventory(enderchest);
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("inv")&& p.hasPermission("toolkit.inv")) {

				playertarget = Bukkit.getPlayer(args[1]);
				if (playertarget == null) {
					AdminToolkitChat.sendMessage(p,"That player is not online at the moment.");
					return false;
				}
				Inventory playerinventory = playertarget.getInventory();
				AdminToolkitChat.sendMessage(p,"You have opened &a" + playertarget.getName() + "'s &8inventory");
				p.openInventory(playerinventory);
			}

			else if (args.length == 2 && args[0].equalsIgnoreCase("find")&& p.hasPermission("toolkit.find") ) {
				playertarget = Bukkit.getPlayer(args[1]);
				if (playertarget == null) {
					AdminToolkitChat.sendMessage(p,"That player is not online at the moment.");
					return false;
				}
				// The compass points at the location captured now; it does not follow the target
				// afterwards.
				p.setCompassTarget(playertarget.getLocation());
				AdminToolkitChat.sendMessage(p,"Your compass has been set to&a " + playertarget.getName() + "'s &8 location.");	

			}
			// The argument order is itemsearch <id> <player>: the id is args[1] and the player
			// name is args[2].
			if (args.length == 3 && args[0].equalsIgnoreCase("itemsearch") && p.hasPermission("toolkit.itemsearch")) {
				Player targetplayer = p.getServer().getPlayer(args[2]);
				if (targetplayer == null) {
					AdminToolkitChat.sendMessage(p,"That player is not online at the moment.");
					return false;
				}
				Inventory inv = targetplayer.getInventory();
				// args[1] must be a whole-number item id; other text gets a reply.
				int item;
				try {
					item = Integer.parseInt(args[1]);
				}
				catch (NumberFormatException e) {
					AdminToolkitChat.sendMessage(p,"That is not a valid item id.");
					return false;
				}
				// contains(int) matches by numeric item id; for example, "/toolkit itemsearch 1
				// Steve" reports whether Steve carries any item with id 1.
				if (inv.contains(item)) {
					AdminToolkitChat.sendMessage(p,"That item has been found in their inventory.");}
				else if(!inv.contains(item)){
					AdminToolkitChat.sendMessage(p,"That item couldn't be found in the players inventory.");
				}

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("wb") && p.hasPermission("toolkit.wb")) {
				AdminToolkitChat.sendMessage(p,"Workbench &aopened");
				p.openWorkbench(p.getLocation(), true);
			}
			if (args.length == 1 && args[0].equalsIgnoreCase("superpvp") && p.hasPermission("toolkit.superpvp")) {
				// Absorption lasts 9999999 ticks at amplifier 1 (level 2); the other four effects
				// last 1000 ticks.
				PotionEffect pvp1 = new PotionEffect(PotionEffectType.ABSORPTION, 9999999, 1);
				PotionEffect pvp2 = new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000, 2);
				PotionEffect pvp3 = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 1000,4);
				PotionEffect pvp4 = new PotionEffect(PotionEffectType.HEALTH_BOOST, 1000,4);
				PotionEffect pvp5 = new PotionEffect(PotionEffectType.REGENERATION, 1000,4);
				p.addPotionEffect(pvp1);
				p.addPotionEffect(pvp2);
				p.addPotionEffect(pvp3);
				p.addPotionEffect(pvp4);
				p.addPotionEffect(pvp5);
			}
			if (args.length == 1 && args[0].equalsIgnoreCase("shutdown") && p.hasPermission("toolkit.shutdown")) {
				// Stops the whole server, not just the plugin.
				Bukkit.shutdown();
			}
			// log needs at least one word after it; args[1..] are joined with single spaces, so
			// "log hello world" stores "hello world".
			if (args.length > 1 && args[0].equalsIgnoreCase("log") && p.hasPermission("toolkit.staff")) {
				StringBuilder b = new StringBuilder();
				for (int d = 1; d < args.length; d++){
					if (d!= 1){
						b.append(" ");
					}
					b.append(args[d]);
				}
				String logmsg = b.toString();
				try {
					// An IOException is only printed, and the sender gets no reply.
					AdminToolkitRes.logmessage(p, logmsg, logfile);
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}


}
