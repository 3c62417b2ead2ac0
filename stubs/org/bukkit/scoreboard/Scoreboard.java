// Stand-in for the Bukkit API: objectives, their scores and the slots they are shown in.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();

    public Objective registerNewObjective(String name, String criteria) {
        return registerNewObjective(name, criteria, name);
    }

    /**
     * Criteria is only checked for null and never stored, unlike Bukkit, which keeps it.
     */
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        if (name == null || criteria == null || displayName == null) {
            throw new IllegalArgumentException("Name, criteria and display name cannot be null");
        }
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(this, displayName);
        objectives.put(name, objective);
        return objective;
    }

    /** The objective shown in that slot, or null. */
    public Objective getObjective(DisplaySlot slot) {
        // Bukkit rejects a null slot, but here null matches the first objective that is shown in
        // no slot.
        for (Objective o : objectives.values()) {
            if (o.getDisplaySlot() == slot) {
                return o;
            }
        }
        return null;
    }

    public void clearSlot(DisplaySlot slot) {
        Objective o = getObjective(slot);
        if (o != null) {
            o.setDisplaySlot(null);
        }
    }

    /** Every entry that has a score in some objective. */
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<String>();
        for (Objective o : objectives.values()) {
            entries.addAll(o.scores().keySet());
        }
        return entries;
    }

    public void resetScores(String entry) {
        for (Objective o : objectives.values()) {
            o.scores().remove(entry);
        }
    }
}
