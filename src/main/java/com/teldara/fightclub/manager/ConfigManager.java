/*
 * Builds five YAML settings files (config, scoreboard, lang, signs, menus) in the plugin's data
 * folder and keeps each one in a public static FightConfiguration field. Every xxxConfig method
 * follows the same order: create the FightConfiguration for its file, set a header, register
 * defaults with optional comment lines, turn on copyDefaults and setNewLinePerKey, then save.
 * Other code reads settings through the static fields, so a field stays null until its method has
 * run. The five methods touch only their own field and file, so they can be called in any order;
 * getLang just hands back the lang field.
 */
package com.teldara.fightclub.manager;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.objects.FightConfiguration;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every member is static, so the loaded files are shared process-wide
 * through these fields.
 */
public class ConfigManager {

    /**
     * Each field is null until its matching xxxConfig method runs, and is replaced by a new
     * FightConfiguration on every later call, so a caller that cached an old reference keeps
     * reading the old object.
     */
    public static FightConfiguration config;
    public static FightConfiguration scoreboard;
    public static FightConfiguration lang;
    public static FightConfiguration signs;
    public static FightConfiguration menus;

    /**
     * Builds config.yml. Dotted keys such as "MySQL.port" become nested paths, so
     * "items-give.items.sword.slot" sits three levels under items-give.
     */
    public static void generalConfig() {
        File file = new File(Main.getPlugin().getDataFolder(), "config.yml");
        // A fresh object is built for the file each time, so calling this method again discards
        // the previous instance held in the field.
        config = new FightConfiguration(file);

        // Header
        config.setHeader(
                "-------------------------------- #",
                "",
                "~ FIGHTCLUB v1.0 ~",
                "By @plugindev",
                "",
                "-------------------------------- #");

        // Configuration
        config.addDefault("main-lobby", "", "Main Lobby coords", "Use: /fc setmainlobby");
        // The text after the default value is passed as comment lines for that key; keys such as
        // MySQL.host below pass none.
        config.addDefault("MySQL.enabled", false, "Enabled or disabled MySQL database",
                "WARNING: If this is disabled the SQLite will be enabled");
        config.addDefault("MySQL.host", "localhost");
        config.addDefault("MySQL.port", 3306);
        config.addDefault("MySQL.database", "Database");
        config.addDefault("MySQL.username", "root");
        config.addDefault("MySQL.password", "password");
        config.addDefault("server-name", "FC-1", "Server name");
        // Stored as a whole number of seconds, so the default of 90 means a phase lasts one and a
        // half minutes.
        config.addDefault("phase-time", 90, "Time for the next phase (in seconds)");
        // The empty-string value at a parent key like "coins" only carries the comment lines; the
        // real values live in the child keys coins.kill and coins.win added right after.
        config.addDefault("coins", "", "Amount of coins for give to players");
        config.addDefault("coins.kill", 1);
        config.addDefault("coins.win", 20);
        config.addDefault("items-waiting", "",
                "The items that the players will have while waiting for the game");
        config.addDefault("items-waiting.vote-item", "", "Item of vote");
        config.addDefault("items-waiting.vote-item.item", "PAPER");
        config.addDefault("items-waiting.vote-item.data", 0);
        config.addDefault("items-waiting.vote-item.name", "&a&lVote");
        // Hotbar slots run 0 to 8, so vote-item at 0 and leave-item at 8 take the first and last
        // hotbar positions.
        config.addDefault("items-waiting.vote-item.slot", 0);
        // Lore is stored as a list of strings, one entry per line, with & colour codes kept as raw
        // text.
        config.addDefault("items-waiting.vote-item.lore", Lists.newArrayList("&7Vote for time and", "&7health in game"));
        config.addDefault("items-waiting.leave-item", "", "Item of leave");
        config.addDefault("items-waiting.leave-item.item", "RED_BED");
        config.addDefault("items-waiting.leave-item.data", 0);
        config.addDefault("items-waiting.leave-item.name", "&c&lLeave");
        config.addDefault("items-waiting.leave-item.slot", 8);
        config.addDefault("items-waiting.leave-item.lore", Lists.newArrayList("&7Leave", "&7of game"));
        config.addDefault("settings", "", "Settings for plugin in game or lobby");
        config.addDefault("settings.join-messages", false, "Toggle messages of join and leave");
        config.addDefault("settings.join-lobby-teleport", true, "Toggle teleport to main lobby on join");
        config.addDefault("settings.game-full-kick-premium", true,
                "Toogle the kick to last player because a premium player wants to enter to game full");
        config.addDefault("settings.per-world-function.tab-list", false, "Users will only see other users in their world in their Tab-List");
        config.addDefault("settings.per-world-function.chat", false, "Users will only see messages from other users in their world");
        // Each entry keeps its leading slash, so entries are written as full command strings such
        // as "/leave".
        config.addDefault("cmds-leave", Lists.newArrayList("/leave", "/salir"), "Add other commands for leave game");
        // The mode is a plain string; per its comment lines, "Whitelist" allows only the listed
        // commands and "Blacklist" blocks them.
        config.addDefault("cmds-priority.mode", "Whitelist", "Use",
                "'Whitelist' for: Only allow commands in the list",
                "or 'Blacklist' for: block all command in the list");
        // This list is the one the cmds-priority.mode setting above applies to.
        config.addDefault("cmds-priority.commands", Lists.newArrayList("/home", "/spawn"));
        // The four armour pieces (helmet, chestplate, leggings, boots) sit directly under
        // items-give with no slot or amount keys, while extra items go under items-give.items and
        // carry both.
        config.addDefault("items-give", "",
                "Items for kit (Helmet, chestplate, leggings and boots items can not be removed)",
                "Enchantment format > ENCHANTMENT:LEVEL > PROTECTION_ENVIRONMENTAL:1",
                "Material types: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html",
                "Enchantment types: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/enchantments/Enchantment.html");
        config.addDefault("items-give.helmet.material", "IRON_HELMET");
        config.addDefault("items-give.helmet.data", 0);
        config.addDefault("items-give.helmet.name", "&7Helmet!");
        config.addDefault("items-give.helmet.lore", Lists.newArrayList("&7This a lore 1", "&7and lore2"));
        // Each enchantment entry is written as NAME:LEVEL, e.g. "DURABILITY:1" names the
        // DURABILITY enchantment at level 1.
        config.addDefault("items-give.helmet.enchantments", Lists.newArrayList(
                "DURABILITY:1",
                "PROTECTION_ENVIRONMENTAL:1"
        ));
        config.addDefault("items-give.chestplate.material", "IRON_CHESTPLATE");
        config.addDefault("items-give.chestplate.data", 0);
        config.addDefault("items-give.chestplate.name", "");
        // An empty list stands for no lore and an empty name string for no custom name; both are
        // still written so the key exists in the file.
        config.addDefault("items-give.chestplate.lore", new ArrayList<String>());
        config.addDefault("items-give.chestplate.enchantments", new ArrayList<String>());
        config.addDefault("items-give.leggings.material", "IRON_LEGGINGS");
        config.addDefault("items-give.leggings.data", 0);
        config.addDefault("items-give.leggings.name", "");
        config.addDefault("items-give.leggings.lore", new ArrayList<String>());
        config.addDefault("items-give.leggings.enchantments", Lists.newArrayList(
                "DURABILITY:1"
        ));
        config.addDefault("items-give.boots.material", "IRON_BOOTS");
        config.addDefault("items-give.boots.data", 0);
        config.addDefault("items-give.boots.name", "");
        config.addDefault("items-give.boots.lore", new ArrayList<String>());
        config.addDefault("items-give.boots.enchantments", new ArrayList<String>());
        config.addDefault("items-give.boots.material", "IRON_BOOTS");
        config.addDefault("items-give.boots.data", 0);
        config.addDefault("items-give.boots.name", "");
        config.addDefault("items-give.boots.lore", new ArrayList<String>());
        // Every entry under items-give.items repeats the same seven keys (material, data, name,
        // lore, slot, amount, enchantments); copying that block under a new name follows the
        // comment's advice.
        config.addDefault("items-give.items", "",
                "You can add more items by copying and pasting the same format and editing it");
        // With slots 0 to 4 and amounts 1, 12, 25, 3 and 30, the five default kit items fill the
        // first five hotbar slots.
        config.addDefault("items-give.items.sword.material", "IRON_SWORD");
        config.addDefault("items-give.items.sword.data", 0);
        config.addDefault("items-give.items.sword.name", "&7Iron Sword");
        config.addDefault("items-give.items.sword.lore", new ArrayList<String>());
        config.addDefault("items-give.items.sword.slot", 0);
        config.addDefault("items-give.items.sword.amount", 1);
        config.addDefault("items-give.items.sword.enchantments", new ArrayList<String>());
        config.addDefault("items-give.items.beef.material", "COOKED_BEEF");
        config.addDefault("items-give.items.beef.data", 0);
        config.addDefault("items-give.items.beef.name", "");
        config.addDefault("items-give.items.beef.lore", new ArrayList<String>());
        config.addDefault("items-give.items.beef.slot", 1);
        config.addDefault("items-give.items.beef.amount", 12);
        config.addDefault("items-give.items.beef.enchantments", new ArrayList<String>());
        config.addDefault("items-give.items.exp.material", "EXPERIENCE_BOTTLE");
        config.addDefault("items-give.items.exp.data", 0);
        config.addDefault("items-give.items.exp.name", "");
        config.addDefault("items-give.items.exp.lore", new ArrayList<String>());
        config.addDefault("items-give.items.exp.slot", 2);
        config.addDefault("items-give.items.exp.amount", 25);
        config.addDefault("items-give.items.exp.enchantments", new ArrayList<String>());
        config.addDefault("items-give.items.book.material", "BOOK");
        config.addDefault("items-give.items.book.data", 0);
        config.addDefault("items-give.items.book.name", "");
        config.addDefault("items-give.items.book.lore", new ArrayList<String>());
        config.addDefault("items-give.items.book.slot", 3);
        config.addDefault("items-give.items.book.amount", 3);
        config.addDefault("items-give.items.book.enchantments", new ArrayList<String>());
        config.addDefault("items-give.items.lpz.material", "BLUE_DYE");
        // Unlike most entries, data here is 4 rather than 0; the value is stored as given
        // alongside the material name.
        config.addDefault("items-give.items.lpz.data", 4);
        config.addDefault("items-give.items.lpz.name", "");
        config.addDefault("items-give.items.lpz.lore", new ArrayList<String>());
        config.addDefault("items-give.items.lpz.slot", 4);
        config.addDefault("items-give.items.lpz.amount", 30);
        config.addDefault("items-give.items.lpz.enchantments", new ArrayList<String>());
        // Death-drop entries have the same shape as kit items except that they carry no slot key.
        config.addDefault("items-drop-death", "",
                "You can add more items by copying and pasting the same format and editing it",
                "Enchantment format > ENCHANTMENT:LEVEL > PROTECTION_ENVIRONMENTAL:1",
                "Material types: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html",
                "Enchantment types: https://hub.spigotmc.org/javadocs/spigot/org/bukkit/enchantments/Enchantment" +
                        ".html");
        // Amounts are per stack; with these defaults a death drops 2 cooked beef, 16 experience
        // bottles and 1 golden apple.
        config.addDefault("items-drop-death.items.beef.material", "COOKED_BEEF");
        config.addDefault("items-drop-death.items.beef.data", 0);
        config.addDefault("items-drop-death.items.beef.name", "");
        config.addDefault("items-drop-death.items.beef.lore", new ArrayList<String>());
        config.addDefault("items-drop-death.items.beef.amount", 2);
        config.addDefault("items-drop-death.items.beef.enchantments", new ArrayList<String>());
        config.addDefault("items-drop-death.items.exp.material", "EXPERIENCE_BOTTLE");
        config.addDefault("items-drop-death.items.exp.data", 0);
        config.addDefault("items-drop-death.items.exp.name", "");
        config.addDefault("items-drop-death.items.exp.lore", new ArrayList<String>());
        config.addDefault("items-drop-death.items.exp.amount", 16);
        config.addDefault("items-drop-death.items.exp.enchantments", new ArrayList<String>());
        config.addDefault("items-drop-death.items.gp.material", "GOLDEN_APPLE");
        config.addDefault("items-drop-death.items.gp.data", 0);
        config.addDefault("items-drop-death.items.gp.name", "&6Golden Apple");
        config.addDefault("items-drop-death.items.gp.lore", new ArrayList<String>());
        config.addDefault("items-drop-death.items.gp.amount", 1);
        config.addDefault("items-drop-death.items.gp.enchantments", new ArrayList<String>());

        // Runs only after every addDefault call, so all defaults above are registered before
        // copying is turned on and the file is saved.
        config.options().copyDefaults(true);
        // getEConfig exposes the wrapped configuration; the per-key new-line setting is applied
        // before save so that it affects this write.
        config.getEConfig().setNewLinePerKey(true);
        // Writes the file to disk last; any key added after this call would not be part of this
        // save.
        config.save();
    }

