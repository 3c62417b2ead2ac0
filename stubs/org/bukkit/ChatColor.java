// Stand-in for the Bukkit API: chat colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    DARK_RED('4'), GREEN('a'), RED('c'), YELLOW('e');

    private static final Pattern CODES = Pattern.compile("(?i)\u00a7[0-9A-FK-ORX]");
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** The text with every § colour/format code removed (null stays null). */
    public static String stripColor(String text) {
        return text == null ? null : CODES.matcher(text).replaceAll("");
    }
}
