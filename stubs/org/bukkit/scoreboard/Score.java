// Stand-in for the Bukkit API: one entry's score in an objective.
package org.bukkit.scoreboard;

/**
 * Is a class here; Bukkit's Score is an interface.
 */
public class Score {
    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public int getScore() {
        Integer value = objective.scores().get(entry);
        return value == null ? 0 : value;
    }

    public void setScore(int score) {
        objective.scores().put(entry, score);
    }

    public boolean isScoreSet() {
        return objective.scores().containsKey(entry);
    }
}
