/*
 * Keeps a sidebar board for each player that matches where they are: the lobby when they are in no
 * game, or the board for their game's waiting, starting, in-game or finished phase. update is the
 * entry point. It compares the player's game state with the board kind recorded in sb, then either
 * rewrites the ScoreboardUtils held in score or calls the matching create method to build a new
 * one. Each board's lines come from a config string list that placeLang joins, which is split
 * apart again and passed through lobby or inGame to fill tokens.
 */
package com.teldara.fightclub.manager;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.game.Game;
import com.teldara.fightclub.game.GameState;
import com.teldara.fightclub.utility.ScoreboardUtils;
import com.teldara.fightclub.utility.UtilsForGame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;

public class ScoreboardManager {
    /**
     * Board kind last built for each player: "lobby", "prelobby", "starting", "ingame" or "win".
     * update compares it with the game state to choose between refreshing and rebuilding, and
     * getSB hands out this same map.
     */
    private HashMap<Player, String> sb = new HashMap<>();
    /**
     * Built board object per player, reused by update to rewrite the title and lines without
     * building again.
     */
    private HashMap<Player, ScoreboardUtils> score = new HashMap<>();

    Main plugin;

    public ScoreboardManager(Main plugin) { this.plugin = plugin; }

    public HashMap<Player, String> getSB() {
        return this.sb;
    }

    /**
     * Acts only when lobby.enabled is true and the player's world is not in lobby.disabled-worlds;
     * otherwise neither map is touched.
     */
    public void createLobbyBoard(Player p) {
        if (ConfigManager.scoreboard.getBoolean("lobby.enabled")) {
            if (!ConfigManager.scoreboard.getStringList("lobby.disabled-worlds").contains(p.getWorld().getName())) {
                sb.put(p, "lobby");
                // Clears whatever the player's current scoreboard shows in the sidebar before the
                // new board is built.
                p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
                ScoreboardUtils scoreboardUtil = new ScoreboardUtils("all", "starting", false);
                scoreboardUtil.setName(ConfigManager.scoreboard.getString("lobby.title"));
                String titulo = placeLang(p, "lobby.display");
                // Restores one element per config entry. An empty list joins to "", and splitting
                // that gives one empty string, so the board still gets a single blank line.
                String[] title = titulo.split("\\n");
                // Line numbers count up while the index counts down. For entries A, B, C the loop
                // writes 1=C, 2=B, 3=A, so the first configured entry gets the highest number.
                Integer line = 1; Integer index = title.length - 1;
                while (line < title.length + 1) {
                    scoreboardUtil.lines(line, lobby(p, title[index]));
                    line = line + 1; index = index - 1; }
                scoreboardUtil.build(p);
                score.put(p, scoreboardUtil);
            }
        }
    }

    /**
     * Needs the player to belong to a game, because inGame reads that game for every line.
     */
    public void createWaitingBoard(Player p) {
        sb.put(p, "prelobby");
        Game game = plugin.getGM().getGameByPlayer(p);
        p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
        ScoreboardUtils scoreboardUtil = new ScoreboardUtils("lobby", "starting", false);
        scoreboardUtil.setName(ConfigManager.scoreboard.getString("prelobby.title"));
        String titulo = placeLang(p, "prelobby.display");
        String[] title = titulo.split("\\n");
        Integer line = 1; Integer index = title.length - 1;
        while (line < title.length + 1) {
            scoreboardUtil.lines(line, inGame(p, title[index], game));
            line = line + 1; index = index - 1; }
        scoreboardUtil.build(p);
        score.put(p, scoreboardUtil);
    }

    public void createStartingBoard(Player p) {
        sb.put(p, "starting");
        Game game = plugin.getGM().getGameByPlayer(p);
        p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
        ScoreboardUtils scoreboardUtil = new ScoreboardUtils("starting", "starting", false);
        scoreboardUtil.setName(ConfigManager.scoreboard.getString("starting.title"));
        String titulo = placeLang(p, "starting.display");
        String[] title = titulo.split("\\n");
        Integer line = 1; Integer index = title.length - 1;
        while (line < title.length + 1) {
            scoreboardUtil.lines(line, inGame(p, title[index], game));
            line = line + 1; index = index - 1; }
        scoreboardUtil.build(p);
        score.put(p, scoreboardUtil);
    }

