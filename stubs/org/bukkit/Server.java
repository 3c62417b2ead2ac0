// Stand-in for the Bukkit API: the server a plug-in talks to (its worlds, players and managers).
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    protected final File folder;
    protected final Map<String, World> worlds = new LinkedHashMap<String, World>();
    protected final Map<String, Player> players = new LinkedHashMap<String, Player>();
    protected final List<String> consoleLog = new ArrayList<String>();
    private final ConsoleCommandSender console = new ConsoleCommandSender(consoleLog);
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final UnsafeValues unsafe = new UnsafeValues();

    protected Server(File folder) {
        this.folder = folder;
    }

    /**
     * Fixed text in this stub; a real Bukkit server puts its own build name before the "(MC: ...)"
     * part.
     */
    public String getVersion() {
        return "stand-in (MC: 1.16.5)";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public UnsafeValues getUnsafe() {
        return unsafe;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Sends the message to every player and to the console. */
    public int broadcastMessage(String message) {
        for (Player p : players.values()) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<Player>(players.values());
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public List<World> getWorlds() {
        return new ArrayList<World>(worlds.values());
    }

    /** Loads the world from its folder (made if missing), or returns it if already loaded. */
    public World createWorld(WorldCreator creator) {
        World world = worlds.get(creator.name());
        if (world == null) {
            world = new World(creator.name(), new File(folder, creator.name()), creator.generator());
            worlds.put(world.getName(), world);
        }
        return world;
    }

    /** Refuses (false) a world that is not loaded or that players are still in. */
    public boolean unloadWorld(World world, boolean save) {
        // Bukkit also refuses to unload the main world and fires a WorldUnloadEvent; this stub
        // does neither and checks only for null, a loaded instance and no players.
        if (world == null || worlds.get(world.getName()) != world || !world.getPlayers().isEmpty()) {
            return false;
        }
        if (save) {
            world.save();
        }
        worlds.remove(world.getName());
        return true;
    }

    public File getWorldContainer() {
        return folder;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped and the type is always CHEST here, whereas in Bukkit the inventory
        // keeps the given holder.
        return new Inventory(InventoryType.CHEST, size, title);
    }
}
