// Stand-in for the Bukkit API: a named set of scores on a scoreboard.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike Bukkit, this stub keeps no objective name or criteria and cannot be unregistered, so no
 * method throws IllegalStateException for that.
 */
public class Objective {
    private final Scoreboard scoreboard;
    private String displayName;
    private DisplaySlot slot;
    private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

    Objective(Scoreboard scoreboard, String displayName) {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        if (displayName == null) {
            throw new IllegalArgumentException("Display name cannot be null");
        }
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return slot;
    }

    /** Shows this objective in the slot, taking it from whichever objective had it. */
    public void setDisplaySlot(DisplaySlot slot) {
        if (slot != null) {
            Objective old = scoreboard.getObjective(slot);
            if (old != null) {
                old.slot = null;
            }
        }
        this.slot = slot;
    }

    public Score getScore(String entry) {
        if (entry == null) {
            throw new IllegalArgumentException("Entry cannot be null");
        }
        return new Score(this, entry);
    }

    Map<String, Integer> scores() {
        return scores;
    }
}
