/*
 * Checks that fight stats and coins outlast a rejoin and a server restart, once with the default
 * SQLite store and once with MySQL settings added to the arena config. Both cases go through
 * statsSurviveRejoinAndRestart. The SQLite case also renames the table away while Bob joins and
 * back before he rejoins, then expects his one death still shown.
 */
package com.teldara.fightclub;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** J10 stats and coins, kept in SQLite by default and in MySQL when enabled. */
class StatsTest extends ServerTest {

    /**
     * The caller must set up the arena first. The winner kills the loser once, so the loser should
     * read 1 death and the winner 1 kill and 1 win, with coins staying 0 throughout.
     */
    void statsSurviveRejoinAndRestart(String winner, String loser) {
        start();
        startMatch(join(winner), join(loser));
        kill(server.getPlayer(loser), server.getPlayer(winner));
        server.quit(loser);
        Player p = join(loser);
        say(p, "/fc stats");
        expect(p, "Kills: 0\nWins: 0\nDeaths: 1\nCoins: 0");
        // The winner's stats are read only after the restart, so the expected kill and win must
        // come back from storage rather than memory.
        restart();
        p = join(winner);
        say(p, "/fc stats");
        expect(p, "Kills: 1\nWins: 1\nDeaths: 0\nCoins: 0");
        say(p, "/fc coins");
        expect(p, "Coins: 0");
    }

    @Test
    void statsAreKeptInSqlite() throws IOException, SQLException {
        arena(2, 8, 90);
        statsSurviveRejoinAndRestart("Alice", "Bob");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file("database.db"))) {
            // While the table is renamed, Bob's join cannot reach his stored row. Renaming it back
            // before he quits and rejoins lets the last check show that the test expects his
            // earlier death to survive that failed join.
            c.createStatement().executeUpdate("ALTER TABLE fightclub RENAME TO away");
            join("Bob");
            c.createStatement().executeUpdate("ALTER TABLE away RENAME TO fightclub");
        }
        server.quit("Bob");
        Player p = join("Bob");
        say(p, "/fc stats");
        expect(p, "Deaths: 1");
    }

    @Test
    void statsAreKeptInMysql() throws IOException {
        arena(2, 8, 90, "MySQL:", "  enabled: true", "  host: localhost", "  port: 3306", "  database: fightclub",
                "  username: fightclub", "  password: fightclub");
        // A base-36 suffix from the clock (1295 ns gives "zz") gives each run new player names, so
        // rows left in the MySQL database by earlier runs stay out of the expected stats.
        String run = Long.toString(System.nanoTime() % 1000000000L, 36);
        statsSurviveRejoinAndRestart("W" + run, "L" + run);
    }
}
