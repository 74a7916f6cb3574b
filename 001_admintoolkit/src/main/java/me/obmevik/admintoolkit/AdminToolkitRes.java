/*
 * Static helpers for the main plugin. One appends a timestamped line for a player to the log file
 * and confirms it to them, and the other reads staff.yml into a list of names, one per line.
 */
package me.obmevik.admintoolkit;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * <b>AdminToolkitRes</b>
 * <p/>
 * <i>Admin Toolkit Resources for big functions</i>
 * <p/>
 */

public class AdminToolkitRes extends JavaPlugin {
	/**
	 * Increased once for every line read, summed over all getstaff calls and never reset.
	 */
	static int amount = -1;

	public static void logmessage(Player p, String logmsg, File logfile) throws IOException {

		// If the file is missing or not writable, the method returns without writing or replying.
		if (logfile.canWrite() && logfile.isFile()) {

			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			Date date = new Date();
			// Log message written to file
			System.out.println();
			// The FileWriter is opened in append mode, so earlier log entries are kept.
			PrintWriter out = new PrintWriter(new FileWriter(logfile, true));
			out.println(p.getName() + " (" + dateFormat.format(date) + "): " + logmsg);
			out.close();
			AdminToolkitChat.sendMessage(p, "&aSuccessfully logged!");

		}
	}

	public static List<String> getstaff() {
		List<String> staff = new ArrayList<String>();

		@SuppressWarnings("resource")
		Scanner read;
		try {
			// staff.yml is read again on each call, so edits to it take effect without a reload;
			// if the file is missing, an empty list is returned.
			read = new Scanner(new File(AdminToolkit.plugin.getDataFolder() + File.separator + "staff.yml"));
		} catch (IOException e) {
			e.printStackTrace();
			return staff;
		}

		while (read.hasNextLine()) {
			String staffline = read.nextLine();
			staff.add(staffline);
			amount = amount + 1;
		}
		return staff;
	}
}
