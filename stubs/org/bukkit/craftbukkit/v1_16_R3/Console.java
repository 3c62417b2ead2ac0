// Stand-in for the Minecraft server's console: starts a server in a folder and plays the lines read from stdin.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public final class Console {
    private Console() {
    }

    /** Arguments: the server folder (default "server"), then other plug-ins to load ("Vault", "PlaceholderAPI"). */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "server");
        CraftServer server = CraftServer.start(folder, Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (echo) {
                System.out.println("> " + line);
            }
            try {
                run(server, line);
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("[server] Too few words for " + line.split(" ")[0]);
            } catch (IllegalArgumentException e) {
                System.out.println("[server] " + e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("[server] " + e);
            }
        }
        server.stop();
    }

    private static void run(CraftServer s, String line) {
        String[] w = line.split(" +");
        String[] three = line.split(" +", 3);
        switch (w[0]) {
            case "join":
                s.join(w[1], w.length > 2 && w[2].equals("op"));
                return;
            case "quit":
                s.quit(w[1]);
                return;
            case "kick":
                s.kick(w[1]);
                return;
            case "say":
                s.chat(player(s, w[1]), three.length > 2 ? three[2] : "");
                return;
            case "console":
                s.console(line.split(" +", 2)[1]);
                return;
            case "grant":
                s.grant(player(s, w[1]), w[2]);
                return;
            case "tick":
                s.tick(Integer.parseInt(w[1]));
                return;
            case "use":
                s.use(player(s, w[1]), Integer.parseInt(w[2]));
                return;
            case "click":
                s.click(player(s, w[1]), Integer.parseInt(w[2]));
                return;
            case "tp":
                s.teleport(player(s, w[1]), w[2], Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                        Double.parseDouble(w[5]));
                return;
            case "setblock":
                s.setBlock(w[1], i(w[2]), i(w[3]), i(w[4]), Material.valueOf(w[5].toUpperCase()));
                return;
            case "sign":
                s.sign(player(s, w[1]), i(w[2]), i(w[3]), i(w[4]), i(w[5]), w.length > 6 ? w[6] : "",
                        w.length > 7 ? String.join(" ", Arrays.copyOfRange(w, 7, w.length)) : "");
                return;
            case "rightclick":
                s.rightClick(player(s, w[1]), i(w[2]), i(w[3]), i(w[4]));
                return;
            case "break":
                s.breakBlock(player(s, w[1]), i(w[2]), i(w[3]), i(w[4]));
                return;
            case "gamemode":
                player(s, w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase()));
                return;
            case "damage":
                s.damage(player(s, w[1]), Double.parseDouble(w[2]), w.length > 3 ? player(s, w[3]) : null);
                return;
            case "look":
                System.out.println(s.look(player(s, w[1])));
                return;
            default:
                System.out.println("[server] Unknown verb " + w[0]);
        }
    }

    private static Player player(CraftServer s, String name) {
        Player p = s.getPlayer(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    private static int i(String number) {
        return Integer.parseInt(number);
    }
}
