// Stand-in for the Bukkit API: a stack of items (type, amount, durability, meta).
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short damage) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    /** A copy of this item's meta (a fresh one if it has none); null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        if (meta != null) {
            return meta.clone();
        }
        return type == Material.FIREWORK_ROCKET ? new FireworkMeta() : new ItemMeta();
    }

    /** Stores a copy of the given meta (null removes it). */
    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Adds the enchantment to this item's meta, at any level. */
    public void addUnsafeEnchantment(Enchantment ench, int level) {
        if (meta == null) {
            meta = getItemMeta();
        }
        meta.addEnchant(ench, level, true);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(type.name()).append(" x ").append(amount);
        if (meta != null && meta.getDisplayName() != null) {
            s.append(" \"").append(meta.getDisplayName()).append('"');
        }
        if (meta != null) {
            for (Map.Entry<Enchantment, Integer> e : meta.getEnchants().entrySet()) {
                s.append(' ').append(e.getKey().getName()).append(':').append(e.getValue());
            }
        }
        return s.toString();
    }
}
