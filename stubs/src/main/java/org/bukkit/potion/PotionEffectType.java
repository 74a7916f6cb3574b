package org.bukkit.potion;

/** Stand-in for Bukkit's PotionEffectType: the effects the plug-in gives. */
public enum PotionEffectType {
	ABSORPTION, CONFUSION, DAMAGE_RESISTANCE, FIRE_RESISTANCE, HEALTH_BOOST, HUNGER, REGENERATION
}
