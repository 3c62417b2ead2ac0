// Stand-in for the Bukkit API: enchantments, looked up by their Bukkit names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<String, Enchantment>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    /** The enchantment with that Bukkit name, or null. */
    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }
}
