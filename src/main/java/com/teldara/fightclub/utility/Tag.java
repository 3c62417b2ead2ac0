/*
 * Remembers, for each player, the last player they tagged, and forgets it 100 ticks (five seconds
 * at the normal 20 ticks per second) after the latest setTag call. Both static maps are keyed by
 * the tagging player: one holds the tagged player, the other the pending expiry task, so a repeat
 * tag cancels the old task and schedules a new one, restarting the timer.
 */
package com.teldara.fightclub.utility;

import com.teldara.fightclub.Main;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Tag {

    private static HashMap<Player, Player> playersTag = new HashMap<>();
    private static HashMap<Player, BukkitTask> task = new HashMap<>();

    public static void setTag(Player p, Player tagged){
        if (!playersTag.containsKey(p)){
            playersTag.put(p, tagged);
            BukkitTask bukkitTask = new BukkitRunnable() {
                @Override
                public void run() {
                    playersTag.remove(p);
                    cancel();
                }
            }.runTaskLater(Main.getPlugin(), 100);
            task.put(p, bukkitTask);
        } else{
            playersTag.remove(p);
            // The old task is cancelled so it cannot remove the new tag early.
            task.get(p).cancel();
            playersTag.put(p, tagged);
            BukkitTask bukkitTask = new BukkitRunnable() {
                @Override
                public void run() {
                    playersTag.remove(p);
                    cancel();
                }
            }.runTaskLater(Main.getPlugin(), 100);
            task.put(p, bukkitTask);
        }
    }

    public static Player getTag(Player p){
        if (playersTag.containsKey(p)){
            return playersTag.get(p);
        } else return null;
    }

}
