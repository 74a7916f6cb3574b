/*
 * Sends chat to a player after turning each & into the section sign that Bukkit reads as a color
 * code. Messages start either with the bracketed plugin prefix or with a plain &8 dark-gray code.
 */
package me.obmevik.admintoolkit;

import org.bukkit.entity.Player;

public class AdminToolkitChat {

	private static String prefix = "&8[&6AdminToolkit&8] ";

	public static void sendMessage(Player p, String msg) {

		String finalmsg = parseChatColors(prefix + msg);
		p.sendMessage(finalmsg);

	}

	public static String parseChatColors(String m) {

		return m.replaceAll("&", "\u00a7");

	}

	public static void sendnoprefixMessage(Player p, String msg) {

		String finalmsg = parseChatColors("&8" + msg);
		p.sendMessage(finalmsg);

	}

}
