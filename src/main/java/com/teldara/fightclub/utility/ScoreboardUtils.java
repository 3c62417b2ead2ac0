/*
 * Builds one sidebar objective on a fresh scoreboard. Each line's text is an entry whose score is
 * its line number, so higher numbers show first, and build puts the board on a player.
 */
package com.teldara.fightclub.utility;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardUtils {

    private Scoreboard scoreboard;
    private Objective objective;
    private HashMap<Integer, String> entries = new HashMap<>();

    public ScoreboardUtils(String name, String displayName, boolean health) {
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        objective = scoreboard.registerNewObjective(name, "dummy");
        objective.setDisplayName(displayName);
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
    }

    public void setName(String title) {
        objective.setDisplayName(title.replaceAll("&", "§"));
    }

    public void lines(int line, String text) {
        String old = entries.remove(line);
        if (old != null) {
            scoreboard.resetScores(old);
        }
        // Scores are keyed by entry text, so text already used on another line gets "§r" appended
        // until it is unique; for example, "Kills: 0" becomes "Kills: 0§r". This line's own old
        // text was removed above and does not count.
        while (entries.containsValue(text)) {
            text += "§r";
        }
        entries.put(line, text);
        objective.getScore(text).setScore(line);
    }

    public void build(Player p) {
        p.setScoreboard(scoreboard);
    }
}
