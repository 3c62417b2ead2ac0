/*
 * Tracks the players of one duel and pairs each with a spawn point read from the string list at
 * locations.spawns.<path>. Adding a player claims a free spawn found in hash-map order, and
 * removing a player frees it. teleportToDuel moves every assigned player to their spawn. The duel
 * has a winner once exactly one player remains.
 */
package com.teldara.fightclub.duel;

import com.teldara.fightclub.utility.UtilsForGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Duel {
	
	private List<Player> duelPlayers;
	/**
	 * Keys are spawn locations, and a null value marks a free spawn. Identical location strings
	 * collapse into one key, so there can be fewer spawns than listed entries.
	 */
	private HashMap<Location, Player> spawns;
	  
	  public Duel(FileConfiguration yml, String path)
	  {
	    this.duelPlayers = new ArrayList<Player>();
	    this.spawns = new HashMap<Location, Player>();
	    for (String st : yml.getStringList("locations.spawns." + path)) {
	      this.spawns.put(UtilsForGame.getLocationByString(st), null);
	    }
	  }
	  
	  public List<Player> getDuelPlayers()
	  {
	    return this.duelPlayers;
	  }
	  
	  public void teleportToDuel()
	  {
	    for (Location loc : this.spawns.keySet())
	    {
	      if (this.spawns.get(loc) != null) {
	        this.spawns.get(loc).teleport(loc);
	      }
	    }
	  }
	  
	  public boolean existWinner()
	  {
	    if (this.duelPlayers.size() == 1) {
	      return true;
	    }
	    return false;
	  }
	  
	  /**
	   * Only meaningful after existWinner returns true. With an empty list, get(0) throws
	   * IndexOutOfBoundsException.
	   */
	  public Player getWinner()
	  {
	    return this.duelPlayers.get(0);
	  }
	  
	  public HashMap<Location, Player> getSpawns()
	  {
	    return this.spawns;
	  }
	  
	  public void addPlayer(Player p)
	  {
	    // If every spawn is taken, the player is still listed but gets no spawn, so teleportToDuel
	    // leaves them where they are.
	    if (!this.duelPlayers.contains(p))
	    {
	      this.duelPlayers.add(p);
	      for (Location loc : this.spawns.keySet())
	      {
	        if (this.spawns.get(loc) == null)
	        {
	          this.spawns.put(loc, p);
	          return;
	        }
	      }
	    }
	  }
	  
	  public void removePlayer(Player p)
	  {
	    if (this.duelPlayers.contains(p))
	    {
	      this.duelPlayers.remove(p);
	      for (Location loc : this.spawns.keySet())
	      {
	        if (this.spawns.get(loc) == p)
	        {
	          this.spawns.put(loc, null);
	          return;
	        }
	      }
	    }
	  }

}
