// Stand-in for the Vault API: the economy service FightClub pays coins through.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Declares only depositPlayer; Vault's Economy also has balance, withdraw and account methods.
 */
public interface Economy {
    EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
