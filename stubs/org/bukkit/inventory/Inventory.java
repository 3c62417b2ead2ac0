// Stand-in for the Bukkit API: a fixed number of item slots.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryType type;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryType type, int size, String title) {
        if (size < 0) {
            throw new IllegalArgumentException("Size must be positive");
        }
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryType getType() {
        return type;
    }

    public int getSize() {
        return items.length;
    }

    /** The title given when the inventory was made (shown by views of it). */
    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** A copy of the slots (empty slots are null). */
    public ItemStack[] getContents() {
        return items.clone();
    }

    public void clear() {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
    }
}
