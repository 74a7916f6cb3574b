package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for a Bukkit block: one place of a world, its material read from the world. */
public record Block(World world, int x, int y, int z) {

	public Location getLocation() {
		return new Location(world, x, y, z, 0, 0);
	}

	public Material getType() {
		return world.getType(x, y, z);
	}
}
