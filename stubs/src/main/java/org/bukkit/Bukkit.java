package org.bukkit;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's static entry point: hands every call on to the running stand-in server. */
public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}

	public static void shutdown() {
		server.shutdown();
	}
}
