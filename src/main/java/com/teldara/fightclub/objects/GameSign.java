/*
 * Holds a sign's location, its game name and a retract block; getSign fetches the block state anew
 * on every call and casts it, so it throws ClassCastException once the block is no longer a sign.
 */
package com.teldara.fightclub.objects;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class GameSign {

    private Location location;
    private String game;
    private Block retract;

    public GameSign(Location location, String game, Block retract) {
        this.location = location;
        this.game = game;
        this.retract = retract;
    }

    public String getGame() {
        return game;
    }

    public Sign getSign() {
        return (Sign) location.getBlock().getState();
    }

    public Block getRetract() {
        return retract;
    }
}
