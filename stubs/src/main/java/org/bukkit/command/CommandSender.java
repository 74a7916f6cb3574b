package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: whoever types a command, a Player or the server console. */
public interface CommandSender {
	void sendMessage(String message);
}
