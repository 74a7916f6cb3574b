/*
 * Appends one line, "name (MM/dd/yyyy HH:mm:ss): message", to the given log file and then confirms
 * to the player. Nothing happens unless the file is an existing, writable regular file.
 */
package me.obmevik.admintoolkit;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AdminToolkitRes extends JavaPlugin{
	static int amount = -1;

	public static void logmessage(Player p, String logmsg, File logfile) throws IOException{



		if (logfile.canWrite() && logfile.isFile()) {
			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			Date date = new Date();
			System.out.println();
			// Append mode keeps earlier entries.
			PrintWriter out = new PrintWriter(new FileWriter(logfile, true));
			out.println(p.getName() + " (" + dateFormat.format(date) + "): "+ logmsg);
			out.close();
			AdminToolkitChat.sendMessage(p,"&aSuccessfully logged!");
		}
	}
}
