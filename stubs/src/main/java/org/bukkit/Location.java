package org.bukkit;

/** Stand-in for Bukkit's Location: a place in a world, with the view's yaw and pitch in degrees. */
public record Location(World world, double x, double y, double z, float yaw, float pitch) {

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
