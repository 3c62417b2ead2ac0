// Stand-in for the Bukkit API: a player's inventory (36 storage slots, 4 armour slots, off hand).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private static final int BOOTS = 36;
    private static final int LEGGINGS = 37;
    private static final int CHESTPLATE = 38;
    private static final int HELMET = 39;

    public PlayerInventory() {
        super(InventoryType.PLAYER, 41, "Player");
    }

    /** Sets boots, leggings, chestplate, helmet in that order; null empties all four. */
    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) {
            setItem(BOOTS + i, items != null && i < items.length ? items[i] : null);
        }
    }

    public ItemStack getHelmet() {
        return getItem(HELMET);
    }

    public void setHelmet(ItemStack item) {
        setItem(HELMET, item);
    }

    public void setChestplate(ItemStack item) {
        setItem(CHESTPLATE, item);
    }

    public void setLeggings(ItemStack item) {
        setItem(LEGGINGS, item);
    }

    public void setBoots(ItemStack item) {
        setItem(BOOTS, item);
    }
}
