// Stand-in for the Bukkit API: note-block instruments (named in XSeries' signatures).
package org.bukkit;

public enum Instrument {
}
