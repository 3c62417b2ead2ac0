// Stand-in for the Minecraft server: loads the plug-in as a real server does and lets players act on it.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class CraftServer extends Server {
    private PluginClassLoader loader;
    private JavaPlugin plugin;

    private CraftServer(File folder) {
        super(folder);
    }

    /**
     * Starts a server in the folder: world "world", the other plug-ins named ("Vault", "PlaceholderAPI"),
     * then the plug-in of plugin.yml (found on the classpath), loaded in its own class loader and enabled.
     */
    public static CraftServer start(File folder, String... otherPlugins) {
        CraftServer server = new CraftServer(folder);
        Bukkit.setServer(server);
        folder.mkdirs();
        // Only the main world is made here; a default server also creates its nether and end
        // worlds.
        server.createWorld(new WorldCreator("world"));
        for (String name : otherPlugins) {
            server.addOtherPlugin(name);
        }
        server.loadPlugin();
        return server;
    }

    private void addOtherPlugin(final String name) {
        if (!name.equals("Vault") && !name.equals("PlaceholderAPI")) {
            throw new IllegalArgumentException("No stand-in for the plug-in " + name);
        }
        // The other plug-in is only a name that always reports itself enabled; no plug-in code of
        // its own is loaded or run.
        Plugin other = new Plugin() {
            public String getName() {
                return name;
            }

            public boolean isEnabled() {
                return true;
            }
        };
        getPluginManager().addPlugin(other);
        if (name.equals("Vault")) {
            getServicesManager().register(Economy.class, new StandInEconomy());
        }
    }

    @SuppressWarnings("unchecked")
    private void loadPlugin() {
        URL yml = CraftServer.class.getClassLoader().getResource("plugin.yml");
        if (yml == null) {
            throw new IllegalStateException("No plugin.yml on the classpath");
        }
        Map<String, Object> description;
        try (InputStream in = yml.openStream()) {
            description = (Map<String, Object>) new Yaml().load(in);
            String name = (String) description.get("name");
            File dataFolder = new File(new File(folder, "plugins"), name);
            loader = new PluginClassLoader(new URL(yml, "."), CraftServer.class.getClassLoader(), this,
                    description, dataFolder);
            plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                    .getConstructor().newInstance();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in", e);
        }
        getPluginManager().addPlugin(plugin);
        getConsoleSender().sendMessage("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v"
                + description.get("version"));
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            getConsoleSender().sendMessage("Error occurred while enabling " + plugin.getName() + ": " + e);
            e.printStackTrace();
            getPluginManager().disablePlugin(plugin);
        }
    }

    /** Disables the plug-in (onDisable), saves the worlds and closes the plug-in's class loader. */
    public void stop() {
        if (loader == null) {
            return;
        }
        getConsoleSender().sendMessage("[" + plugin.getName() + "] Disabling " + plugin.getName());
        getPluginManager().disablePlugin(plugin);
        players.clear();
        for (World w : worlds.values()) {
            w.save();
        }
        try {
            loader.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        loader = null;
    }

    public List<String> getConsoleLog() {
        return consoleLog;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    /** A player joins at the main world's spawn; the join message goes to everyone unless a listener nulls it. */
    public Player join(String name, boolean op) {
        if (players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is already online");
        }
        // Every join, first or not, starts at the spawn of "world"; a real server puts a returning
        // player back where they left.
        Player p = new Player(name, op, worlds.get("world").getSpawnLocation());
        players.put(name, p);
        PlayerJoinEvent event = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
        call(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        return p;
    }

    public void quit(String name) {
        disconnect(online(name), ChatColor.YELLOW + name + " left the game");
    }

    public void kick(String name) {
        Player p = online(name);
        PlayerKickEvent event = new PlayerKickEvent(p, ChatColor.YELLOW + name + " left the game");
        call(event);
        disconnect(p, event.getLeaveMessage());
    }

    private void disconnect(Player p, String message) {
        PlayerQuitEvent event = new PlayerQuitEvent(p, message);
        call(event);
        players.remove(p.getName());
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    public void grant(Player p, String permission) {
        p.grant(permission);
    }

    /** A line typed by the player: "/..." is a command, anything else chat. */
    public void chat(Player p, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, text);
            call(event);
            if (!event.isCancelled()) {
                dispatch(p, event.getMessage().substring(1));
            }
            return;
        }
        Set<Player> recipients = new LinkedHashSet<Player>(players.values());
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, text, recipients);
        // The chat event runs here on the calling thread, whereas a server fires it for player
        // chat on a separate thread, as its name says.
        call(event);
        String line = "<" + p.getName() + "> " + event.getMessage();
        for (Player r : event.getRecipients()) {
            r.sendMessage(line);
        }
        getConsoleSender().sendMessage(line);
    }

    /** A command typed at the server console (with or without "/"). */
    public void console(String text) {
        dispatch(getConsoleSender(), text.startsWith("/") ? text.substring(1) : text);
    }

    private void dispatch(CommandSender sender, String line) {
        // Only the loaded plug-in's commands exist here; the server's own commands, such as /help,
        // get the unknown-command reply.
        String[] parts = line.split(" ");
        PluginCommand command = plugin == null ? null : plugin.getCommand(parts[0]);
        if (command == null || !plugin.isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            getConsoleSender().sendMessage("Unhandled exception executing command '" + command.getName() + "': " + e);
            e.printStackTrace();
        }
    }

    /** n ticks of the scheduler (20 ticks = 1 s). */
    public void tick(int n) {
        // Ticks run back to back on the calling thread with no waiting, unlike a server's 50 ms
        // per tick.
        for (int i = 0; i < n; i++) {
            getScheduler().mainThreadHeartbeat();
        }
    }

    /** Right-click in the air holding the item of that hotbar slot. */
    public void use(Player p, int slot) {
        p.setHeldItemSlot(slot);
        call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItem(slot), null));
    }

    /** A click on a slot of the view open on the player's screen (top inventory first, then the player's). */
    public void click(Player p, int slot) {
        InventoryView view = p.getOpenInventory();
        if (slot < 0 || slot >= view.getTopInventory().getSize() + 36) {
            throw new IllegalArgumentException("No slot " + slot + " in the open view");
        }
        call(new InventoryClickEvent(view, slot));
    }

    public void teleport(Player p, String world, double x, double y, double z) {
        Location now = p.getLocation();
        p.teleport(new Location(world(world), x, y, z, now.getYaw(), now.getPitch()));
    }

    public void setBlock(String world, int x, int y, int z, Material type) {
        world(world).getBlockAt(x, y, z).setType(type);
    }

    /** The player places a wall sign (facing 2-5) in their world and writes the lines on it. */
    public void sign(Player p, int x, int y, int z, int facing, String... lines) {
        if (facing < 2 || facing > 5) {
            throw new IllegalArgumentException("A wall sign faces 2-5, not " + facing);
        }
        Block block = p.getWorld().getBlockAt(x, y, z);
        BlockPlaceEvent place = new BlockPlaceEvent(block, p);
        call(place);
        if (place.isCancelled()) {
            return;
        }
        block.setBlockData(new BlockData(Material.OAK_WALL_SIGN, (byte) facing));
        String[] text = {"", "", "", ""};
        System.arraycopy(lines, 0, text, 0, Math.min(4, lines.length));
        // The lines are applied the moment the sign is placed; in a real game, SignChangeEvent
        // comes when the player finishes typing.
        SignChangeEvent event = new SignChangeEvent(block, p, text);
        call(event);
        Sign sign = (Sign) block.getState();
        for (int i = 0; i < 4; i++) {
            sign.setLine(i, event.getLine(i));
        }
        sign.update();
    }

    public void rightClick(Player p, int x, int y, int z) {
        Block block = p.getWorld().getBlockAt(x, y, z);
        call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.getItemInHand(), block));
    }

    public void breakBlock(Player p, int x, int y, int z) {
        Block block = p.getWorld().getBlockAt(x, y, z);
        if (block.getType() == Material.AIR) {
            return;
        }
        BlockBreakEvent event = new BlockBreakEvent(block, p);
        call(event);
        if (!event.isCancelled()) {
            block.setType(Material.AIR);
        }
    }

    /** A hit on the victim, by the attacker when not null. */
    public void damage(Player victim, double amount, Player attacker) {
        victim.damage(amount, attacker);
    }

    /** What the player sees: world and place, mode, health, items, open inventory, sidebar (no colours). */
    public String look(Player p) {
        Location l = p.getLocation();
        StringBuilder s = new StringBuilder(p.getName()).append(" in ").append(l.getWorld().getName())
                .append(" at ").append(l.getX()).append(' ').append(l.getY()).append(' ').append(l.getZ())
                .append(", ").append(p.getGameMode()).append(", health ").append(p.getHealth()).append('/')
                .append(p.getMaxHealth()).append("\nitems:");
        ItemStack[] items = p.getInventory().getContents();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                s.append(" [").append(i).append("] ").append(items[i]);
            }
        }
        InventoryView view = p.getOpenInventory();
        if (view.getTopInventory().getType() != InventoryType.CRAFTING) {
            s.append("\nopen: ").append(view.getTitle());
        }
        Scoreboard board = p.getScoreboard();
        Objective side = board.getObjective(DisplaySlot.SIDEBAR);
        if (side != null) {
            s.append("\nsidebar: ").append(side.getDisplayName());
            final Objective o = side;
            List<String> lines = new ArrayList<String>();
            for (String entry : board.getEntries()) {
                if (o.getScore(entry).isScoreSet()) {
                    lines.add(entry);
                }
            }
            Collections.sort(lines, (a, b) -> o.getScore(b).getScore() - o.getScore(a).getScore());
            for (String line : lines) {
                s.append("\n  ").append(line);
            }
        }
        return ChatColor.stripColor(s.toString());
    }

    private Player online(String name) {
        Player p = players.get(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    private World world(String name) {
        World w = getWorld(name);
        if (w == null) {
            throw new IllegalArgumentException("No world " + name);
        }
        return w;
    }

    private void call(Event event) {
        getPluginManager().callEvent(event);
    }
}
