/*
 * Implements NMS through plain Bukkit and BungeeCord chat calls. Each getChunkGenerator call
 * returns a new VoidGenerator_1_13, titles go to Player.sendTitle with the timings moved after the
 * texts, and action-bar text is turned from legacy § codes into components.
 */
package com.teldara.fightclub.nms;

import com.teldara.fightclub.utility.VoidGenerator_1_13;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

public class V1_16_R3 implements NMS {
    @Override
    public ChunkGenerator getChunkGenerator() {
        return new VoidGenerator_1_13();
    }

    @Override
    public void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    @Override
    public void sendActionBar(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }
}
