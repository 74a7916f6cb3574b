package org.bukkit.potion;

/** Stand-in for a Bukkit potion effect: type, duration in ticks and amplifier. */
public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
}
