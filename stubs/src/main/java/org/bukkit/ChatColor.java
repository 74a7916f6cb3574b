package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colours the plug-in uses, written as section-sign codes. */
public enum ChatColor {
	BLUE('9'), GREEN('a'), RED('c'), GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
