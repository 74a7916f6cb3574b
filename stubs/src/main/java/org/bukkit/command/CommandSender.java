package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: whoever types a command (here always a Player). */
public interface CommandSender {
}
