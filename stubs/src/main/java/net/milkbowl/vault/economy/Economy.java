package net.milkbowl.vault.economy;

/** Stand-in for Vault's Economy service: a player's balance by name. */
public interface Economy {
	double getBalance(String playerName);
}
