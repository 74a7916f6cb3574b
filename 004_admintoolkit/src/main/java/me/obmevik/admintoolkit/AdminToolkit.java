/*
 * Bukkit plugin that answers the /toolkit command for players holding toolkit.use, branching first
 * on how many arguments were given and then on the first argument. Zero arguments print the
 * version stored by onEnable, and one argument runs actions on or for the sender such as reload,
 * workbench, chat clearing, potion buffs and shutdown. Two arguments resolve an online target by
 * name and open, report on or punish that player, and three arguments search a named player's
 * inventory for a numeric item id. The economy field is filled lazily by setupEconomy, which only
 * the info subcommand calls.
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
	 * Shared Vault economy provider; it stays null until setupEconomy finds a registered provider,
	 * and each successful call overwrites it.
	 */
	public static Economy econ = null;
	File configFile;
	FileConfiguration config;
	public static AdminToolkit plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Filled from the plugin description in onEnable so the zero-argument reply can show it; it is
	 * empty until then.
	 */
	String version = "";

	public void onDisable() { // Runs once on server shutdown / when plugin is disabled.
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "Has Been Disabled!");
	}

	public void onEnable() { // Runs once on server startup / when plugin is enabled.
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + pdfFile.getVersion()
				+ "Has Been Eenabled!");
		// Copies the jar's default config.yml into the data folder only when no file exists there,
		// leaving an edited config untouched.
		saveDefaultConfig();
		version = pdfFile.getVersion();

	}

	/**
	 * Returns true only when the Vault plugin is loaded and an Economy service provider is
	 * registered; each call repeats the lookup and refreshes econ.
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

	public Block getSelectedBlock(Player p) {
		// A null transparent set lets the ray pass through air only, and the search reaches at
		// most 200 blocks.
		Block b = p.getTargetBlock(null, 200);
		return b;
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String args[]) {
		// The subcommands act on or for the sending player, so the console only gets a reply.
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be run by a player.");
			return true;
		}
		Player p = (Player) sender;
		Player playertarget = null;
		// Other labels, or senders lacking toolkit.use, fall through to the final return with no
		// reply.
		if (commandLabel.equalsIgnoreCase("toolkit")
				&& p.hasPermission("toolkit.use")) {
			// The argument count picks the branch; counts above three match no case and do
			// nothing.
			switch (args.length) {
			case 0:
				p.sendMessage(ChatColor.BLUE + "AdminToolkit");
				p.sendMessage(ChatColor.GREEN + "Version: " + version);
				p.sendMessage(ChatColor.BLUE
						+ "Please visit "
						+ ChatColor.GREEN
						+ "http://admintoolkit.example/ for help");
				p.sendMessage(ChatColor.BLUE
						+ "This plugin is currently maintaned and made by"
						+ ChatColor.GREEN + "ExampleAuthor");
				break;
			case 1: // Case 1 is for single argumented commands !
				// The string switch is case-sensitive, so "Reload" matches no case.
				switch (args[0]) {

				case "reload":
					if(p.hasPermission("toolkit.reload")){
						reloadConfig();
						AdminToolkitChat.sendMessage(p, "Config &asucessfully &8reloaded");
					}else{
						break;
					}
				break;
					
				case "wb":
					AdminToolkitChat.sendMessage(p, "Workbench &aopened");
					// The true flag forces the workbench to open even though no crafting table
					// stands at the player's location.
					p.openWorkbench(p.getLocation(), true);
					break;

				case "clearchat":
					if(p.hasPermission("toolkit.clearchat")){
						// Broadcasts 20 blank lines to every online player, counting l down from
						// 20 to 1.
						int l = 20;
						do {
							Bukkit.broadcastMessage(" ");
							l--;
						} while (l > 0);
						break;
					}else{
						break;
					}
	
				case "help":
					if(p.hasPermission("toolkit.help")){
						p.sendMessage(ChatColor.RED
								+ "Toolkit Help Coming Soon !");
					}else{
						break;
					}
					break;

				case "superpvp":
					// Durations are in ticks at 20 per second, so 1000 is 50 seconds and 9999999
					// is about 5.8 days; amplifier n gives effect level n+1.
					PotionEffect pvp1 = new PotionEffect(
							PotionEffectType.ABSORPTION, 9999999, 1);
					PotionEffect pvp2 = new PotionEffect(
							PotionEffectType.DAMAGE_RESISTANCE, 1000, 2);
					PotionEffect pvp3 = new PotionEffect(
							PotionEffectType.FIRE_RESISTANCE, 1000, 4);
					PotionEffect pvp4 = new PotionEffect(
							PotionEffectType.HEALTH_BOOST, 1000, 4);
					PotionEffect pvp5 = new PotionEffect(
							PotionEffectType.REGENERATION, 1000, 4);
					p.addPotionEffect(pvp1);
					p.addPotionEffect(pvp2);
					p.addPotionEffect(pvp3);
					p.addPotionEffect(pvp4);
					p.addPotionEffect(pvp5);
					break;

				case "shutdown":
					if (p.hasPermission("toolkit.shutdown")) {
						Bukkit.shutdown();
					}
					break;

				}
				break;
			case 2:
				// The target is looked up once for every two-argument subcommand, and a null
				// result stops here before any case runs, so the cases below use playertarget
				// without a null check.
				if (args[1] != null) {
					try {
						playertarget = p.getServer().getPlayer(args[1]);
					} catch (Exception e) {
						AdminToolkitChat.sendMessage(p, "Invalid Player");
					}
				}
				if (playertarget == null) {
					AdminToolkitChat.sendMessage(p, "That player is not online at the moment.");
					break;
				}
				switch (args[0]) {
				
				case "find":
					playertarget = Bukkit.getPlayer(args[1]);
					// Only the compass direction is set, using the target's location at this
					// moment; later movement is not followed.
					p.setCompassTarget(playertarget.getLocation());
					AdminToolkitChat.sendMessage(p, "Your compass has been set to&a " + playertarget.getName() + "'s &8 location.");
					break;
				
				case "ec":
					Inventory enderchest = playertarget.getEnderChest();
					AdminToolkitChat
							.sendMessage(p, "You have opened &a" + playertarget.getName() + "'s &8ender chest");
					p.openInventory(enderchest);
					break;

				case "inv":
					Inventory playerinventory = playertarget.getInventory();
					AdminToolkitChat
							.sendMessage(p, "You have opened &a" + playertarget.getName() + "'s &8inventory");
					p.openInventory(playerinventory);
					break;

				case "info":
					if(p.hasPermission("toolkit.info")){
					Boolean flying = playertarget.isFlying();

					//Getting the items in the targets' hand
					ItemStack inhand = playertarget.getItemInHand();
					Material inhandmat = inhand.getType();
					// Getting the players' co-ordinates as double.
					double targetx = playertarget.getLocation().getX();
					double targety = playertarget.getLocation().getY();
					double targetz = playertarget.getLocation().getZ();

					// Converting the players' co-ordinates from double to an integer
					int tarx = (int) targetx;
					int tary = (int) targety;
					int tarz = (int) targetz;

					// Sending all the player's co-ordinates and the player's name to
					// the player using the command.
					AdminToolkitChat.sendMessage(p, "&a" + args[1] + "&8's Location: ");
					AdminToolkitChat.sendnoprefixMessage(p, "X: &a" + tarx);
					AdminToolkitChat.sendnoprefixMessage(p, "Y: &a" + tary);
					AdminToolkitChat.sendnoprefixMessage(p, "Z: &a" + tarz);

					AdminToolkitChat.sendnoprefixMessage(p, "In hand: &a" + inhandmat);

					// Green when flying and dark red when not.
					if (flying == true) {
						AdminToolkitChat.sendnoprefixMessage(p, "Is Flying: &a" + flying);
					} else {
						if (flying == false) {
							AdminToolkitChat.sendnoprefixMessage(p, "Is Flying: &4" + flying);
						}
					}
					// The balance is looked up by the target's name; when Vault or a provider is
					// missing, the next check prints an unavailable note instead.
					if (setupEconomy()) {

						double money = econ.getBalance(playertarget.getName());
						AdminToolkitChat.sendnoprefixMessage(p, "Money: &a" + money);
					}
					if (!setupEconomy()) {
						AdminToolkitChat
								.sendnoprefixMessage(p, "Money: &4Unavaliable, requires Vault");
					}
					break;
					}else{
						break;
					}

				case "punish":
					if(p.hasPermission("toolkit.punish")){
						Player otherplayer = null;
					try {
						otherplayer = p.getServer().getPlayer(args[1]);
					} catch (Exception e) {

					}
					// The name is resolved again here, and the player must also be online before
					// any effect is applied.
					if (otherplayer == null || !otherplayer.isOnline()) {
						AdminToolkitChat.sendMessage(p, "That player is not online at the moment.");
					} else {
						boolean punishmessage = getConfig().getBoolean("punishenable");
						String punishmsg = getConfig().getString("punishmsg");
						// fireroll is uniform over 0 to 20, so the below-10 test sets the target
						// on fire for 200 ticks (10 seconds) about half the time.
						double fireroll = Math.random() * 20;
						PotionEffect punish1 = new PotionEffect(
								PotionEffectType.CONFUSION, 1000, 4);
						PotionEffect punish2 = new PotionEffect(
								PotionEffectType.HUNGER, 1000, 4);
						Location plocation = otherplayer.getLocation();
						if (fireroll < 10)
							otherplayer.setFireTicks(200);
						// Power 1 gives a small explosion centred on the target's location.
						otherplayer.getWorld().createExplosion(plocation, 1F);
						otherplayer.addPotionEffect(punish1);
						otherplayer.addPotionEffect(punish2);
						// When punishenable is true, broadcasts the typed name in red followed by
						// punishmsg in gray, e.g. Steve and " was punished" reads "Steve was
						// punished".
						if (punishmessage == true) {
							Bukkit.broadcastMessage(ChatColor.RED + args[1]
									+ ChatColor.GRAY + punishmsg);
						}
						break;
					}
				}else{
					break;
				}
					
				}
				break;

			case 3:
				// Expects the subcommand, a numeric item id, then a player name, e.g. /toolkit
				// itemsearch 1 Name.
				switch (args[0]) {
				case "itemsearch":
					Player targetplayer = p.getServer().getPlayer(args[2]);
					if (targetplayer == null) {
						AdminToolkitChat.sendMessage(p, "That player is not online at the moment.");
						break;
					}
					Inventory inv = targetplayer.getInventory();
					int item;
					try {
						// A non-numeric id such as "abc" reports an error and stops without
						// searching.
						item = Integer.parseInt(args[1]);
					} catch (NumberFormatException e) {
						AdminToolkitChat.sendMessage(p, "That is not a valid item id.");
						break;
					}
					// The int overload of contains matches by item type id and is true if any slot
					// holds that id.
					if (inv.contains(item)) {
						AdminToolkitChat.sendMessage(p, "That item has been found in their inventory.");
					} else {
						if (!inv.contains(item)) {
							AdminToolkitChat.sendMessage(p, "That item couldn't be found in the players inventory.");
						}
					}
					break;
				}
					
			}
		}
		// Always returns true so Bukkit never prints the command's usage text, even for unmatched
		// labels or arguments.
		return true;
	}

}
