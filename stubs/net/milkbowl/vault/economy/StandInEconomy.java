// Stand-in for a Vault economy provider: keeps each player's balance by UUID.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class StandInEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

    @Override
    public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        if (amount < 0) {
            return new EconomyResponse(0, getBalance(player), EconomyResponse.ResponseType.FAILURE,
                    "Cannot deposit negative funds");
        }
        double balance = getBalance(player) + amount;
        balances.put(player.getUniqueId(), balance);
        return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.SUCCESS, null);
    }

    public synchronized double getBalance(OfflinePlayer player) {
        Double balance = balances.get(player.getUniqueId());
        return balance == null ? 0 : balance;
    }
}