    /**
     * Builds scoreboard.yml with one title and one display list per board: lobby, prelobby,
     * starting, ingame, spectInGame and win.
     */
    public static void scoreboardConfig() {
        File file = new File(Main.getPlugin().getDataFolder(), "scoreboard.yml");
        scoreboard = new FightConfiguration(file);

        // Header
        scoreboard.setHeader(
                "------------------------- #",
                "SCOREBOARD CONFIGURATION",
                "------------------------- #",
                "All Scoreboard:",
                "    > Player                     » <player>",
                "    > Online Players             » <online>",
                "    > Server Name                » <server>",
                "Game Scoreboard:",
                "    > Game Name                  » <map-name>",
                "    > Game Display Name          » <map-displayname>",
                "    > Game Max Players           » <max>",
                "    > Players in Game            » <players>",
                "    > Duel                       » <duel>",
                "    > Date                       » <date>",
                "    > Winner name (Only finish)  » <date>",
                "    > Starting Time              » <time>",
                "    > Time for Next Phase        » <phaseTime>");

        // Only the lobby board has enabled and disabled-worlds keys; the other five boards have
        // just a title and a display.
        scoreboard.addDefault("lobby.enabled", true, "Toogle scoreboard display in Lobby");
        // The two world names are sample entries that end up written into the file as a list.
        List<String> list = new ArrayList<>();
        list.add("disableworld1");
        list.add("disableworld2");
        scoreboard.addDefault("lobby.disabled-worlds", list, "Worlds where the Lobby scoreboard won't display");
        scoreboard.addDefault("lobby.title", "&e&lFightClub", "Title of Lobby scoreboard");
        // Each list element becomes one line of the board, in list order; the repeated "&f"
        // entries are separate lines.
        List<String> display1 = new ArrayList<>();
        display1.add("&f");
        display1.add("&fPlayer: &a<player>");
        display1.add("&f");
        display1.add("&fLobby: &a#1");
        display1.add("&f");
        display1.add("&fOnline: &a<online>/100");
        display1.add("&f");
        display1.add("&eyour.fightclub.server");
        scoreboard.addDefault("lobby.display", display1, "Lobby scoreboard display");
        scoreboard.addDefault("prelobby.title", "&e&lFightClub", "Title of Prelobby scoreboard");
        List<String> display2 = new ArrayList<>();
        display2.add("&f");
        display2.add("&fMap: &a<map-name>");
        display2.add("&fPlayers: &a<players>/<max>");
        display2.add("&f");
        display2.add("&fServer: &a<server>");
        display2.add("&f");
        display2.add("&eyour.fightclub.server");
        scoreboard.addDefault("prelobby.display", display2, "Prelobby scoreboard display");
        scoreboard.addDefault("starting.title", "&e&lFightClub", "Title of Starting scoreboard");
        List<String> display3 = new ArrayList<>();
        display3.add("&f");
        display3.add("&fMap: &a<map-name>");
        display3.add("&fPlayers: &a<players>/<max>");
        display3.add("&f");
        display3.add("&fStarting in: &a<time>");
        display3.add("&f");
        display3.add("&fServer: &a<server>");
        display3.add("&f");
        display3.add("&eyour.fightclub.server");
        scoreboard.addDefault("starting.display", display3, "Starting scoreboard display");
        scoreboard.addDefault("ingame.title", "&e&lFightClub", "Title of InGame scoreboard");
        // The ingame board adds Duel and NextPhase lines, using the <duel> and <phaseTime>
        // placeholders listed in the header.
        List<String> display4 = new ArrayList<>();
        display4.add("&7<date>");
        display4.add("&f");
        display4.add("&fMap: &a<map-name>");
        display4.add("&fPlayers: &a<players>/<max>");
        display4.add("&f");
        display4.add("&fDuel: &a<duel>");
        display4.add("&fNextPhase: &c<phaseTime>");
        display4.add("&f");
        display4.add("&eyour.fightclub.server");
        scoreboard.addDefault("ingame.display", display4, "InGame scoreboard");
        scoreboard.addDefault("spectInGame.title", "&e&lFightClub", "Title of SpectInGame scoreboard");
        // Same layout as the ingame board above but without the Duel line.
        List<String> display5 = new ArrayList<>();
        display5.add("&7<date>");
        display5.add("&f");
        display5.add("&fMap: &a<map-name>");
        display5.add("&fPlayers: &a<players>/<max>");
        display5.add("&fNextPhase: &c<phaseTime>");
        display5.add("&f");
        display5.add("&eyour.fightclub.server");
        scoreboard.addDefault("spectInGame.display", display5, "SpectInGame scoreboard");
        scoreboard.addDefault("win.title", "&e&lFightClub", "Title of SpectInGame scoreboard");
        // The win board has five lines and includes the <winner> placeholder.
        List<String> display6 = new ArrayList<>();
        display6.add("&7<date>");
        display6.add("&f");
        display6.add("&fWINNER: &a<winner>");
        display6.add("&f");
        display6.add("&eyour.fightclub.server");
        scoreboard.addDefault("win.display", display6, "Win scoreboard");

        // Same finishing sequence as in generalConfig: copy defaults, set new-line-per-key, then
        // save.
        scoreboard.options().copyDefaults(true);
        scoreboard.getEConfig().setNewLinePerKey(true);
        scoreboard.save();
    }


