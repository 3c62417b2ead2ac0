/*
 * Holds one player's kills, wins, deaths and coins, and registers each instance in a static map
 * keyed by Player as it is built. The constructor then has the database fill the counters through
 * the add methods, so they match stored totals only after loadData has run.
 */
package com.teldara.fightclub.data;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.objects.GameData;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class PlayerData extends GameData {

    private static HashMap<Player, PlayerData> players = new HashMap<>();

    private Player player;
    private int kills, wins, deaths, coins;
    boolean loaded; // set once the stored stats were read, so a failed read is never saved over them

    public PlayerData(Player player) {
        this.player = player;
        // The entry goes in before loading, so the player is registered even when the load fails;
        // a second instance for the same player replaces the first.
        players.put(player, this);
        Main.getPlugin().getDataBase().loadData(this);
    }

    public static PlayerData getPlayerData(Player p) {
        return players.get(p);
    }

    public static boolean isPlayerData(Player p) {
        return players.containsKey(p);
    }

    public static void removePlayerData(Player p) {
        players.remove(p);
    }

    /**
     * Returns the shared map itself, so changes made through it alter the registry.
     */
    public static HashMap<Player, PlayerData> getListPlayer() {
        return players;
    }

    public Player getPlayer() {
        return player;
    }

    public int getKills() {
        return kills;
    }

    public int getWins() {
        return wins;
    }

    public int getDeaths() {
        return deaths;
    }

    public int getCoins() {
        return coins;
    }

    /**
     * Negative amounts subtract.
     */
    public void addKills(int amount) {
        kills += amount;
    }

    public void addWins(int amount) {
        wins += amount;
    }

    public void addDeaths(int amount) {
        deaths += amount;
    }

    public void addCoins(int amount) {
        coins += amount;
    }
}
