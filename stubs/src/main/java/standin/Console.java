package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in game server's console: loads the plug-in jar given as argument into a server in the
 * working folder, then reads lines from standard input, each a plain stand-in for what players
 * and the world give the real server, until "stop" or the end of input.
 */
public class Console {

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Server server = new Server(new File("."), out);
		JavaPlugin plugin = server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
				Console.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!server.stopped && (line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				run(server, plugin, line.trim());
			} catch (Exception e) {
				out.println("Cannot do \"" + line + "\": " + e);
			}
		}
		server.shutdown();
	}

	private static void run(Server server, JavaPlugin plugin, String line) throws Exception {
		String[] w = line.split(" +");
		switch (w[0]) {
		case "":
			break;
		case "join": // join NAME X Y Z [YAW PITCH]
			float yaw = w.length > 6 ? Float.parseFloat(w[5]) : 0;
			float pitch = w.length > 6 ? Float.parseFloat(w[6]) : 0;
			server.join(w[1], new Location(server.world, Double.parseDouble(w[2]), Double.parseDouble(w[3]),
					Double.parseDouble(w[4]), yaw, pitch));
			break;
		case "perm": // perm NAME NODE…
			player(server, w[1]).permissions.addAll(Arrays.asList(w).subList(2, w.length));
			break;
		case "give": // give NAME MATERIAL [ender]
			Player player = player(server, w[1]);
			(w.length > 3 && w[3].equals("ender") ? player.getEnderChest() : player.getInventory())
					.addItem(new ItemStack(Material.valueOf(w[2].toUpperCase())));
			break;
		case "fly": // fly NAME
			player(server, w[1]).flying = true;
			break;
		case "block": // block X Y Z MATERIAL
			server.world.setType(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
					Material.valueOf(w[4].toUpperCase()));
			break;
		case "money": // money NAME AMOUNT
			server.setBalance(w[1], Double.parseDouble(w[2]));
			break;
		case "target": // target NAME: what another plug-in gets from the public getSelectedBlock(Player)
			Block block = (Block) plugin.getClass().getMethod("getSelectedBlock", Player.class).invoke(plugin,
					player(server, w[1]));
			server.out.println(w[1] + " targets " + block.getType() + " at " + block.getLocation());
			break;
		default: // NAME /command ARGS…, or /command ARGS… typed at the console
			if (w[0].startsWith("/")) {
				server.dispatch(server.console, line);
			} else if (w.length > 1 && w[1].startsWith("/")) {
				server.dispatch(player(server, w[0]), line.substring(line.indexOf('/')));
			} else {
				server.out.println("Unknown line: " + line);
			}
		}
	}

	private static Player player(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}
}