    /**
     * Builds lang.yml; every message is stored with no comment lines, and placeholders in angle
     * brackets stay as literal text in the file.
     */
    public static void langConfig() {
        File file = new File(Main.getPlugin().getDataFolder(), "lang.yml");
        lang = new FightConfiguration(file);

        // Header
        lang.setHeader(
                "------------------------- #",
                "LANG CONFIGURATION",
                "------------------------- #");

        // The join and leave messages both use <player>, <players> and <max>.
        lang.addDefault("messages.join", "&a• <player> &ejoined. (<players>/<max>)");
        lang.addDefault("messages.leave", "&c• <player> &eleft. (<players>/<max>)");
        lang.addDefault("messages.game-full", "&cThe game is full.");
        lang.addDefault("messages.duel-dead", "&cKILLED");
        lang.addDefault("messages.game-already-start", "&cThe game already start.");
        lang.addDefault("messages.starting", "&eThe game will start in &a<time> &esecond(s).");
        lang.addDefault("messages.prestart", "&ePVP active in &c<time> &esecond(s)");
        lang.addDefault("messages.start", "&eGood Luck!");
        lang.addDefault("messages.game-disabled", "&cThis game is disabled.");
        lang.addDefault("messages.world-created", "&aThe world &e<name> &ahas been created successfully");
        // A list value rather than a single string, so the win message spans three lines, with the
        // two separator lines around the congratulation line.
        List<String> win = Lists.newArrayList(
                "&8&m-----------------------------------------------",
                "&6&lCONGRATULATIONS!&e &6<player> &ehas won the game",
                "&8&m-----------------------------------------------");
        lang.addDefault("messages.win", win);
        lang.addDefault("messages.no-ingame", "&cYou are not in a game.");
        lang.addDefault("messages.leave-game", "&cYou left the game.");
        lang.addDefault("messages.give-coins", "&e+ <coins> coins");
        lang.addDefault("messages.leave-caused-premium", "&cYou have left because a premium player wanted to enter.");
        lang.addDefault("messages.vote", "&aYou have voted for &e<vote-name>");
        lang.addDefault("messages.broadcast-vote", "&e<player> &ahas voted for &e<vote-name>&a! &7<votes> votes");
        lang.addDefault("messages.default-health-vote", "&eThe health has been selected to default.");
        lang.addDefault("messages.default-time-vote", "&eThe time has been selected to default.");
        lang.addDefault("messages.health-vote-msg", "&eThe health has been selected to &a<vote-name>");
        lang.addDefault("messages.time-vote-msg", "&eThe time has been selected to &a<vote-name>");
        lang.addDefault("error-messages.join-command", "&cUse: &7/fc join <game>");
        lang.addDefault("error-messages.game-doesnt-exist", "&cThis game does not exist.");
        lang.addDefault("error-messages.game-already-exist", "&cThis game already exist");
        lang.addDefault("error-messages.already-ingame", "&cYou are already in game.");
        lang.addDefault("error-messages.no-permissions", "&cYou do not have enough permissions");
        lang.addDefault("error-messages.locked-command", "&cThis command is disabled");
        lang.addDefault("error-messages.already-vote", "&cYou have already vote");
        // Keys in the vote section hold the display names of vote options; menu lore in menus.yml
        // shows counts through a separate <votes> placeholder.
        lang.addDefault("vote.health-10", "10 Health");
        lang.addDefault("vote.health-20", "20 Health");
        lang.addDefault("vote.health-30", "30 Health");
        lang.addDefault("vote.time-day", "Day");
        lang.addDefault("vote.time-sunset", "Sunset");
        lang.addDefault("vote.time-night", "Night");
        // Each title entry has a title and a subtitle key; the prestart and starting titles both
        // show <time>.
        lang.addDefault("title.prestart.title", "&c<time>");
        lang.addDefault("title.prestart.subtitle", "&ePrepare to Fight");
        lang.addDefault("title.starting.title", "&c<time>");
        lang.addDefault("title.starting.subtitle", "&eto Start Game");
        lang.addDefault("title.next-phase.title", "&eNext phase in:");
        lang.addDefault("title.next-phase.subtitle", "&a<time>");
        lang.addDefault("title.go.title", "&eYour duel:");
        lang.addDefault("title.go.subtitle", "&c<duel>");
        // One key per death cause, each beginning with the <player> placeholder.
        lang.addDefault("death-messages.explosion", "&a<player> &ehas exploted");
        lang.addDefault("death-messages.contact", "&a<player> &edied");
        lang.addDefault("death-messages.custom", "&a<player> &edied");
        lang.addDefault("death-messages.drowning", "&a<player> &edrowned");
        lang.addDefault("death-messages.entity", "&a<player> &ehas been killed");
        lang.addDefault("death-messages.fall", "&a<player> &ehas fallen from very high");
        lang.addDefault("death-messages.falling", "&a<player> &ea block fell on him");
        lang.addDefault("death-messages.fire", "&a<player> &egot burned");
        lang.addDefault("death-messages.firetick", "&a<player> &eburned himself to death");
        lang.addDefault("death-messages.lava", "&a<player> &etried to swim in lava");
        lang.addDefault("death-messages.lighting", "&a<player> &ewas destroyed by lighting");
        lang.addDefault("death-messages.magic", "&a<player> &edied magically");
        lang.addDefault("death-messages.melting", "&a<player> &edied by a potion");
        lang.addDefault("death-messages.poison", "&a<player> &edied by a potion");
        lang.addDefault("death-messages.projectile", "&a<player> &ean arrow fell on him");
        lang.addDefault("death-messages.starvation", "&a<player> &edied of hunger");
        lang.addDefault("death-messages.suffocation", "&a<player> &ewas suffocated");
        lang.addDefault("death-messages.suicide", "&a<player> &edied");
        lang.addDefault("death-messages.thorns", "&a<player> &edied for a few spikes");
        lang.addDefault("death-messages.void", "&a<player> &edied by the void");
        lang.addDefault("death-messages.whiter", "&a<player> &efell into the hands of the wither");
        // The player and none entries start with a space or a full stop rather than a name, and
        // complete a sentence: " by <killer>." when a killer exists, "." otherwise.
        lang.addDefault("death-messages.player", " &eby &a<killer>.");
        lang.addDefault("death-messages.none", "&e.");
        // One display string per game state; the same seven state names (waiting, starting,
        // pregame, ingame, finish, restart, full) reappear as the keys of states in signs.yml.
        lang.addDefault("sign-states.waiting", "&aWaiting");
        lang.addDefault("sign-states.starting", "&eStarting");
        lang.addDefault("sign-states.pregame", "&cPregame");
        lang.addDefault("sign-states.ingame", "&4Ingame");
        lang.addDefault("sign-states.finish", "&1Ending");
        lang.addDefault("sign-states.restart", "&3Restarting");
        lang.addDefault("sign-states.full", "&5Full");

        // Same finishing sequence: copy defaults, set new-line-per-key, then save.
        lang.options().copyDefaults(true);
        lang.getEConfig().setNewLinePerKey(true);
        lang.save();
    }

