package org.bukkit;

/** Stand-in for Bukkit's Material: a few materials with their real numeric item ids. */
public enum Material {
	AIR(0), STONE(1), DIRT(3), COBBLESTONE(4), DIAMOND(264), DIAMOND_SWORD(276), COMPASS(345);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
