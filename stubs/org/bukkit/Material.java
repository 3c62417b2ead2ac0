// Stand-in for the Bukkit API: the materials FightClub's configs and code use (and XSeries resolves).
package org.bukkit;

public enum Material {
    AIR, BEDROCK, STONE, OAK_WALL_SIGN,
    LIME_STAINED_GLASS, YELLOW_STAINED_GLASS, RED_STAINED_GLASS, BLUE_STAINED_GLASS,
    CYAN_STAINED_GLASS, PURPLE_STAINED_GLASS,
    YELLOW_TERRACOTTA, ORANGE_TERRACOTTA, BLACK_TERRACOTTA,
    PAPER, RED_BED, APPLE, CLOCK, GLASS_BOTTLE, POTION, EXPERIENCE_BOTTLE, ARROW, BOOK, BLUE_DYE,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, IRON_SWORD,
    COOKED_BEEF, GOLDEN_APPLE, FIREWORK_ROCKET;

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        if (name == null) {
            return null;
        }
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