    /**
     * Builds signs.yml, which holds the sign text format, the block shown for each game state, and
     * the list of placed sign locations.
     */
    public static void signsConfig() {
        File file = new File(Main.getPlugin().getDataFolder(), "signs.yml");
        signs = new FightConfiguration(file);

        // Header
        signs.setHeader(
                "------------------------- #",
                "SIGNS CONFIGURATION",
                "------------------------- #");
        signs.addDefault("change-retract-block", true, "Toggle the change of retract block for the signs");
        // Keys format.1 to format.4 hold the four sign lines in order, so format.1 is the top
        // line.
        signs.addDefault("format", "", "Sigs format lines", "You can use the next variables:",
                "  - State of game       » <state>",
                "  - Displayname of game » <name>",
                "  - Current players     » <players>",
                "  - Max players         » <max>");
        signs.addDefault("format.1", "&lFightClub");
        signs.addDefault("format.2", "<state>");
        signs.addDefault("format.3", "Map: &n<name>");
        signs.addDefault("format.4", "&8<players>/<max>");
        // Each state value is written as MATERIAL:DATA, e.g. "RED_STAINED_GLASS:14" gives material
        // RED_STAINED_GLASS with data 14.
        signs.addDefault("states", "",
                "The block that will be placed on the wall depending of the arena state (change_block must be " +
                        "enabled)",
                "Block Format: ITEM_NAME:DATA (If DATA is 0 you don't have to type it)");
        signs.addDefault("states.waiting", "LIME_STAINED_GLASS:5");
        signs.addDefault("states.starting", "YELLOW_STAINED_GLASS:4");
        signs.addDefault("states.pregame", "RED_STAINED_GLASS:14");
        // The pregame and ingame states share the same block value, so both show the same block.
        signs.addDefault("states.ingame", "RED_STAINED_GLASS:14");
        signs.addDefault("states.finish", "BLUE_STAINED_GLASS:11");
        signs.addDefault("states.restart", "CYAN_STAINED_GLASS:9");
        signs.addDefault("states.full", "PURPLE_STAINED_GLASS:10");

        // Starts as an empty list; sign locations are stored here.
        signs.addDefault("signs", new ArrayList<>(), "This signs locations for the games");

        // Same finishing sequence: copy defaults, set new-line-per-key, then save.
        signs.options().copyDefaults(true);
        signs.getEConfig().setNewLinePerKey(true);
        signs.save();
    }

