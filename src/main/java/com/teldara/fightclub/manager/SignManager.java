/*
 * Tracks signs that show a game's state and keeps their text, and optionally a block beside them,
 * in step with that game. The constructor loads signs from the signs config list. createSign adds
 * new ones, appends them to that list and saves it, and both keep signs in the gameSign map keyed
 * by location. updateGameSign rewrites every sign bound to one game. When change-retract-block is
 * true, updateBlock sets the block found by getBlockFaced. getState and updateBlock apply the same
 * rule for when a game counts as full.
 */
package com.teldara.fightclub.manager;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.game.Game;
import com.teldara.fightclub.game.GameState;
import com.teldara.fightclub.objects.GameSign;
import com.teldara.fightclub.utility.UtilsForGame;
import com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;

public class SignManager {
    /**
     * Registered signs by location; getSigns returns this same map.
     */
    private HashMap<Location, GameSign> gameSign = new HashMap<>();

    Main plugin;

    public SignManager(Main plugin) {
        this.plugin = plugin;
        // Each entry has the form location/game, split on "/": the first part is read by
        // UtilsForGame.getLocationByString and the second is the game name. Entries whose block is
        // no longer a sign are skipped but stay in the config.
        for(String st : ConfigManager.signs.getStringList("signs")) {
            String[] args = st.split("/");
            Location l = UtilsForGame.getLocationByString(args[0]);
            if(!(l.getBlock().getState() instanceof Sign)) continue;
            Block b = getBlockFaced(l.getBlock());
            gameSign.put(l, new GameSign(l, args[1], b));
        }
    }

    public HashMap<Location, GameSign> getSigns() {
        return this.gameSign;
    }

    public Block getBlockFaced(Block b) {
        // Maps the legacy sign data value to the neighbouring block behind it (below a standing sign)
        switch(b.getData()) {
            case 0x0002:
                return b.getRelative(BlockFace.SOUTH);
            case 0x0003:
                return b.getRelative(BlockFace.NORTH);
            case 0x0004:
                return b.getRelative(BlockFace.EAST);
            case 0x0005:
                return b.getRelative(BlockFace.WEST);
            default: return b.getRelative(BlockFace.DOWN);
        }
    }

    /**
     * The entry is saved before the sign is registered or written, so it is already on disk if a
     * later step throws.
     */
    public void createSign(Location loc, String game, Sign sign) {
        List<String> arraySigns = ConfigManager.signs.getStringList("signs");
        arraySigns.add(UtilsForGame.getStringByLocation(loc) + "/" + game);
        ConfigManager.signs.set("signs", arraySigns);
        ConfigManager.signs.save();
        GameSign sig = new GameSign(loc, game, getBlockFaced(loc.getBlock()));
        gameSign.put(loc, sig);
        Game gname = plugin.getGM().getGameByName(game);
        // Each line takes its template from format.1 to format.4 and turns & into § first. It then
        // fills <state>, <name> (the display name, with & turned into §), <players> and <max>.
        sign.setLine(0, ConfigManager.signs.getString("format.1").replaceAll("&", "§").replace("<state>",getState(gname)).
        		replace("<name>", gname.getDisplayName().replaceAll("&", "§")).replaceAll("<players>", String.valueOf(gname.getPlayers().size())).
        		replaceAll("<max>", String.valueOf(gname.getMax())));
        sign.setLine(1, ConfigManager.signs.getString("format.2").replaceAll("&", "§").replace("<state>",getState(gname)).
        		replace("<name>", gname.getDisplayName().replaceAll("&", "§")).replaceAll("<players>", String.valueOf(gname.getPlayers().size())).
        		replaceAll("<max>", String.valueOf(gname.getMax())));
        sign.setLine(2, ConfigManager.signs.getString("format.3").replaceAll("&", "§").replace("<state>",getState(gname)).
        		replace("<name>", gname.getDisplayName().replaceAll("&", "§")).replaceAll("<players>", String.valueOf(gname.getPlayers().size())).
        		replaceAll("<max>", String.valueOf(gname.getMax())));
        sign.setLine(3, ConfigManager.signs.getString("format.4").replaceAll("&", "§").replace("<state>",getState(gname)).
        		replace("<name>", gname.getDisplayName().replaceAll("&", "§")).replaceAll("<players>", String.valueOf(gname.getPlayers().size())).
        		replaceAll("<max>", String.valueOf(gname.getMax())));
        // setLine only changes the held block state; update writes it back to the block.
        sign.update();
        if (ConfigManager.signs.getBoolean("change-retract-block")) updateBlock(gname, sig.getRetract());
    }

