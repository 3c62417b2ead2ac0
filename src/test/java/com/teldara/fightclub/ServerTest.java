package com.teldara.fightclub;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server in a fresh folder, as the jobs are started there. */
abstract class ServerTest {

    /**
     * A fresh folder for each test; restart keeps it, so files and the database carry over.
     */
    @TempDir
    File dir;
    CraftServer server;
    /**
     * Kept so that restart loads the same plug-ins.
     */
    String[] plugins = {};

    void start(String... plugins) {
        this.plugins = plugins;
        server = CraftServer.start(dir, plugins);
    }

    void restart() {
        server.stop();
        server = CraftServer.start(dir, plugins);
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Relative to the plug-in data folder; "../../" reaches the server root.
     */
    File file(String path) {
        return new File(dir, "plugins/FightClub/" + path);
    }

    String read(String path) throws IOException {
        return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Lines are joined by "\n" with no final newline. Parent folders are made so games/ can be
     * written before the first start.
     */
    void write(String path, String... lines) throws IOException {
        file(path).getParentFile().mkdirs();
        Files.write(file(path).toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /** Arena A in its own (void) world: two duels of two spawns, short countdowns. */
    void arena(int min, int max, int phaseTime, String... config) throws IOException {
        // Holds only phase-time and the extra lines; the plug-in adds the missing defaults on
        // start.
        write("config.yml", "phase-time: " + phaseTime + "\n" + String.join("\n", config));
        write("games/A.yml", "name: A", "enabled: true", "display-name: A", "starting: 3", "prestart: 2",
                "min: " + min, "max: " + max,
                "locations:",
                "  spectlobby: A;0.0;80.0;0.0;0.0;0.0",
                "  prelobby: A;0.0;64.0;0.0;0.0;0.0",
                "  spawns:",
                "    '1':",
                "    - A;10.0;64.0;0.0;0.0;0.0",
                "    - A;-10.0;64.0;0.0;0.0;0.0",
                "    '2':",
                "    - A;0.0;64.0;10.0;0.0;0.0",
                "    - A;0.0;64.0;-10.0;0.0;0.0");
    }

    Player join(String name) {
        return server.join(name, false);
    }

    /**
     * Old messages are cleared first, so expect and got see only what followed this text.
     */
    void say(Player p, String text) {
        p.getReceived().clear();
        server.chat(p, text);
    }

    /** Everything the player received, colour codes removed. */
    static String got(Player p) {
        List<String> lines = new ArrayList<>();
        for (String msg : p.getReceived()) {
            lines.add(ChatColor.stripColor(msg));
        }
        return String.join("\n", lines);
    }

    static void expect(Player p, String text) {
        // On failure, everything received is shown.
        assertTrue(got(p).contains(text), got(p));
    }

    void expectIn(String path, String text) throws IOException {
        assertTrue(read(path).contains(text), read(path));
    }

    /** The players join A and the countdowns run until PvP is on (starting 3 s, prestart 2 s). */
    void startMatch(Player... players) {
        for (Player p : players) {
            say(p, "/fc join A");
        }
        // At 20 ticks a second, the 3 s countdown and 2 s prestart have run and PvP is on by 7 s.
        server.tick(20 * 7);
    }

    /** The killer hits the victim to death with nobody else alive: the killer wins. */
    void kill(Player victim, Player killer) {
        // 1000 is well above any health here, the most being 30 from votes, so one hit kills.
        server.damage(victim, 1000, killer);
    }
}
