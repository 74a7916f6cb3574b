/*
 * Explosions are only recorded and printed here, whereas Bukkit's createExplosion damages nearby
 * blocks and entities.
 */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/** Stand-in for a Bukkit world: blocks held in memory (air where none is set), explosions recorded. */
public class World {
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	public final List<Explosion> explosions = new ArrayList<>();
	private final PrintStream out;

	public record Explosion(Location location, float power) {
	}

	public World(PrintStream out) {
		this.out = out;
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(List.of(x, y, z), type);
	}

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public void createExplosion(Location location, float power) {
		explosions.add(new Explosion(location, power));
		out.println("explosion at " + location + " power " + power);
	}
}
