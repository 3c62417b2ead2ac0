// Stand-in for the Bukkit API: static access to the running server.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Set by the server when it starts. */
    public static void setServer(Server running) {
        // This replaces any server already set; Bukkit's own setServer throws once a server has
        // been set.
        server = running;
    }

    public static String getVersion() {
        return server.getVersion();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.getScoreboardManager();
    }

    public static UnsafeValues getUnsafe() {
        return server.getUnsafe();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static World createWorld(WorldCreator creator) {
        return server.createWorld(creator);
    }

    public static boolean unloadWorld(World world, boolean save) {
        return server.unloadWorld(world, save);
    }

    public static File getWorldContainer() {
        return server.getWorldContainer();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return server.createInventory(owner, size, title);
    }
}
