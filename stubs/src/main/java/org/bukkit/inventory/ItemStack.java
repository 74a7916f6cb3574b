package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for a Bukkit item stack: one item of a material. */
public record ItemStack(Material type) {

	public Material getType() {
		return type;
	}
}
