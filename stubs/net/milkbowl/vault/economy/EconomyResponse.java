// Stand-in for the Vault API: the outcome of an economy transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public enum ResponseType {
        SUCCESS, FAILURE
    }

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
    }
}
