package me.obmevik.admintoolkit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * <b>AdminToolkitModule</b>
 * <p/>
 * <i>Admin Toolkit Module for big modules that aren't worth placing in main
 * command handler</i> <p/>
 *
 */
public class ATM {

	/**
	 * Fire, the explosion and potion effects go to the online player found by name. If none is
	 * found, only a notice is sent. punishmsg is returned unchanged either way.
	 */
	public static String Punish(Player p, World world, String name, boolean punishmessage, String punishmsg) {
		Player otherplayer = p.getServer().getPlayer(name);
		if (otherplayer != null && otherplayer.isOnline()) {
			double fireroll = Math.random() * 20;
			int amplifier1 = 4;
			// Durations are in ticks, so 1000 is about 50 seconds at 20 ticks per second.
			// Amplifier 4 means effect level 5.
			int duration = 1000;
			PotionEffect punish1 = new PotionEffect(PotionEffectType.CONFUSION, duration,
					amplifier1);
			PotionEffect punish2 = new PotionEffect(PotionEffectType.HUNGER, duration,
					amplifier1);
			Location plocation = otherplayer.getLocation();
			// fireroll falls in 0 to 20, so about half of calls set 200 fire ticks, roughly
			// ten seconds.
			if (fireroll < 10) {
				otherplayer.setFireTicks(200);
			}
			otherplayer.getWorld().createExplosion(plocation, 1);
			// Punish
			otherplayer.addPotionEffect(punish1);
			otherplayer.addPotionEffect(punish2);
			if (punishmessage) {
				// punishmsg follows the name with no separator, so it needs its own leading space.
				Bukkit.broadcastMessage(ChatColor.RED + name + ChatColor.GRAY + punishmsg);
			}
		} else if (otherplayer == null || !otherplayer.isOnline()) {
			AdminToolkitChat.sendMessage(p, "That player is not online at the moment.");
		}
		return punishmsg;
	}

	public static boolean superpvp(Player p) {

		// 9999999 ticks is about 5.8 days, while the other effects last 1000 ticks, about 50
		// seconds.
		PotionEffect pvp1 = new PotionEffect(PotionEffectType.ABSORPTION, 9999999, 1);
		PotionEffect pvp2 = new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000, 2);
		PotionEffect pvp3 = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 1000, 4);
		PotionEffect pvp4 = new PotionEffect(PotionEffectType.HEALTH_BOOST, 1000, 4);
		PotionEffect pvp5 = new PotionEffect(PotionEffectType.REGENERATION, 1000, 4);
		p.addPotionEffect(pvp1);
		p.addPotionEffect(pvp2);
		p.addPotionEffect(pvp3);
		p.addPotionEffect(pvp4);
		p.addPotionEffect(pvp5);
		return true;
	}

	public static void info(Player p, Player playertarget) {
		// Info on a targeted player.
		String tname = playertarget.getName();
		Boolean flying = playertarget.isFlying();
		ItemStack inhand = playertarget.getItemInHand();
		@SuppressWarnings("deprecation")
		Material inhandmat = inhand.getType();
		double targetx = playertarget.getLocation().getX();
		double targety = playertarget.getLocation().getY();
		double targetz = playertarget.getLocation().getZ();
		// The cast truncates toward zero, so an X of -3.7 shows as -3.
		int tarx = (int) targetx;
		int tary = (int) targety;
		int tarz = (int) targetz;
		AdminToolkitChat.sendMessage(p, "&a" + tname + "&8's Location: ");
		AdminToolkitChat.sendnoprefixMessage(p, "X: &a" + tarx);
		AdminToolkitChat.sendnoprefixMessage(p, "Y: &a" + tary);
		AdminToolkitChat.sendnoprefixMessage(p, "Z: &a" + tarz);
		AdminToolkitChat.sendnoprefixMessage(p, "In hand: &a" + inhandmat);
		if (flying) {
			AdminToolkitChat.sendnoprefixMessage(p, "Is Flying: &a" + flying);
		} else if (!flying) {
			AdminToolkitChat.sendnoprefixMessage(p, "Is Flying: &4" + flying);
		}
	}

}