    /**
     * Rewrites every registered sign whose stored game name equals this game's name, so several
     * signs for one game all change.
     */
    public void updateGameSign(Game game) {
        for(GameSign sig : gameSign.values()) {
            if(sig.getGame().equals(game.getName())) {
                Sign sign = sig.getSign();
                sign.setLine(0, ConfigManager.signs.getString("format.1").replaceAll("&", "§").replace("<state>",getState(game)).
                		replace("<name>", game.getDisplayName().replaceAll("&", "§")).replaceAll("<players>", String.valueOf(game.getPlayers().size())).
                		replaceAll("<max>", String.valueOf(game.getMax())));
                sign.setLine(1, ConfigManager.signs.getString("format.2").replaceAll("&", "§").replace("<state>",getState(game)).
                		replace("<name>", game.getDisplayName().replaceAll("&", "§")).replaceAll("<players>", String.valueOf(game.getPlayers().size())).
                		replaceAll("<max>", String.valueOf(game.getMax())));
                sign.setLine(2, ConfigManager.signs.getString("format.3").replaceAll("&", "§").replace("<state>",getState(game)).
                		replace("<name>", game.getDisplayName().replaceAll("&", "§")).replaceAll("<players>", String.valueOf(game.getPlayers().size())).
                		replaceAll("<max>", String.valueOf(game.getMax())));
                sign.setLine(3, ConfigManager.signs.getString("format.4").replaceAll("&", "§").replace("<state>",getState(game)).
                		replace("<name>", game.getDisplayName().replaceAll("&", "§")).replaceAll("<players>", String.valueOf(game.getPlayers().size())).
                		replaceAll("<max>", String.valueOf(game.getMax())));
                sign.update();
                if (ConfigManager.signs.getBoolean("change-retract-block")) updateBlock(game, sig.getRetract());
            }
        }
    }

    /**
     * Material and data come from the signs config as NAME:number. The name goes to
     * XMaterial.valueOf and the number to Integer.parseInt before being passed to the block-change
     * helper.
     */
    public void updateBlock(Game game, Block b) {
    			String[] st = null;
    			// Full applies only while the game is WAITING or STARTING with at least max
    			// players. With max 8, 8 players in WAITING give states.full, while 8 players in
    			// INGAME give states.ingame.
    			if ((!game.isState(GameState.WAITING) && !game.isState(GameState.STARTING)) || game.getPlayers().size() < game.getMax()) {
    				if (game.isState(GameState.WAITING)) {
    					st = ConfigManager.signs.getString("states.waiting").split(":");
                	    plugin.getBlockChange().changeBlock(b, XMaterial.valueOf(st[0]).parseMaterial(), Integer.parseInt(st[1]));
    				} else if (game.isState(GameState.STARTING)) {
    					st = ConfigManager.signs.getString("states.starting").split(":");
                	    plugin.getBlockChange().changeBlock(b, XMaterial.valueOf(st[0]).parseMaterial(), Integer.parseInt(st[1]));
    				} else if (game.isState(GameState.PREGAME)) {
    					st = ConfigManager.signs.getString("states.pregame").split(":");
                	    plugin.getBlockChange().changeBlock(b, XMaterial.valueOf(st[0]).parseMaterial(), Integer.parseInt(st[1]));
    				} else if (game.isState(GameState.INGAME)) {
    					st = ConfigManager.signs.getString("states.ingame").split(":");
                	    plugin.getBlockChange().changeBlock(b, XMaterial.valueOf(st[0]).parseMaterial(), Integer.parseInt(st[1]));
    				} else if (game.isState(GameState.FINISH)) {
    					st = ConfigManager.signs.getString("states.finish").split(":");
                	    plugin.getBlockChange().changeBlock(b, XMaterial.valueOf(st[0]).parseMaterial(), Integer.parseInt(st[1]));
    				} else if (game.isState(GameState.RESTARTING)) {
    					st = ConfigManager.signs.getString("states.restart").split(":");
                	    plugin.getBlockChange().changeBlock(b, XMaterial.valueOf(st[0]).parseMaterial(), Integer.parseInt(st[1]));
    				} else b.setType(XMaterial.BEDROCK.parseMaterial());
    			} else {
    				st = ConfigManager.signs.getString("states.full").split(":");
                	plugin.getBlockChange().changeBlock(b, XMaterial.valueOf(st[0]).parseMaterial(), Integer.parseInt(st[1]));
    			}	
    }
    
    /**
     * Uses the same full rule as updateBlock, but the text comes from sign-states in the lang
     * config, with & turned into §.
     */
    protected String getState(Game game) {
    	GameState state = game.getState();
        if ((state == GameState.WAITING || state == GameState.STARTING) && game.getPlayers().size() >= game.getMax()) return ConfigManager.lang.getString("sign-states.full").replaceAll("&", "§");
    	else if (state == GameState.WAITING) return ConfigManager.lang.getString("sign-states.waiting").replaceAll("&", "§");
    	else if (state == GameState.STARTING) return ConfigManager.lang.getString("sign-states.starting").replaceAll("&", "§");
    	else if (state == GameState.PREGAME) return ConfigManager.lang.getString("sign-states.pregame").replaceAll("&", "§");
    	else if (state == GameState.INGAME) return ConfigManager.lang.getString("sign-states.ingame").replaceAll("&", "§");
    	else if (state == GameState.FINISH) return ConfigManager.lang.getString("sign-states.finish").replaceAll("&", "§");
    	else if (state == GameState.RESTARTING) return ConfigManager.lang.getString("sign-states.restart").replaceAll("&", "§");
    	// Reached only when the state is none of the six handled above.
    	return "§cERROR";
    }
}
