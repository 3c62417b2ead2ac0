/*
 * Maps an arena name to games/<name>.yml in the plug-in's data folder, either to test whether the
 * file exists or to open it as a FightConfiguration.
 */
package com.teldara.fightclub.manager;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.objects.FightConfiguration;

import java.io.File;

public class GameFileManager {

    Main plugin;

    public GameFileManager(Main plugin) {
        this.plugin = plugin;
    }

    public boolean arenaExists(String name) {
        return new File(plugin.getDataFolder() + "/games", name + ".yml").exists();
    }

    public FightConfiguration getArenaFile(String name) {
        return new FightConfiguration(new File(plugin.getDataFolder() + "/games", name + ".yml"));
    }
}
