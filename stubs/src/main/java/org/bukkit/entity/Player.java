package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * Stand-in for an online Bukkit player: what is done to the player (messages, effects, fire,
 * compass, opened inventories and workbench) is recorded here and printed by the server.
 */
public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final Location location;
	private final Inventory inventory;
	private final Inventory enderChest;
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();
	public final List<PotionEffect> effects = new ArrayList<>();
	public boolean flying;
	public int fireTicks;
	public Location compassTarget;
	public Inventory opened;
	public Location workbench;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
		inventory = new Inventory(name + "'s inventory", 36);
		enderChest = new Inventory(name + "'s ender chest", 27);
	}

	public Server getServer() {
		return server;
	}

	public World getWorld() {
		return location.world();
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	public boolean isFlying() {
		return flying;
	}

	public boolean hasPermission(String node) {
		// Only a node added exactly counts here; Bukkit also grants nodes through operator status
		// and plugin.yml defaults.
		return permissions.contains(node);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	/** The held slot is the first one; AIR when it is empty. */
	public ItemStack getItemInHand() {
		// Slot 0 always stands for the hand here; Bukkit returns the item in the selected hotbar
		// slot.
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	/** Walks along the view through air (the only see-through material here) up to maxDistance blocks. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		// The transparent set is ignored and only AIR is seen through; Bukkit treats every
		// material in that set as see-through.
		double yaw = Math.toRadians(location.yaw());
		double pitch = Math.toRadians(location.pitch());
		double dx = -Math.sin(yaw) * Math.cos(pitch);
		double dy = -Math.sin(pitch);
		double dz = Math.cos(yaw) * Math.cos(pitch);
		Block block = null;
		for (double d = 0; d <= maxDistance; d += 0.05) {
			block = getWorld().getBlockAt((int) Math.floor(location.x() + dx * d),
					(int) Math.floor(location.y() + dy * d), (int) Math.floor(location.z() + dz * d));
			if (block.getType() != Material.AIR) {
				break;
			}
		}
		return block;
	}

	public void sendMessage(String message) {
		messages.add(message);
		print("< " + message);
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
		print("gets " + effect);
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		print("burns for " + ticks + " ticks");
	}

	public void setCompassTarget(Location target) {
		compassTarget = target;
		print("compass points at " + target);
	}

	public void openInventory(Inventory opened) {
		this.opened = opened;
		print("opens " + opened);
	}

	public void openWorkbench(Location at, boolean force) {
		workbench = at;
		print("opens a workbench");
	}

	private void print(String text) {
		server.out.println(name + " " + text);
	}
}
