/*
 * Checks the arena setup commands and map snapshot restore through chat commands and the files the
 * plug-in writes. The first test builds game A step by step and reads games/A.yml after the
 * commands. The second saves A's map, changes blocks, and checks that the map is restored after a
 * finished match and after a server restart.
 */
package com.teldara.fightclub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** J3 arena setup, J5 map save and reset. */
class ArenaTest extends ServerTest {

    /**
     * Loads the file again on each call, so every assertion sees what the last command wrote.
     */
    YamlConfiguration arenaFile() {
        return YamlConfiguration.loadConfiguration(file("games/A.yml"));
    }

    @Test
    void setupCommandsWriteTheArenaFile() throws IOException {
        start();
        Player admin = server.join("Admin", true);
        Player bob = join("Bob");
        say(bob, "/fc create A");
        expect(bob, "You do not have enough permissions");
        say(admin, "/fc create");
        expect(admin, "Use: /fc create <game>");
        say(admin, "/fc create A");
        expect(admin, "The world A has been created successfully");
        expect(admin, "The game A has been created.");
        // The new world folder sits in the server directory, beside the plugins folder.
        assertTrue(new java.io.File(dir, "A").isDirectory());
        expectIn("games/A.yml", "# Toggle enable or disable the game\nenabled: false");
        say(admin, "/fc create A");
        expect(admin, "This game already exist");
        say(admin, "/fc setspawn B");
        expect(admin, "This game does not exist.");

        // The spawn strings then read world;x;y;z;yaw;pitch as A;1.0;64.0;2.0;0.0;0.0.
        server.teleport(admin, "A", 1, 64, 2);
        for (int i = 0; i < 3; i++) {
            say(admin, "/fc setspawn A");
        }
        // Three setspawn calls put two points in spawns 1 and the third in spawns 2, so spawns are
        // stored in pairs.
        assertEquals(2, arenaFile().getStringList("locations.spawns.1").size());
        assertEquals("[A;1.0;64.0;2.0;0.0;0.0]", arenaFile().getStringList("locations.spawns.2").toString());
        say(admin, "/fc removespawn A");
        expect(admin, "Last spawn for the game A has been removed.");
        // The last spawn was alone in group 2, so removing it drops the whole key.
        assertEquals(null, arenaFile().getConfigurationSection("locations.spawns").get("2"));
        for (String command : new String[] {"setspawn", "setspawn", "removespawn", "removespawn", "setspawn"}) {
            say(admin, "/fc " + command + " A");
        }
        assertEquals(2, arenaFile().getStringList("locations.spawns.2").size());
        assertEquals(1, arenaFile().getStringList("locations.spawns.3").size());
        say(admin, "/fc setprelobby A");
        say(admin, "/fc setspectlobby A");
        // Lobbies are stored as one location string rather than a list.
        assertEquals("A;1.0;64.0;2.0;0.0;0.0", arenaFile().getString("locations.prelobby"));
        assertEquals("A;1.0;64.0;2.0;0.0;0.0", arenaFile().getString("locations.spectlobby"));
        say(admin, "/fc setmin A two");
        expect(admin, "Please, use a number.");
        say(admin, "/fc setmin A 3");
        say(admin, "/fc setmax A 4");
        say(admin, "/fc enable A true");
        expect(admin, "The game A has been enabled");
        assertEquals(3, arenaFile().getInt("min"));
        assertEquals(4, arenaFile().getInt("max"));
        // The flag is rewritten in place, with its comment line kept above it.
        expectIn("games/A.yml", "# Toggle enable or disable the game\nenabled: true");
    }

    @Test
    void savedMapComesBackAfterAGameAndAfterARestart() throws IOException {
        arena(2, 8, 90);
        start();
        Player admin = server.join("Admin", true);
        // This stone is part of the snapshot, while the one at (6,60,6) is placed after saving and
        // must vanish on reset.
        server.setBlock("A", 5, 60, 5, Material.STONE);
        say(admin, "/fc save A");
        expect(admin, "The world of the game A has been saved.");
        assertTrue(file("maps/A").isDirectory());
        server.setBlock("A", 6, 60, 6, Material.STONE);
        Player bob = join("Bob");
        startMatch(admin, bob);
        kill(bob, admin);
        // The map must already be reset 13 seconds after the win.
        server.tick(20 * 13);
        assertEquals(Material.AIR, Bukkit.getWorld("A").getBlockAt(6, 60, 6).getType());
        assertEquals(Material.STONE, Bukkit.getWorld("A").getBlockAt(5, 60, 5).getType());
        say(bob, "/fc join A");
        expect(bob, "Bob joined. (1/8)");

        server.setBlock("A", 6, 60, 6, Material.STONE);
        restart();
        assertEquals(Material.AIR, Bukkit.getWorld("A").getBlockAt(6, 60, 6).getType());
        assertEquals(Material.STONE, Bukkit.getWorld("A").getBlockAt(5, 60, 5).getType());

        server.setBlock("A", 6, 60, 6, Material.STONE);
        startMatch(join("Alice"), join("Dan"));
        kill(server.getPlayer("Dan"), server.getPlayer("Alice"));
        server.tick(20 * 11);
        server.teleport(join("Carl"), "A", 0, 64, 0);
        server.tick(20 * 2);
        // The path leads out of plugins/FightClub to blocks.txt in world folder A, which must list
        // the stone placed in this round.
        expectIn("../../A/blocks.txt", "6 60 6 STONE");
    }
}
