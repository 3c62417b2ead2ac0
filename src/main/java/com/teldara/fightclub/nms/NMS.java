/*
 * Abstracts version-specific server calls: supplying a chunk generator and sending a player timed
 * titles or action-bar text.
 */
package com.teldara.fightclub.nms;

import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

public interface NMS {
    ChunkGenerator getChunkGenerator();

    void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle);

    void sendActionBar(Player player, String message);
}
