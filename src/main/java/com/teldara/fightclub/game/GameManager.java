/*
 * Owns the list of loaded games and the map from each player to their current game. loadGames
 * builds one Game per YAML file in the plugin's games folder, resetting the world named by each
 * file's name key first. resetGame repeats this for one game and swaps the old object out of the
 * list. addPlayerGame and removePlayerGame keep the player map and each Game's own player list in
 * step.
 */
package com.teldara.fightclub.game;

import com.teldara.fightclub.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class GameManager {
    
    private HashMap<Player, Game> gamePlayer;
    private ArrayList<Game> gamesList;
    Main plugin;
    
    public GameManager(Main plugin)
    {
      this.gamePlayer = new HashMap<Player, Game>();
      this.gamesList = new ArrayList<Game>();
      this.plugin = plugin;
    }
    
    public void loadGames()
    {
      File folder = new File(plugin.getDataFolder() + "/games");
      // listFiles returns null when the games folder is missing or unreadable, and iterating it
      // then throws NullPointerException. Subdirectories are skipped.
      for (File arena : folder.listFiles()) {
        if (arena.isFile())
        {
          FileConfiguration yml = YamlConfiguration.loadConfiguration(arena);
          String name = yml.getString("name");
          plugin.getWorldManager().resetWorld(name);
          this.gamesList.add(new Game(plugin, name));
          Bukkit.getServer().getConsoleSender().sendMessage("[FightClub] " + ChatColor.GREEN + "The game " + ChatColor.YELLOW + name + ChatColor.GREEN + " has loaded successfully.");
        }
      }
    }
    
    public void resetGame(Game game)
    {
      // The file path comes from the game's current name, while the new Game takes the name key
      // stored inside that file.
      File arena = new File(plugin.getDataFolder() + "/games/" + game.getName() + ".yml");
      FileConfiguration yml = YamlConfiguration.loadConfiguration(arena);
      String name = yml.getString("name");
      this.gamesList.remove(game);
      plugin.getWorldManager().resetWorld(name);
      // The replacement is appended, so the game moves to the end of the list.
      this.gamesList.add(new Game(plugin, name));
      Bukkit.getServer().getConsoleSender().sendMessage("[FightClub] " + ChatColor.GREEN + "The game " + ChatColor.YELLOW + game.getName() + ChatColor.GREEN + " has been reloaded.");
    }
    
    public void addGame(String name, boolean bool)
    {
      this.gamesList.add(new Game(plugin, name, bool));
    }
    
    public void addPlayerGame(Player p, Game game)
    {
      // Leaving the previous game first keeps this player mapped to a single game.
      if (getGameByPlayer(p) != null) {
        removePlayerGame(p, getGameByPlayer(p));
      }
      this.gamePlayer.put(p, game);
      game.addPlayer(p);
    }
    
    public void removePlayerGame(Player p, Game game)
    {
      game.removePlayer(p);
      this.gamePlayer.remove(p);
    }
    
    public HashMap<Player, Game> getGamePlayer()
    {
      return this.gamePlayer;
    }
    
    public Game getGameByPlayer(Player p)
    {
      return this.gamePlayer.get(p);
    }
    
    public ArrayList<Game> getGameList()
    {
      return this.gamesList;
    }
    
    public Game getGameByName(String name)
    {
      for (Game game : this.gamesList) {
        if (game.isRealGame() && game.getName().equals(name)) {
          return game;
        }
      }
      return null;
    }

}
