/*
 * Checks join signs and scoreboards. Signs are placed in world at y 65, z 3 and read back line by
 * line, and the block behind each one shows the game state. Boards are read for a player in each
 * game state and again after scoreboard.yml is edited and reloaded.
 */
package com.teldara.fightclub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** J11 join signs, J12 scoreboards. */
class SignsTest extends ServerTest {

    /**
     * Returns the four lines of the sign at (x,65,3), colours stripped, each followed by "|".
     */
    String lines(int x) {
        Sign sign = (Sign) Bukkit.getWorld("world").getBlockAt(x, 65, 3).getState();
        String text = "";
        for (int i = 0; i < 4; i++) {
            text += ChatColor.stripColor(sign.getLine(i)) + "|";
        }
        return text;
    }

    /**
     * The block at z 4 sits behind the sign and is coloured by the game state.
     */
    Material behind(int x) {
        return Bukkit.getWorld("world").getBlockAt(x, 65, 4).getType();
    }

    @Test
    void signsJoinFollowTheGameAndOnlyTheBrokenOneGoes() throws IOException {
        arena(2, 8, 90);
        // The display name carries a dollar sign, which must show unchanged on signs and boards.
        write("games/A.yml", read("games/A.yml").replace("display-name: A", "display-name: A$1"));
        start();
        Player admin = server.join("Admin", true);
        server.sign(admin, 0, 65, 3, 2, "[fc]", "A");
        expect(admin, "Sign for the game A created.");
        assertEquals("FightClub|Waiting|Map: A$1|0/8|", lines(0));
        assertEquals(Material.LIME_STAINED_GLASS, behind(0));
        // A sign that names an unknown game shows an error, and the block at (3,65,3) turns to
        // bedrock.
        server.sign(admin, 2, 65, 3, 4, "[fc]", "Nope");
        assertEquals("ERROR|Wrong game|", lines(2).substring(0, 17));
        assertEquals(Material.BEDROCK, Bukkit.getWorld("world").getBlockAt(3, 65, 3).getType());
        server.sign(admin, 4, 65, 3, 2, "[fightclub]", "A");
        // Each sign is stored as its location, followed by the game name after a slash.
        expectIn("signs.yml", "- world;0.0;65.0;3.0;0.0;0.0/A\n- world;4.0;65.0;3.0;0.0;0.0/A");

        Player bob = join("Bob");
        server.rightClick(bob, 0, 65, 3);
        expect(bob, "Bob joined. (1/8)");
        assertEquals("FightClub|Waiting|Map: A$1|1/8|", lines(4));
        server.rightClick(join("Carl"), 4, 65, 3);
        server.tick(20);
        assertEquals("FightClub|Starting|Map: A$1|2/8|", lines(0));
        // Two players reach min 2, so one second later the first sign reads Starting over yellow
        // glass.
        assertEquals(Material.YELLOW_STAINED_GLASS, behind(0));

        server.breakBlock(admin, 0, 65, 3);
        // Outside creative mode, breaking a game sign is cancelled.
        assertEquals(Material.OAK_WALL_SIGN, Bukkit.getWorld("world").getBlockAt(0, 65, 3).getType());
        admin.setGameMode(GameMode.CREATIVE);
        server.breakBlock(admin, 0, 65, 3);
        expect(admin, "Sign removed.");
        assertFalse(read("signs.yml").contains("world;0.0;65.0;3.0"));
        // Only the broken sign left signs.yml, so the one at x 4 still joins after the restart.
        restart();
        Player dan = join("Dan");
        server.rightClick(dan, 4, 65, 3);
        expect(dan, "Dan joined. (1/8)");
    }

    void expectBoard(Player p, String line) {
        assertTrue(server.look(p).contains(line), server.look(p));
    }

    @Test
    void boardsOfEachStateWithPlaceholders() throws IOException {
        arena(2, 8, 90);
        write("games/A.yml", read("games/A.yml").replace("display-name: A", "display-name: A$1"));
        start("PlaceholderAPI");
        // The edits put a PlaceholderAPI placeholder on the lobby board, add world B to the
        // disabled worlds, and show the map display name.
        write("scoreboard.yml", read("scoreboard.yml").replace("&fLobby: &a#1", "&fName: &a%player_name%")
                .replace("- disableworld1", "- B\n  - disableworld1").replace("<map-name>", "<map-displayname>"));
        Player admin = server.join("Admin", true);
        say(admin, "/fc reload score");
        Player bob = join("Bob");
        String board = server.look(bob);
        // The placeholder line keeps its place between the player line and the online line.
        assertTrue(board.indexOf("Player: Bob") < board.indexOf("Name: Bob"));
        assertTrue(board.indexOf("Name: Bob") < board.indexOf("Online: 2/100"));
        say(bob, "/fc join A");
        expectBoard(bob, "Players: 1/8");
        expectBoard(bob, "Map: A$1");
        say(admin, "/fc join A");
        server.tick(20);
        expectBoard(bob, "Starting in: 3");
        server.tick(20 * 6);
        expectBoard(bob, "Duel: Admin");
        expectBoard(bob, "NextPhase: 00:00");
        server.damage(bob, 100, admin);
        server.tick(20);
        expectBoard(bob, "WINNER: Admin");
        Player carl = join("Carl");
        say(admin, "/fc create B");
        server.teleport(carl, "B", 0, 64, 0);
        // World B is disabled, so Carl gets no sidebar there.
        assertFalse(server.look(carl).contains("sidebar"));
        // Empties the disabled list so that the board comes back.
        write("scoreboard.yml", read("scoreboard.yml").replaceAll("disabled-worlds:(\n  - .*)*", "disabled-worlds: []"));
        say(admin, "/fc reload score");
        server.teleport(carl, "world", 0, 64, 0);
        expectBoard(carl, "Online: 3/100");
        expectBoard(join("Dan"), "Player: Dan");
        // The online count follows a new join, going from 3 to 4.
        expectBoard(carl, "Online: 4/100");
    }
}
