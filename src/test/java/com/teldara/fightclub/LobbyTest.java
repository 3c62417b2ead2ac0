/*
 * Covers plug-in start-up, help output, the main lobby, config reloads, and the lobby rules for
 * commands, chat and the tab list. Each test starts a fresh server in a temporary folder, drives
 * it with chat commands, and checks player messages, the console log and the YAML files on disk.
 */
package com.teldara.fightclub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** J1 start and stop, J2 help, J4 main lobby, J13 reload, J14 lobby rules. */
class LobbyTest extends ServerTest {

    /**
     * Joins all console lines, so a single contains check can match text anywhere in the log.
     */
    String console() {
        return String.join("\n", server.getConsoleLog());
    }

    @Test
    void startWritesTheFilesAndLoadsTheGames() throws IOException {
        arena(2, 8, 90);
        start();
        // database.db appears because the config written by arena has no MySQL.enabled key, so
        // storage falls back to SQLite.
        for (String name : new String[] {"config.yml", "lang.yml", "scoreboard.yml", "signs.yml", "menus.yml", "games", "maps", "database.db"}) {
            assertTrue(file(name).exists(), name);
        }
        expectIn("config.yml", "# ~ FIGHTCLUB v1.0 ~");
        // The pre-written config.yml held only phase-time, so these defaults must be added along
        // with their comments.
        expectIn("config.yml", "# Main Lobby coords\n# Use: /fc setmainlobby\nmain-lobby: ''");
        expectIn("signs.yml", "# This signs locations for the games\nsigns: []");
        // "Lobby not placed" follows from main-lobby being empty.
        for (String line : new String[] {"Server version: v1_16_R3", "Configurations have been loaded", "Vault don't hooked",
                "PlaceholderAPI don't hooked", "Lobby not placed", "The game A has loaded successfully."}) {
            assertTrue(console().contains(line), line);
        }
        Player p = join("Alice");
        say(p, "/fc");
        expect(p, "/fc join <game> - Join in a game.");
        say(p, "/fightclub");
        expect(p, "/fc stats - Check your stats.");
    }

    @Test
    void editedValueSurvivesRestartAndDeletedDefaultComesBack() throws IOException {
        start();
        // phase-time goes from 90 to 45 and the server-name entry is deleted with its comment;
        // after the restart the edit must stay and the deleted default must return.
        write("config.yml", read("config.yml").replace("phase-time: 90", "phase-time: 45").replace("# Server name\nserver-name: FC-1\n", ""));
        restart();
        expectIn("config.yml", "phase-time: 45");
        expectIn("config.yml", "# Server name\nserver-name: FC-1\n");
    }

    @Test
    void helpAdminHelpUnknownCommandAndConsole() {
        start();
        Player admin = server.join("Admin", true);
        Player bob = join("Bob");
        say(admin, "/fc admin");
        expect(admin, "FightClub Admin Commands");
        say(bob, "/fc admin");
        expect(bob, "You do not have enough permissions");
        say(bob, "/fc nosuch");
        // This is an exact match, so the reply must be the only message Bob received.
        assertEquals("This command dont exist. Use /fc", got(bob));
        server.console("fc");
        assertTrue(console().contains("[FightClub] You must be a player."));
    }

    @Test
    void mainLobbyIsUsedAtOnceAndWorldtpMoves() throws IOException {
        arena(3, 8, 90);
        start();
        Player admin = server.join("Admin", true);
        server.teleport(admin, "world", 5, 70, 5);
        say(admin, "/fc setmainlobby");
        expect(admin, "Main lobby has been placed successfully.");
        expectIn("config.yml", "main-lobby: world;5.0;70.0;5.0;0.0;0.0");
        Player bob = join("Bob");
        // A player who joins after the lobby was set lands at its height at once.
        assertEquals(70, bob.getLocation().getBlockY());
        say(bob, "/fc join A");
        assertEquals("A", bob.getWorld().getName());
        say(bob, "/fc leave");
        assertEquals("world", bob.getWorld().getName());
        assertEquals(70, bob.getLocation().getBlockY());
        say(admin, "/fc worldtp A");
        assertEquals("A", admin.getWorld().getName());
        say(admin, "/fc worldtp Nowhere");
        expect(admin, "This world do not exist.");
    }

    @Test
    void reloadReadsTheEditedFiles() throws IOException {
        arena(3, 8, 90);
        start();
        Player admin = server.join("Admin", true);
        write("lang.yml", read("lang.yml").replace("&ejoined.", "&eis here."));
        // Both edits change only text, so the join message and the vote menu title show whether
        // the files were read again.
        write("menus.yml", read("menus.yml").replace("» Votes Types", "Votes"));
        say(admin, "/fc reload all");
        expect(admin, "Lang configuration reloaded!");
        expect(admin, "Menus configuration reloaded!");
        say(admin, "/fc join A");
        expect(admin, "Admin is here. (1/8)");
        server.use(admin, 0);
        assertEquals("Votes", admin.getOpenInventory().getTitle());
        say(admin, "/fc reload");
        expect(admin, "Use: /fc reload <config/score/lang/menus/all>");
        // An unknown type gets a usage line without the all option.
        say(admin, "/fc reload nothing");
        expect(admin, "Use: /fc reload <config/score/lang/menus>");
    }

    @Test
    void joinMessagesLockedCommandsAndPerWorldChat() throws IOException {
        // The extra config lines switch chat and the tab list to per-world mode.
        arena(3, 8, 90, "settings:", "  per-world-function:", "    chat: true", "    tab-list: true");
        start();
        Player alice = join("Alice");
        Player bob = join("Bob");
        assertFalse(got(alice).contains("Bob joined the game"));
        // In Whitelist mode with /home listed, /tpa is blocked, /home passes with or without
        // arguments, and an op is not blocked.
        say(bob, "/tpa Alice");
        expect(bob, "This command is disabled");
        say(bob, "/home");
        assertFalse(got(bob).contains("This command is disabled"));
        say(bob, "/home bed");
        assertFalse(got(bob).contains("This command is disabled"));
        Player op = server.join("Op", true);
        say(op, "/tpa Alice");
        assertFalse(got(op).contains("This command is disabled"));
        server.teleport(op, "A", 0, 64, 0);
        // Alice and Bob are both in world while the op is in A, so only the op is hidden from
        // Alice.
        assertTrue(alice.canSee(bob));
        assertFalse(alice.canSee(op));
        alice.getReceived().clear();
        server.chat(bob, "hello");
        expect(alice, "hello");
        assertFalse(got(op).contains("hello"));
        // Turns join messages on and switches to Blacklist mode with /tpa listed.
        write("config.yml", read("config.yml").replace("join-messages: false", "join-messages: true")
                .replace("mode: Whitelist\n  commands:\n  - /home", "mode: Blacklist\n  commands:\n  - /tpa"));
        say(op, "/fc reload config");
        join("Carl");
        expect(alice, "Carl joined the game");
        // The upper-case form is still blocked, so command matching ignores case.
        say(bob, "/TPA Alice");
        expect(bob, "This command is disabled");
    }
}