    /**
     * sb is set to "ingame" before the role check. A player in neither the player list nor the
     * spectator list is recorded as ingame, but no new board is built and score keeps any earlier
     * one.
     */
    public void createGameBoard(Player p) {
        sb.put(p, "ingame");
        Game game = plugin.getGM().getGameByPlayer(p);
        if (game.getPlayers().contains(p)) {
            p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            ScoreboardUtils scoreboardUtil = new ScoreboardUtils("game-normal", "starting", false);
            scoreboardUtil.setName(ConfigManager.scoreboard.getString("ingame.title"));
            String titulo = placeLang(p, "ingame.display");
            String[] title = titulo.split("\\n");
            Integer line = 1; Integer index = title.length - 1;
            while (line < title.length + 1) {
                scoreboardUtil.lines(line, inGame(p, title[index], game));
                line = line + 1; index = index - 1; }
            scoreboardUtil.build(p);
            score.put(p, scoreboardUtil);
        } else if (game.getSpects().contains(p)) {
            p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            ScoreboardUtils scoreboardUtil = new ScoreboardUtils("game-normal", "starting", false);
            scoreboardUtil.setName(ConfigManager.scoreboard.getString("spectInGame.title"));
            String titulo = placeLang(p, "spectInGame.display");
            String[] title = titulo.split("\\n");
            Integer line = 1; Integer index = title.length - 1;
            while (line < title.length + 1) {
                scoreboardUtil.lines(line, inGame(p, title[index], game));
                line = line + 1; index = index - 1; }
            scoreboardUtil.build(p);
            score.put(p, scoreboardUtil);
        }
    }

    /**
     * <winner> is filled on the whole joined text before it is split, so it works on any line;
     * inGame fills the remaining tokens line by line.
     */
    public void createWinBoard(Player p) {
        sb.put(p, "win");
        Game game = plugin.getGM().getGameByPlayer(p);
        p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
        ScoreboardUtils scoreboardUtil = new ScoreboardUtils("game-normal", "win", false);
        scoreboardUtil.setName(ConfigManager.scoreboard.getString("win.title"));
        String titulo = placeLang(p, "win.display").replaceAll("<winner>", game.getWinner());
        String[] title = titulo.split("\\n");
        Integer line = 1; Integer index = title.length - 1;
        while (line < title.length + 1) {
            scoreboardUtil.lines(line, inGame(p, title[index], game));
            line = line + 1; index = index - 1; }
        scoreboardUtil.build(p);
        score.put(p, scoreboardUtil);
    }

