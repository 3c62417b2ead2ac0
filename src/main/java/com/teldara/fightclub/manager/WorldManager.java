/*
 * Creates, snapshots and restores the worlds that games are played in. copyWorld saves a live
 * world and replaces its copy under the plugin's maps folder. resetWorld unloads the world without
 * saving, copies that snapshot over the world folder when one exists, and loads it again with the
 * same chunk generator createEmptyWorld uses, so changes made during play are thrown away.
 */
package com.teldara.fightclub.manager;

import com.teldara.fightclub.Main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

public class WorldManager {

    Main plugin;

    public WorldManager(Main plugin) {
        this.plugin = plugin;
    }

    public void createEmptyWorld(Player p, String name) {
        WorldCreator creator = new WorldCreator(name);
        creator.generator(plugin.getNMS().getChunkGenerator());
        creator.createWorld();
        // Turns & into the § colour prefix and fills the <name> placeholder of the lang message.
        p.sendMessage(ConfigManager.getLang().getString("messages.world-created").replaceAll("&", "§").replaceAll("<name>", name));
    }

    public void copyWorld(World world) {
        world.save();
        File map = new File(plugin.getDataFolder() + "/maps", world.getName());
        // Clearing the old snapshot first keeps files that no longer exist in the world from
        // surviving in the copy.
        deleteFolder(map);
        try {
            copyFolder(world.getWorldFolder(), map);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void resetWorld(String name) {
        World world = Bukkit.getWorld(name);
        // A world that is not loaded skips the unload, while a failed unload stops the reset and
        // leaves the world as it is.
        if (world != null && !Bukkit.unloadWorld(world, false)) {
            return;
        }
        File map = new File(plugin.getDataFolder() + "/maps", name);
        if (map.exists()) {
            File folder = new File(Bukkit.getWorldContainer(), name);
            deleteFolder(folder);
            try {
                copyFolder(map, folder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        WorldCreator creator = new WorldCreator(name);
        creator.generator(plugin.getNMS().getChunkGenerator());
        creator.createWorld();
    }

    private void copyFolder(File source, File target) throws IOException {
        if (source.isDirectory()) {
            target.mkdirs();
            for (String child : source.list()) {
                copyFolder(new File(source, child), new File(target, child));
            }
        } else {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private void deleteFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        // Children go first because a directory must be empty to delete; for a plain file or a
        // missing path listFiles gives null, so only this call runs.
        file.delete();
    }
}
