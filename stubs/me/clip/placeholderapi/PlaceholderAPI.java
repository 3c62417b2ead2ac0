// Stand-in for the PlaceholderAPI plug-in: fills the placeholders it knows in a text.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    /** The text with %player_name% replaced by the player's name. */
    public static String setPlaceholders(Player player, String text) {
        if (text == null || player == null) {
            return text;
        }
        return text.replace("%player_name%", player.getName());
    }
}