    /**
     * Builds menus.yml with three menus (vote, health, time), each with a title, a row count and
     * one block of keys per item.
     */
    public static void menusConfig() {
        File file = new File(Main.getPlugin().getDataFolder(), "menus.yml");
        menus = new FightConfiguration(file);

        // Header
        menus.setHeader(
                "------------------------- #",
                "MENUS CONFIGURATION",
                "------------------------- #");
        menus.addDefault("vote-menu", "", "Edit the general menu for choose differents vote types");
        menus.addDefault("vote-menu.name", "» Votes Types", "Name of menu title");
        // Chest rows hold 9 slots each, so 4 rows give slots 0 to 35, and every slot number in
        // this menu must fall in that range.
        menus.addDefault("vote-menu.rows", 4, "Amount rows of the menu");
        menus.addDefault("vote-menu.health-item", "", "Item of health vote that will appear in the menu");
        menus.addDefault("vote-menu.health-item.item", "APPLE");
        menus.addDefault("vote-menu.health-item.data", 0);
        menus.addDefault("vote-menu.health-item.name", "&c&lHealth Vote");
        // Slots 11, 13 and 15 lie in the second row (slots 9 to 17), at columns 3, 5 and 7.
        menus.addDefault("vote-menu.health-item.slot", 11);
        menus.addDefault("vote-menu.health-item.lore", Lists.newArrayList("&7Vote for health", "&7amount in game"));
        menus.addDefault("vote-menu.time-item", "", "Item of time vote that will appear in the menu");
        menus.addDefault("vote-menu.time-item.item", "CLOCK");
        menus.addDefault("vote-menu.time-item.data", 0);
        menus.addDefault("vote-menu.time-item.name", "&e&lTime Vote");
        menus.addDefault("vote-menu.time-item.slot", 15);
        menus.addDefault("vote-menu.time-item.lore", Lists.newArrayList("&7Vote for time", "&7in game"));
        // Unlike health-item and time-item, leave-item gets no parent key with comment lines, so
        // its keys are added without comments.
        menus.addDefault("vote-menu.leave-item.item", "RED_BED");
        menus.addDefault("vote-menu.leave-item.data", 0);
        menus.addDefault("vote-menu.leave-item.name", "&cExit");
        // Slot 31 is 27 + 4, the middle of the fourth and last row; the back items in the other
        // two menus use the same slot.
        menus.addDefault("vote-menu.leave-item.slot", 31);
        menus.addDefault("vote-menu.leave-item.lore", Lists.newArrayList("&7Leave", "&7of menu"));
        menus.addDefault("health-menu", "", "Edit the health menu");
        menus.addDefault("health-menu.name", "» Health Vote", "Name of menu title");
        menus.addDefault("health-menu.rows", 4, "Amount rows of the menu");
        menus.addDefault("health-menu.10-health", "", "Item of 10 health");
        menus.addDefault("health-menu.10-health.item", "GLASS_BOTTLE");
        menus.addDefault("health-menu.10-health.data", 0);
        menus.addDefault("health-menu.10-health.name", "&6&l10 Health");
        menus.addDefault("health-menu.10-health.slot", 11);
        // Each vote option's lore ends with a <votes> placeholder line.
        menus.addDefault("health-menu.10-health.lore", Lists.newArrayList("&7Vote for 10", "&7health in game", "&7votes &b<votes>"));
        menus.addDefault("health-menu.20-health", "", "Item of 20 health");
        menus.addDefault("health-menu.20-health.item", "POTION");
        menus.addDefault("health-menu.20-health.data", 0);
        menus.addDefault("health-menu.20-health.name", "&a&l20 Health");
        menus.addDefault("health-menu.20-health.slot", 13);
        menus.addDefault("health-menu.20-health.lore", Lists.newArrayList("&7Vote for 20", "&7health in game", "&7votes &b<votes>"));
        menus.addDefault("health-menu.30-health", "", "Item of 30 health");
        menus.addDefault("health-menu.30-health.item", "EXPERIENCE_BOTTLE");
        menus.addDefault("health-menu.30-health.data", 0);
        menus.addDefault("health-menu.30-health.name", "&c&l30 Health");
        menus.addDefault("health-menu.30-health.slot", 15);
        menus.addDefault("health-menu.30-health.lore", Lists.newArrayList("&7Vote for 30", "&7health in game", "&7votes &b<votes>"));
        menus.addDefault("health-menu.back-item", "", "Back item");
        menus.addDefault("health-menu.back-item.item", "ARROW");
        menus.addDefault("health-menu.back-item.data", 0);
        menus.addDefault("health-menu.back-item.name", "&c&lBack");
        menus.addDefault("health-menu.back-item.slot", 31);
        menus.addDefault("health-menu.back-item.lore", Lists.newArrayList("&7Back to", "&7menu"));
        // Same layout as health-menu: three options at slots 11, 13 and 15 and a back item at 31.
        menus.addDefault("time-menu", "", "Edit the time menu");
        menus.addDefault("time-menu.name", "» Time Vote", "Name of menu title");
        menus.addDefault("time-menu.rows", 4, "Amount rows of the menu");
        menus.addDefault("time-menu.day", "", "Item of time day");
        menus.addDefault("time-menu.day.item", "YELLOW_TERRACOTTA");
        // The data values 4, 6 and 7 are stored next to the terracotta material names, just like
        // the data keys of other items.
        menus.addDefault("time-menu.day.data", 4);
        menus.addDefault("time-menu.day.name", "&e&lDay");
        menus.addDefault("time-menu.day.slot", 11);
        menus.addDefault("time-menu.day.lore", Lists.newArrayList("&7Vote for time", "&7day in game", "&7votes &b<votes>"));
        menus.addDefault("time-menu.sunset", "", "Item of time sunset");
        menus.addDefault("time-menu.sunset.item", "ORANGE_TERRACOTTA");
        menus.addDefault("time-menu.sunset.data", 6);
        menus.addDefault("time-menu.sunset.name", "&c&lSunset");
        menus.addDefault("time-menu.sunset.slot", 13);
        menus.addDefault("time-menu.sunset.lore", Lists.newArrayList("&7Vote for time", "&7sunset in game", "&7votes &b<votes>"));
        menus.addDefault("time-menu.night", "", "Item of time night");
        menus.addDefault("time-menu.night.item", "BLACK_TERRACOTTA");
        menus.addDefault("time-menu.night.data", 7);
        menus.addDefault("time-menu.night.name", "&8&lNight");
        menus.addDefault("time-menu.night.slot", 15);
        menus.addDefault("time-menu.night.lore", Lists.newArrayList("&7Vote for time", "&7night in game", "&7votes &b<votes>"));
        menus.addDefault("time-menu.back-item", "", "Back item");
        menus.addDefault("time-menu.back-item.item", "ARROW");
        menus.addDefault("time-menu.back-item.data", 0);
        menus.addDefault("time-menu.back-item.name", "&c&lBack");
        menus.addDefault("time-menu.back-item.slot", 31);
        menus.addDefault("time-menu.back-item.lore", Lists.newArrayList("&7Back to", "&7menu"));

        // Same finishing sequence: copy defaults, set new-line-per-key, then save.
        menus.options().copyDefaults(true);
        menus.getEConfig().setNewLinePerKey(true);
        menus.save();
    }

    /**
     * Returns the lang field as it is, which is null if langConfig has not run yet.
     */
    public static FightConfiguration getLang() {
        return lang;
    }

}
