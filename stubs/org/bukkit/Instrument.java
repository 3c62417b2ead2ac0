// Stand-in for the Bukkit API: note-block instruments (named in XSeries' signatures).
package org.bukkit;

public enum Instrument {
    PIANO, BASS_DRUM, SNARE_DRUM, STICKS, BASS_GUITAR
}
