// Stand-in for the Bukkit API: what a player has on screen (a top inventory over their own).
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;
    private final Inventory top;
    private final String title;

    public InventoryView(Player player, Inventory top, String title) {
        this.player = player;
        this.top = top;
        this.title = title;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }

    public void close() {
        player.closeInventory();
    }
}
