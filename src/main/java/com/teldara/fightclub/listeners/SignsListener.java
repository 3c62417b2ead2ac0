/*
 * Turns admin-written signs into join signs for fight games, guards those signs from being broken,
 * and lets players join a game by right-clicking one. Sign creation checks the game name on the
 * second line, registers the sign's location and game through the plugin's sign manager, and
 * rewrites all four lines from the sign format config. Breaking and clicking both look the block's
 * location up in that manager's sign map, so a sign counts as a join sign only after it has been
 * registered there. Sign text shows a state label that getState picks from the game's current
 * state and player count.
 */
package com.teldara.fightclub.listeners;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.game.Game;
import com.teldara.fightclub.game.GameState;
import com.teldara.fightclub.manager.ConfigManager;
import com.teldara.fightclub.objects.GameSign;
import com.teldara.fightclub.utility.UtilsForGame;
import com.cryptomorin.xseries.XMaterial;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignsListener implements Listener {

    /**
     * Shared plugin handle; every handler reaches the game manager (getGM) and the sign manager
     * (getSM) through it.
     */
    Main plugin;

   public SignsListener(Main plugin) {
       this.plugin = plugin;
    }

   /**
    * Only holders of fightclub.admin can create a join sign; other players' sign text is left
    * unchanged.
    */
   @SuppressWarnings("deprecation")
    @EventHandler
    public void onSign(SignChangeEvent e) {
        Player p = e.getPlayer();

        if (!p.hasPermission("fightclub.admin")) { return; }

        // The header tag is matched case-insensitively, so "[FC]" and "[FightClub]" also count.
        if (e.getLine(0).equalsIgnoreCase("[fc]") || e.getLine(0).equalsIgnoreCase("[fightclub]")) {
            String game = e.getLine(1);
            Sign sign = (Sign) e.getBlock().getState();

            // On an unknown game name, the block the sign is attached to becomes bedrock and the
            // sign reads ERROR / Wrong game; nothing is registered.
            if (plugin.getGM().getGameByName(game) == null) {
                getBlockFaced(e.getBlock()).setType(XMaterial.BEDROCK.parseMaterial());
                e.setLine(0, "§cERROR");
                e.setLine(1, "§cWrong game");
                p.sendMessage("§cThis game doesnt exist.");
                return;
            }

            Game gname = plugin.getGM().getGameByName(game);
            // Registration happens before the lines are rewritten, so the sign manager stores the
            // location and the raw game name from line two.
            plugin.getSM().createSign(e.getBlock().getLocation(), game, sign);

            // Each of the four lines comes from format.1 to format.4 with placeholders filled in.
            // For example, "<players>/<max>" for a game with 3 players and a max of 8 gives "3/8".
            // The "&" to "§" swap turns ampersand colour codes into Minecraft formatting codes.
            e.setLine(0, ConfigManager.signs.getString("format.1").replaceAll("&", "§")
                            .replace("<state>", getState(gname))
                            .replace("<name>", gname.getDisplayName().replaceAll("&", "§"))
                            .replaceAll("<players>", String.valueOf(gname.getPlayers().size()))
                            .replaceAll("<max>", String.valueOf(gname.getMax())));

            e.setLine(1, ConfigManager.signs.getString("format.2").replaceAll("&", "§")
                    .replace("<state>", getState(gname))
                    .replace("<name>", gname.getDisplayName().replaceAll("&", "§"))
                    .replaceAll("<players>", String.valueOf(gname.getPlayers().size()))
                    .replaceAll("<max>", String.valueOf(gname.getMax())));

            e.setLine(2, ConfigManager.signs.getString("format.3").replaceAll("&", "§")
                    .replace("<state>", getState(gname))
                    .replace("<name>", gname.getDisplayName().replaceAll("&", "§"))
                    .replaceAll("<players>", String.valueOf(gname.getPlayers().size()))
                    .replaceAll("<max>", String.valueOf(gname.getMax())));

            e.setLine(3, ConfigManager.signs.getString("format.4").replaceAll("&", "§")
                    .replace("<state>", getState(gname))
                    .replace("<name>", gname.getDisplayName().replaceAll("&", "§"))
                    .replaceAll("<players>", String.valueOf(gname.getPlayers().size()))
                    .replaceAll("<max>", String.valueOf(gname.getMax())));

            p.sendMessage("§aSign for the game §e" + game + " §acreated.");
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();

        // Only registered sign locations are protected; breaking any other block passes through
        // untouched.
        if (plugin.getSM().getSigns().keySet().contains(e.getBlock().getLocation())) {
            if (!p.hasPermission("fightclub.admin")) {
                e.setCancelled(true);
                return;
            }

            // Even admins must be in creative mode to remove a sign; a survival break is cancelled
            // so the sign stays.
            if (p.getGameMode() == GameMode.CREATIVE) {
                // The config entry is rebuilt as "<location string>/<game name>", and it must
                // match the stored text exactly to be found.
                String entry = UtilsForGame.getStringByLocation(e.getBlock().getLocation()) + "/" + plugin.getSM().getSigns().get(e.getBlock().getLocation()).getGame();
                for (String st : ConfigManager.signs.getStringList("signs")) {
                    if (!st.equals(entry)) continue;
                    // The list is fetched again and edited here, then written back and saved. The
                    // in-memory map entry is dropped in the same step so the file and the manager
                    // stay in step.
                    List<String> arraySigns = ConfigManager.signs.getStringList("signs");
                    arraySigns.remove(arraySigns.indexOf(st));
                    ConfigManager.signs.set("signs", arraySigns);
                    ConfigManager.signs.save();
                    plugin.getSM().getSigns().remove(e.getBlock().getLocation());
                    p.sendMessage("§cSign removed.");
                }

            } else {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onSignClick(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        // Players already in any game are ignored, so clicking a sign mid-game cannot move them to
        // another game.
        if (plugin.getGM().getGameByPlayer(p) != null) return;

        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if (plugin.getSM().getSigns().keySet().contains(e.getClickedBlock().getLocation())) {
                GameSign sign = plugin.getSM().getSigns().get(e.getClickedBlock().getLocation());
                Game game = plugin.getGM().getGameByName(sign.getGame());

                if (!game.isEnabled()) {
                    p.sendMessage(ConfigManager.getLang().getString("messages.game-disabled").replaceAll("&", "§"));
                    return;
                }

                // Joining is allowed only while the game is WAITING or STARTING; any other state
                // gets the already-started message.
                if (game.isState(GameState.WAITING) || game.isState(GameState.STARTING)) {
                    if (game.getPlayers().size() >= game.getMax()) {
                        // When game-full-kick-premium is on, a player with fightclub.bypassfull or
                        // operator status takes a full game's spot. The player at the end of the
                        // game's list is removed, sent to the main lobby and told why, then the
                        // clicker is added.
                        if (ConfigManager.config.getBoolean("settings.game-full-kick-premium")) {
                            if (p.hasPermission("fightclub.bypassfull") || p.isOp()) {
                                Player last = game.getPlayers().get(game.getPlayers().size() - 1);
                                plugin.getGM().removePlayerGame(last, game);
                                last.teleport(plugin.getMainLobby());
                                last.sendMessage(ConfigManager.getLang().getString("messages.leave-caused-premium").replaceAll("&", "§"));
                                plugin.getGM().addPlayerGame(p, game);
                                return;
                            }
                        }

                        p.sendMessage(ConfigManager.getLang().getString("messages.game-full").replaceAll("&", "§"));
                    } else {
                        plugin.getGM().addPlayerGame(p, game);
                    }
                } else {
                    p.sendMessage(ConfigManager.getLang().getString("messages.game-already-start").replaceAll("&", "§"));
                }
            }
        }
    }

    /**
     * Returns the translated state label for sign text. The full check comes first, so a WAITING
     * or STARTING game with, say, 8 of 8 players shows sign-states.full rather than waiting or
     * starting. A state with no matching branch gives a red "ERROR".
     */
    protected String getState(Game game) {
        GameState state = game.getState();

        if ((state == GameState.WAITING || state == GameState.STARTING) && game.getPlayers().size() >= game.getMax()) {
            return ConfigManager.lang.getString("sign-states.full").replaceAll("&", "§");
        }

        if (state == GameState.WAITING) {
            return ConfigManager.lang.getString("sign-states.waiting").replaceAll("&", "§");
        }

        if (state == GameState.STARTING) {
            return ConfigManager.lang.getString("sign-states.starting").replaceAll("&", "§");
        }

        if (state == GameState.PREGAME) {
            return ConfigManager.lang.getString("sign-states.pregame").replaceAll("&", "§");
        }

        if (state == GameState.INGAME) {
            return ConfigManager.lang.getString("sign-states.ingame").replaceAll("&", "§");
        }

        if (state == GameState.FINISH) {
            return ConfigManager.lang.getString("sign-states.finish").replaceAll("&", "§");
        }

        if (state == GameState.RESTARTING) {
            return ConfigManager.lang.getString("sign-states.restart").replaceAll("&", "§");
        }

        return "§cERROR";
    }

    /**
     * Finds the block a sign hangs on from its legacy data value. Wall-sign values 2 to 5 map to
     * the neighbour on the opposite side, for example 2 gives the block to the south. Any other
     * value, as on a standing sign, gives the block below.
     */
    public Block getBlockFaced(Block b) {
        switch (b.getData())
        {
            case 0x2:
                return b.getRelative(BlockFace.SOUTH);
            case 0x3:
                return b.getRelative(BlockFace.NORTH);
            case 0x4:
                return b.getRelative(BlockFace.EAST);
            case 0x5:
                return b.getRelative(BlockFace.WEST);
        }
        return b.getRelative(BlockFace.DOWN);
    }
}