    /**
     * On each call, each branch refreshes the board in place when the recorded kind already
     * matches. Otherwise it calls a create method, which records the new kind so that later calls
     * take the refresh path.
     */
    public void update(Player p) {
        if (p == null || !p.isOnline()) return;
        // May be null. It is used only on refresh paths, which run only when sb already names the
        // matching kind.
        ScoreboardUtils scoreboardUtil = score.get(p);
        if (plugin.getGM().getGameByPlayer(p) == null) {
            if (ConfigManager.scoreboard.getBoolean("lobby.enabled")) {
                // A player in a lobby-disabled world loses their board: the sb entry is dropped
                // and an empty scoreboard is set. Their score entry is kept.
                if (ConfigManager.scoreboard.getStringList("lobby.disabled-worlds").contains(p.getWorld().getName())) {
                    if (sb.containsKey(p)) {
                        sb.remove(p);
                        p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
                    }
                    return;
                }
                // Refresh path: only the title and lines are rewritten, and build is not called
                // again.
                if (sb.containsKey(p) && sb.get(p).equals("lobby")) {
                    scoreboardUtil.setName(ConfigManager.scoreboard.getString("lobby.title"));
                    String titulo = placeLang(p, "lobby.display");
                    String[] title = titulo.split("\\n");
                    Integer line = 1; Integer index = title.length - 1;
                    while (line < title.length + 1) {
                        scoreboardUtil.lines(line, lobby(p, title[index]));
                        line = line + 1; index = index - 1; }
                } else createLobbyBoard(p);
                return;
            } else if (sb.containsKey(p)) {
                sb.remove(p);
                p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
            }
        } else if (plugin.getGM().getGameByPlayer(p) != null) {
            Game game = plugin.getGM().getGameByPlayer(p);
            if (game.isState(GameState.WAITING)) {
                if (sb.containsKey(p) && sb.get(p).equals("prelobby")) {
                    scoreboardUtil.setName(ConfigManager.scoreboard.getString("prelobby.title"));
                    String titulo = placeLang(p, "prelobby.display");
                    String[] title = titulo.split("\\n");
                    Integer line = 1; Integer index = title.length - 1;
                    while (line < title.length + 1) {
                        scoreboardUtil.lines(line, inGame(p, title[index], game));
                        line = line + 1; index = index - 1; }
                } else createWaitingBoard(p);
            } else if (game.isState(GameState.STARTING)) {
                if (sb.containsKey(p) && sb.get(p).equals("starting")) {
                    scoreboardUtil.setName(ConfigManager.scoreboard.getString("starting.title"));
                    String titulo = placeLang(p, "starting.display");
                    String[] title = titulo.split("\\n");
                    Integer line = 1; Integer index = title.length - 1;
                    while (line < title.length + 1) {
                        scoreboardUtil.lines(line, inGame(p, title[index], game));
                        line = line + 1; index = index - 1; }
                } else createStartingBoard(p);
            } else if (game.isState(GameState.INGAME) || game.isState(GameState.PREGAME)) {
                // The role is checked again here, so a player moved to the spectators keeps the
                // ingame kind but gets the spectInGame title and lines.
                if (sb.containsKey(p) && sb.get(p).equals("ingame")) {
                    if (game.getPlayers().contains(p)) {
                        scoreboardUtil.setName(ConfigManager.scoreboard.getString("ingame.title"));
                        String titulo = placeLang(p, "ingame.display");
                        String[] title = titulo.split("\\n");
                        Integer line = 1; Integer index = title.length - 1;
                        while (line < title.length + 1) {
                            scoreboardUtil.lines(line, inGame(p, title[index], game));
                            line = line + 1; index = index - 1; }
                    } else if (game.getSpects().contains(p)) {
                        scoreboardUtil.setName(ConfigManager.scoreboard.getString("spectInGame.title"));
                        String titulo = placeLang(p, "spectInGame.display");
                        String[] title = titulo.split("\\n");
                        Integer line = 1; Integer index = title.length - 1;
                        while (line < title.length + 1) {
                            scoreboardUtil.lines(line, inGame(p, title[index], game));
                            line = line + 1; index = index - 1; }
                    }
                } else createGameBoard(p);
            } else if (game.isState(GameState.FINISH) || game.isState(GameState.RESTARTING)) {
                if (sb.containsKey(p) && sb.get(p).equals("win")) {
                    scoreboardUtil.setName(ConfigManager.scoreboard.getString("win.title"));
                    String titulo = placeLang(p, "win.display").replaceAll("<winner>", game.getWinner());
                    String[] title = titulo.split("\\n");
                    Integer line = 1; Integer index = title.length - 1;
                    while (line < title.length + 1) {
                        scoreboardUtil.lines(line, inGame(p, title[index], game));
                        line = line + 1; index = index - 1; }
                } else createWinBoard(p);
            }
        }
    }
    
	/**
	 * Pattern for <date>: two-digit day, month and year separated by slashes. One instance serves
	 * every call.
	 */
	SimpleDateFormat sm = new SimpleDateFormat("dd/MM/yy");
	
