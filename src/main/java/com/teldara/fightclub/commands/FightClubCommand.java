/*
 * Handles the /fc command. A Player sender's first argument picks a subcommand; any other sender
 * only gets a refusal. Player subcommands (join, leave, coins, stats) work through the plugin's
 * getGM() object and PlayerData. Admin subcommands, gated on the fightclub.admin permission, edit
 * per-arena files from getGFM(), the shared ConfigManager config, or worlds through
 * getWorldManager(). Each admin edit to an arena file or to the config is followed by save() in
 * the same branch, so every change reaches disk as soon as it is made.
 */
package com.teldara.fightclub.commands;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.data.PlayerData;
import com.teldara.fightclub.game.Game;
import com.teldara.fightclub.game.GameState;
import com.teldara.fightclub.manager.ConfigManager;
import com.teldara.fightclub.objects.FightConfiguration;
import com.teldara.fightclub.utility.UtilsForGame;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One instance serves every invocation, so the only state it holds is the plugin reference; game,
 * arena and config state live behind that reference and in the static ConfigManager.
 */
public class FightClubCommand implements CommandExecutor {

    /**
     * Gives access to game lookup, arena files, worlds and the main lobby location; set once by
     * the constructor and read by every subcommand.
     */
    Main plugin;

    public FightClubCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Every path ends with true, so Bukkit never follows up with the command's registered usage
     * text, and each error is reported by a chat message instead. The switch matches args[0]
     * case-sensitively, so "/fc JOIN" falls to the default branch.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            // With no arguments the player gets the help banner; the \n characters split the
            // single string into separate chat lines.
            if (args.length < 1) {
                p.sendMessage("§8§m-----------------------------------------------\n" +
                        "§6§lFightClub §7- By @PluginAuthor\n" +
                        "§7 \n" +
                        "§e/fc join <game> §8- §7Join in a game.\n" +
                        "§e/fc leave §8- §7Leave of a game.\n" +
                        "§e/fc coins §8- §7Check your coins.\n" +
                        "§e/fc stats §8- §7Check your stats.\n" +
                        "§c/fc admin §8- §7Admin commands.\n" +
                        "§8§m-----------------------------------------------");
                return true;
            }

