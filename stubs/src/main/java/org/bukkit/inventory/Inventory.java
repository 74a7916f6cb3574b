package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;

/** Stand-in for a Bukkit inventory: a fixed number of slots holding ItemStacks. */
public class Inventory {
	private final String name;
	private final ItemStack[] slots;

	public Inventory(String name, int size) {
		this.name = name;
		slots = new ItemStack[size];
	}

	/** Puts the item in the first empty slot. */
	public void addItem(ItemStack item) {
		slots[Arrays.asList(slots).indexOf(null)] = item;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	/** Whether a slot holds the item with this numeric id. */
	public boolean contains(int id) {
		return Arrays.stream(slots).anyMatch(item -> item != null && item.getType().getId() == id);
	}

	@Override
	public String toString() {
		return name + " " + Arrays.stream(slots).filter(Objects::nonNull).map(ItemStack::getType).toList();
	}
}
