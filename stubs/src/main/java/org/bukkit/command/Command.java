package org.bukkit.command;

/** Stand-in for a Bukkit command: the plug-in command that a player's line names. */
public class Command {
	public final String name;

	public Command(String name) {
		this.name = name;
	}
}