	/**
	 * Fills <online> with the number of online players, <player> with the name and <server> with
	 * the server-name config value. When PlaceholderAPI is in use, it then resolves any remaining
	 * placeholders for this player.
	 */
	public String lobby(Player p, String c) {
		if (plugin.isPlaceholderAPI()) return PlaceholderAPI.setPlaceholders(p, c.replaceAll("<online>", String.valueOf(Bukkit.getOnlinePlayers().size())).replaceAll("<player>", p.getName()).replaceAll("<server>", ConfigManager.config.getString("server-name")));
		else return c.replaceAll("<online>", String.valueOf(Bukkit.getOnlinePlayers().size())).replaceAll("<player>", p.getName()).replaceAll("<server>", ConfigManager.config.getString("server-name"));
	}

	/**
	 * Both branches fill the same tokens; they differ only in the final PlaceholderAPI pass.
	 */
	public String inGame(Player p, String c, Game game) {
		if (plugin.isPlaceholderAPI()) {
			// <duel> becomes the duel-dead message once the duel has a winner, and otherwise the
			// other duelist's name. The first replaceAll consumes every <duel>, so the first
			// listed player other than p supplies the name. Without a duel entry, the token stays
			// as written.
			if (game.getDuelPlayer(p) != null) {
        		if (game.getDuelPlayer(p).existWinner()) c = c.replaceAll("<duel>", ConfigManager.lang.getString("messages.duel-dead").replaceAll("&", "§"));
        		else {  	 
            		for (Player pl : game.getDuelPlayer(p).getDuelPlayers()) {
	                    if (pl != p) c = c.replaceAll("<duel>", pl.getName());
	            	}
        		}
	    	}
	    	// <time> takes getStarting, <phaseTime> the text UtilsForGame.convert makes from
	    	// getPhaseTime, and <players> the size of the player list, so spectators are not
	    	// counted.
	    	return PlaceholderAPI.setPlaceholders(p, c.replaceAll("<date>", sm.format(new Date())).replaceAll("<time>", String.valueOf(game.getStarting())).replaceAll("<phaseTime>", UtilsForGame.convert(game.getPhaseTime()))
	    			.replaceAll("<player>", p.getName()).replaceAll("<max>", String.valueOf(game.getMax())).replaceAll("<players>", String.valueOf(game.getPlayers().size()))
	    			.replace("<map-name>", game.getName()).replace("<map-displayname>", game.getDisplayName().replaceAll("&", "§")).replaceAll("<server>", ConfigManager.config.getString("server-name")));
		} else {
			if (game.getDuelPlayer(p) != null) {
            	if (game.getDuelPlayer(p).existWinner()) c = c.replaceAll("<duel>", ConfigManager.lang.getString("messages.duel-dead").replaceAll("&", "§"));
            	else {  	 
                    for (Player pl : game.getDuelPlayer(p).getDuelPlayers()) {
                        if (pl != p) c = c.replaceAll("<duel>", pl.getName());
                    }
                }
	    	}
	    	return c.replaceAll("<date>", sm.format(new Date())).replaceAll("<phaseTime>", UtilsForGame.convert(game.getPhaseTime()))
	    			.replaceAll("<player>", p.getName()).replaceAll("<time>", String.valueOf(game.getStarting())).replaceAll("<max>", String.valueOf(game.getMax()))
	    			.replaceAll("<players>", String.valueOf(game.getPlayers().size())).replace("<map-name>", game.getName()).replace("<map-displayname>", game.getDisplayName().replaceAll("&", "§"))
	    			.replaceAll("<server>", ConfigManager.config.getString("server-name"));
		}
	}
	
    /**
     * Joins the list at path s with newlines, turns every & into §, and runs PlaceholderAPI on the
     * joined text when it is in use. An empty list gives "".
     */
    public String placeLang(Player p, String s) {
        String lines = "";
        for(String st : ConfigManager.scoreboard.getStringList(s)) {
            if(lines.isEmpty()) lines = st;
            else lines += "\n" + st; }
        if (plugin.isPlaceholderAPI()) return PlaceholderAPI.setPlaceholders(p, lines.replaceAll("&", "§"));
        return lines.replaceAll("&", "§");
    }
    
    /**
     * Forgets the recorded kind and the board object; the player's current scoreboard is not reset
     * here.
     */
    public void remove(Player p) {
    	sb.remove(p);
    	score.remove(p);
    }
}
