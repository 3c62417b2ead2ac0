// Stand-in for the Bukkit API: an RGB colour.
package org.bukkit;

public final class Color {
    public static final Color WHITE = new Color(0xFFFFFF);
    public static final Color YELLOW = new Color(0xFFFF00);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }
}