            switch (args[0]) {
                case "stats":
                    // Each value comes from its own PlayerData.getPlayerData(p) call. They are
                    // joined into one message that \n splits into a header and four lines: kills,
                    // wins, deaths and coins.
                    p.sendMessage("§e" + p.getName() + "'s §7Stats" + "\n§fKills: §e" + PlayerData.getPlayerData(p).getKills() +
                            "\n§fWins: §e" + PlayerData.getPlayerData(p).getWins() + "\n§fDeaths: §e" + PlayerData.getPlayerData(p).getDeaths() +
                            "\n§fCoins: §e" + PlayerData.getPlayerData(p).getCoins());
                    break;
                case "coins":
                    p.sendMessage("§aCoins: §e" + PlayerData.getPlayerData(p).getCoins());
                    break;
                case "join":
                    // join runs its checks in a fixed order: missing name, unknown game, player
                    // already in a game, game disabled, state not joinable, game full.
                    if (args.length < 2) {
                        // Language strings use & for colour codes, and replaceAll swaps each one
                        // for §, the formatting prefix the client reads. Every language message in
                        // this method is converted the same way.
                        p.sendMessage(ConfigManager.getLang().getString("error-messages.join-command").replaceAll("&", "§"));
                        return true;
                    }
                    if (plugin.getGM().getGameByName(args[1]) == null) {
                        p.sendMessage(ConfigManager.getLang().getString("error-messages.game-doesnt-exist").replaceAll("&", "§"));
                        return true;
                    }
                    // A player may belong to only one game at a time, so a join is refused even
                    // when it names the game they are already in.
                    if (plugin.getGM().getGameByPlayer(p) != null) {
                        p.sendMessage(ConfigManager.getLang().getString("error-messages.already-ingame").replaceAll("&", "§"));
                        return true;
                    }

                    // Always true here because the null case already returned above; the game is
                    // fetched again by name for the checks that follow.
                    if (plugin.getGM().getGameByName(args[1]) != null) {
                        Game game = plugin.getGM().getGameByName(args[1]);
                        if (!(game.isEnabled())) {
                            p.sendMessage(ConfigManager.getLang().getString("messages.game-disabled").replaceAll("&", "§"));
                            return true;
                        }
                        // Only WAITING or STARTING games take new players. For any other state the
                        // break leads to the final return true, which gives the same result as
                        // returning here.
                        if (!(game.isState(GameState.WAITING) || game.isState(GameState.STARTING))) {
                            p.sendMessage(ConfigManager.getLang().getString("messages.game-already-start").replaceAll("&", "§"));
                            break;
                        }
                        // Using >= also treats a player list that is already larger than getMax()
                        // as full.
                        if (game.getPlayers().size() >= game.getMax()) {
                            // The premium kick is turned on only by the
                            // settings.game-full-kick-premium flag. With the flag off, even op or
                            // bypass holders get the game-full message.
                            if (ConfigManager.config.getBoolean("settings.game-full-kick-premium")) {
                                if (p.hasPermission("fightclub.bypassfull") || p.isOp()) {
                                    // Full game: the last player who joined makes room for the premium player
                                    Player last = game.getPlayers().get(game.getPlayers().size() - 1);
                                    // Example: getMax() is 8 and eight players are listed, so the
                                    // player at index 7 is removed, sent to the main lobby and
                                    // told why, and only then is p added. Removing first frees the
                                    // slot before the new player takes it.
                                    plugin.getGM().removePlayerGame(last, game);
                                    last.teleport(plugin.getMainLobby());
                                    last.sendMessage(ConfigManager.getLang().getString("messages.leave-caused-premium").replaceAll("&", "§"));
                                    plugin.getGM().addPlayerGame(p, game);
                                    return true;
                                } else {
                                    p.sendMessage(ConfigManager.getLang().getString("messages.game-full").replaceAll("&", "§"));
                                    return true;
                                }
                            } else {
                                p.sendMessage(ConfigManager.getLang().getString("messages.game-full").replaceAll("&", "§"));
                                return true;
                            }
                        }
                        // Normal path when the game has room.
                        plugin.getGM().addPlayerGame(p, game);
                        return true;
                    }
                    // Reached through the break from the state check.
                    break;
                case "create":
                    // create refuses a name whose arena file already exists. It then calls
                    // createEmptyWorld with the player and the name, registers the game through
                    // addGame with true, and confirms.
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 2) {
                            p.sendMessage("§cUse: §7/fc create <game>");
                            return true;
                        }
                        // The duplicate check uses getGFM().arenaExists, the same test the other
                        // admin subcommands use to decide that a game exists.
                        if(plugin.getGFM().arenaExists(args[1])) {
                            p.sendMessage(ConfigManager.getLang().getString("error-messages.game-already-exist").replaceAll("&", "§"));
                            return true;
                        }
                        plugin.getWorldManager().createEmptyWorld(p, args[1]);
                        plugin.getGM().addGame(args[1], true);
                        p.sendMessage("§aThe game §e" + args[1] + "§r §ahas been created.");

                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "setspawn":
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 2) {
                            p.sendMessage("§cUse: §7/fc setspawn <game>");
                            return true;
                        }

                        if(!plugin.getGFM().arenaExists(args[1])) {
                            p.sendMessage(ConfigManager.getLang().getString("error-messages.game-doesnt-exist").replaceAll("&", "§"));
                            return true;
                        }

                        // Spawns are stored under locations.spawns as numbered keys, and each key
                        // holds a string list of serialized locations. This command fills each
                        // list up to two entries before it opens a new key.
                        FightConfiguration yml = plugin.getGFM().getArenaFile(args[1]);
                        if(yml.getConfigurationSection("locations.spawns") != null) {
                            // First pass: append the player's location to the first key, in the
                            // section's key order, whose list has fewer than two entries. Example:
                            // with 1:[a,b] and 2:[c], key 2 becomes [c,here].
                            for (String st : yml.getConfigurationSection("locations.spawns").getKeys(false)) {
                                if (yml.getStringList("locations.spawns." + st).size() < 2) {
                                    List<String> listspawn = new ArrayList<>();
                                    listspawn.addAll(yml.getStringList("locations.spawns." + st));
                                    listspawn.add(UtilsForGame.getStringByLocation(p.getLocation()));
                                    yml.set("locations.spawns." + st, listspawn);
                                    yml.save();
                                    p.sendMessage("§aSpawn for the game §e" + args[1] + "§r §ahas been placed successfully.");
                                    return true;
                                }
                            }
                            // The second pass runs only when every key already holds two or more
                            // entries. The first such key triggers a new key that holds just this
                            // location.
                            for (String st : yml.getConfigurationSection("locations.spawns").getKeys(false)) {
                                if (yml.getStringList("locations.spawns." + st).size() >= 2) {
                                    List<String> listspawn = new ArrayList<>();
                                    listspawn.add(UtilsForGame.getStringByLocation(p.getLocation()));
                                    // The new key starts at the key count plus one and steps up
                                    // past any key that is already taken. Example: keys 1 and 3
                                    // exist, so 2+1 = 3 is taken and the spawn goes under 4.
                                    int key = yml.getConfigurationSection("locations.spawns").getKeys(false).size() + 1;
                                    while (yml.getConfigurationSection("locations.spawns").getKeys(false).contains(String.valueOf(key))) key++;
                                    yml.set("locations.spawns." + key, listspawn);
                                    yml.save();
                                    p.sendMessage("§aSpawn for the game §e" + args[1] + "§r §ahas been placed successfully.");
                                    return true;
                                }
                            }
                        }
                            // Reached only when there is no spawns section or it has no keys,
                            // because otherwise one of the two loops has already returned; the
                            // first spawn list is opened under key 1.
                            List<String> listspawn = new ArrayList<>();
                            listspawn.add(UtilsForGame.getStringByLocation(p.getLocation()));
                            yml.set("locations.spawns." + "1", listspawn);
                            yml.save();
                            p.sendMessage("§aSpawn for the game §e" + args[1] + "§r §ahas been placed successfully.");

                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "removespawn":
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 2) {
                            p.sendMessage("§cUse: §7/fc removespawn <game>");
                            return true;
                        }

                        if(!plugin.getGFM().arenaExists(args[1])) {
                            p.sendMessage(ConfigManager.getLang().getString("error-messages.game-doesnt-exist").replaceAll("&", "§"));
                            return true;
                        }

                        // Removal works in the reverse order to setspawn: a key holding a single
                        // location is dropped whole before any longer list is shortened.
                        FightConfiguration yml = plugin.getGFM().getArenaFile(args[1]);
                        if(yml.getConfigurationSection("locations.spawns") != null) {
                            for (String st : yml.getConfigurationSection("locations.spawns").getKeys(false)) {
                                // First pass: the first key whose list has exactly one entry is
                                // set to null, which removes that key. Example: with 1:[a,b] and
                                // 2:[c], key 2 is removed and 1:[a,b] is kept.
                                if (yml.getStringList("locations.spawns." + st).size() == 1) {
                                    yml.set("locations.spawns." + st, null);
                                    yml.save();
                                    p.sendMessage("§cLast spawn for the game §e" + args[1] + " §chas been removed.");
                                    return true;
                                }
                            } 
                            for (String st : yml.getConfigurationSection("locations.spawns").getKeys(false)) {
                                // Second pass, used when no key has a single entry: the first key
                                // with two or more entries loses its last one. So 1:[a,b] becomes
                                // 1:[a], and a later call can then drop key 1 entirely.
                                if (yml.getStringList("locations.spawns." + st).size() >= 2) {
                                    List<String> removespawn = new ArrayList<>();
                                    removespawn.addAll(yml.getStringList("locations.spawns." + st));
                                    removespawn.remove(removespawn.size() - 1);
                                    yml.set("locations.spawns." + st, removespawn);
                                    yml.save();
                                    p.sendMessage("§cLast spawn for the game §e" + args[1] + " §chas been removed.");
                                    return true;
                                }
                            }
                            // Reached when the section has keys but every list under them is
                            // empty.
                            p.sendMessage("§cThere are not spawn for this game.");
                            return true;
                        } else {
                            // With no spawns section at all, this path falls through to the final
                            // return true.
                            p.sendMessage("§cThere are not spawn for this game.");
                        }
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "setprelobby":
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 2) {
                            p.sendMessage("§cUse: §7/fc setprelobby <game>");
                            return true;
                        }

                        if(!plugin.getGFM().arenaExists(args[1])) {
                            p.sendMessage(ConfigManager.getLang().getString("error-messages.game-doesnt-exist").replaceAll("&", "§"));
                            return true;
                        }
                        FightConfiguration yml = plugin.getGFM().getArenaFile(args[1]);
                        // The prelobby is one location string, so each call overwrites the
                        // previous one. UtilsForGame.getStringByLocation turns the player's
                        // current position into the stored text.
                        yml.set("locations.prelobby", UtilsForGame.getStringByLocation(p.getLocation()));
                        yml.save();
                        p.sendMessage("§aPrelobby for the game §e" + args[1] + "§r §ahas been placed successfully.");
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "setspectlobby":
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 2) {
                            p.sendMessage("§cUse: §7/fc setspectlobby <game>");
                            return true;
                        }

                        if(!plugin.getGFM().arenaExists(args[1])) {
                            p.sendMessage(ConfigManager.getLang().getString("error-messages.game-doesnt-exist").replaceAll("&", "§"));
                            return true;
                        }
                        FightConfiguration yml = plugin.getGFM().getArenaFile(args[1]);
                        // Same single-value overwrite as the prelobby, stored under
                        // locations.spectlobby.
                        yml.set("locations.spectlobby", UtilsForGame.getStringByLocation(p.getLocation()));
                        yml.save();
                        p.sendMessage("§aSpectlobby for the game §e" + args[1] + "§r §ahas been placed successfully.");
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "setmax":
                    if(p.hasPermission("fightclub.admin")) {
                        // setmax needs a game name and a number, hence at least three arguments.
                        if(args.length < 3) {
                            p.sendMessage("§cUse: §7/fc setmax <game> <max>");
                            return true;
                        }

                        if(!plugin.getGFM().arenaExists(args[1])) {
                            p.sendMessage(ConfigManager.getLang().getString("error-messages.game-doesnt-exist").replaceAll("&", "§"));
                            return true;
                        }

                        int number;
                        try {
                            // Integer.parseInt accepts an optional sign, so "-2" parses and is
                            // stored as given. Text such as "ten", or a value beyond the int
                            // range, throws NumberFormatException and is reported instead.
                            number = Integer.parseInt(args[2]);
                        } catch (NumberFormatException e) {
                            p.sendMessage("§cPlease, use a number.");
                            return true;
                        }

                        FightConfiguration yml = plugin.getGFM().getArenaFile(args[1]);
                        yml.set("max", number);
                        yml.save();
                        // The confirmation repeats args[2] as typed rather than the parsed number,
                        // so "+5" is shown as +5 while 5 is stored.
                        p.sendMessage("§aMax players for the game §e" + args[1] + "§r §ahas been placed to §e" + args[2] + " §asuccessfully.");
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "setmin":
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 3) {
                            p.sendMessage("§cUse: §7/fc setmin <game> <min>");
                            return true;
                        }

                        if(!plugin.getGFM().arenaExists(args[1])) {
                            p.sendMessage(ConfigManager.getLang().getString("error-messages.game-doesnt-exist").replaceAll("&", "§"));
                            return true;
                        }

                        int number;
                        try {
                            number = Integer.parseInt(args[2]);
                        } catch (NumberFormatException e) {
                            p.sendMessage("§cPlease, use a number.");
                            return true;
                        }

                        FightConfiguration yml = plugin.getGFM().getArenaFile(args[1]);
                        // Stored under the top-level min key of the arena file, after the same
                        // parsing rules as setmax.
                        yml.set("min", number);
                        yml.save();
                        p.sendMessage("§aMin players for the game §e" + args[1] + "§r §ahas been placed to §e" + args[2] + " §asuccessfully.");
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "save":
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 2) {
                            p.sendMessage("§cUse: §7/fc save <game>");
                            return true;
                        }

                        if(!plugin.getGFM().arenaExists(args[1])) {
                            p.sendMessage(ConfigManager.getLang().getString("error-messages.game-doesnt-exist").replaceAll("&", "§"));
                            return true;
                        }

                        // copyWorld receives the loaded world whose name equals the game name, as
                        // returned by Bukkit.getWorld.
                        plugin.getWorldManager().copyWorld(Bukkit.getWorld(args[1]));
                        p.sendMessage("§aThe world of the game §e" + args[1] + "§r §ahas been saved.");
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "leave":
                    // leave first confirms membership, then removes the player from the game, and
                    // only after that teleports them to the main lobby.
                    if(plugin.getGM().getGameByPlayer(p) == null) {
                        p.sendMessage(ConfigManager.getLang().getString("messages.no-ingame").replaceAll("&", "§"));
                        return true;
                    }
                    Game game = plugin.getGM().getGameByPlayer(p);
                    plugin.getGM().removePlayerGame(p, game);
                    p.teleport(plugin.getMainLobby());
                    p.sendMessage(ConfigManager.getLang().getString("messages.leave-game").replaceAll("&", "§"));
                    break;

                case "setmainlobby":
                    if(p.hasPermission("fightclub.admin")) {
                        // The main lobby is kept in the shared config rather than in an arena
                        // file, so one location serves every game. The value is saved before
                        // reloadGeneralConfig runs, so the reload comes after the new value is on
                        // disk.
                        ConfigManager.config.set("main-lobby", UtilsForGame.getStringByLocation(p.getLocation()));
                        ConfigManager.config.save();
                        plugin.reloadGeneralConfig();
                        p.sendMessage("§aMain lobby has been placed successfully.");
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "enable":
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 3) {
                            p.sendMessage("§cUse: §7/fc enable <game> <true/false>");
                            return true;
                        }

                        if(!plugin.getGFM().arenaExists(args[1])) {
                            p.sendMessage(ConfigManager.getLang().getString("error-messages.game-doesnt-exist").replaceAll("&", "§"));
                            return true;
                        }

                        // Only true or false pass, in any letter case. Anything else gets the
                        // usage line and breaks to the final return true.
                        if(!args[2].equalsIgnoreCase("true") && !args[2].equalsIgnoreCase("false")) {
                            p.sendMessage("§cUse: §7/fc enable <game> <true/false>");
                            break;
                        }
                        FightConfiguration gam = plugin.getGFM().getArenaFile(args[1]);
                        // Both ifs are tested, but the check above leaves exactly one of them
                        // matching, so exactly one value is written and saved.
                        if(args[2].equalsIgnoreCase("true")) {
                            gam.set("enabled", true);
                            gam.save();
                            p.sendMessage("§aThe game §e" + args[1] + " §ahas been enabled");
                        }
                        if(args[2].equalsIgnoreCase("false")) {
                            gam.set("enabled", false);
                            gam.save();
                            p.sendMessage("§cThe game §7" + args[1] + " §chas been disabled");
                        }
                        // Returns here, so a successful enable never falls through into the
                        // worldtp case below.
                        return true;

                    } else {
                        // Both arms of the permission check return, so no break is needed before
                        // the next case.
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }

                case "worldtp":
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 2) {
                            p.sendMessage("§cUse: §7/fc worldtp <world>");
                            return true;
                        }
                        // Bukkit.getWorld returns null for a world that is not loaded; that case
                        // is caught before the teleport to the world's spawn location.
                        if(Bukkit.getWorld(args[1]) == null) {
                            p.sendMessage("§cThis world do not exist.");
                            return true;
                        }
                        p.teleport(Bukkit.getWorld(args[1]).getSpawnLocation());
                        p.sendMessage("§aTeleport to world §e" + args[1] + " §asuccessfully.");
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                case "reload":
                    if(p.hasPermission("fightclub.admin")) {
                        if(args.length < 2) {
                            p.sendMessage("§cUse: §7/fc reload <config/score/lang/menus/all>");
                            return true;
                        }
                        // The target is matched case-insensitively. "all" runs the four reloads in
                        // the order config, scoreboard, lang, menus, and each call receives the
                        // sender.
                        if (args[1].equalsIgnoreCase("config")) {
                            UtilsForGame.reloadConfig(sender);
                        } else if (args[1].equalsIgnoreCase("score")) {
                            UtilsForGame.reloadScoreboard(sender);
                        } else if (args[1].equalsIgnoreCase("lang")) {
                            UtilsForGame.reloadLang(sender);
                        } else if (args[1].equalsIgnoreCase("menus")) {
                            UtilsForGame.reloadMenus(sender);
                        } else if (args[1].equalsIgnoreCase("all")) {
                            UtilsForGame.reloadConfig(sender);
                            UtilsForGame.reloadScoreboard(sender);
                            UtilsForGame.reloadLang(sender);
                            UtilsForGame.reloadMenus(sender);
                        } else {
                            p.sendMessage("§cUse: §7/fc reload <config/score/lang/menus>");
                            return true;
                        }
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;


                case "admin":
                    if(p.hasPermission("fightclub.admin")) {
                        // Only the admin command list is shown here; nothing beyond the
                        // fightclub.admin permission is checked.
                        p.sendMessage("§8§m-----------------------------------------------\n" +
                                "§6§lFightClub §7Admin Commands" + "\n" +
                                "§7 \n" + "§e/fc setmainlobby §8§ §7Place main lobby." + "\n" +
                                "§e/fc create <name> §8- §7Create a game." + "\n" +
                                "§e/fc setspawn <game> §8- §7Set spawn for player in game." + "\n" +
                                "§e/fc removespawn <game> §8- §7Remove spawn for player in game." + "\n" +
                                "§e/fc setprelobby <game> §8- §7Set prelobby location for this game." + "\n" +
                                "§e/fc setspectlobby <game> §8- §7Set spectlobby location for this game." + "\n" +
                                "§e/fc setmax <game> <max> §8- §7Set max player for this game." + "\n" +
                                "§e/fc setmin <game> <min> §8- §7Set min player for this game." + "\n" +
                                "§e/fc save <game> §8- §7Save a game." + "\n" +
                                "§e/fc worldtp <world> §8- §7Teleport to a world." + "\n" +
                                "§e/fc enable <game> <true/false> §8- §7Enable or disable a game." + "\n" +
                                "§e/fc reload <config/score/lang/menus/all> §8- §7Reload configuration files." + "\n" +
                                "\n§8§m-----------------------------------------------");
                    } else {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                        return true;
                    }
                    break;

                default:
                    // Any unknown subcommand lands here, including a known one typed in a
                    // different letter case.
                    p.sendMessage("§cThis command dont exist. Use §7/fc");
                    break;
            }

        } else {
            // Any sender that is not a Player is refused, because every subcommand needs a player
            // for its location, teleport, messages or game membership.
            sender.sendMessage("[FightClub] §cYou must be a player.");
        }
        return true;
    }
}
