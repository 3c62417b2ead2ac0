// Stand-in for the Bukkit API: an RGB colour.
package org.bukkit;

public final class Color {
    public static final Color WHITE = new Color();
    public static final Color YELLOW = new Color();

    private Color() {
    }
}
