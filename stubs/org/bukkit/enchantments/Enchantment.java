// Stand-in for the Bukkit API: enchantments, looked up by their Bukkit names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<String, Enchantment>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_FIRE = new Enchantment("PROTECTION_FIRE");
    public static final Enchantment PROTECTION_FALL = new Enchantment("PROTECTION_FALL");
    public static final Enchantment PROTECTION_PROJECTILE = new Enchantment("PROTECTION_PROJECTILE");
    public static final Enchantment THORNS = new Enchantment("THORNS");
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK");
    public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
    public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE");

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
