/*
 * Bootstraps the plugin. On enable it reads the server's package version and uses reflection to
 * choose a version-specific NMS class and a block-change implementation. It hooks Vault economy
 * and PlaceholderAPI when they are present, creates the data folders and loads the configs, then
 * builds the database and managers, registers the commands and listeners and starts a repeating
 * refresh task. The instance is kept in a static field, so other classes can reach the managers
 * through getPlugin and the getters. On disable, the data of each player held by PlayerData is
 * saved before the database connection is closed.
 */
package com.teldara.fightclub;

import com.teldara.fightclub.commands.FightClubCommand;
import com.teldara.fightclub.data.Database;
import com.teldara.fightclub.data.PlayerData;
import com.teldara.fightclub.game.Game;
import com.teldara.fightclub.game.GameManager;
import com.teldara.fightclub.listeners.ArenaListener;
import com.teldara.fightclub.listeners.MenuListener;
import com.teldara.fightclub.listeners.SignsListener;
import com.teldara.fightclub.manager.ConfigManager;
import com.teldara.fightclub.manager.GameFileManager;
import com.teldara.fightclub.manager.ScoreboardManager;
import com.teldara.fightclub.manager.SignManager;
import com.teldara.fightclub.manager.WorldManager;
import com.teldara.fightclub.nms.NMS;
import com.teldara.fightclub.nms.resources.BlockChange;
import com.teldara.fightclub.utility.UtilsForGame;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

	NMS nms;
	GameManager gm;
	WorldManager wm;
	/**
	 * Set first thing in onEnable, so getPlugin returns this instance from then on.
	 */
	static Main plugin;
	ScoreboardManager sb;
	SignManager sm;
	GameFileManager gfm;
	Location mainLobby;
	boolean placeholder;
	/**
	 * Raw last segment of the server package, such as "v1_16_R3". Both loadNMS and loadBlockChange
	 * write it.
	 */
	static String version;
	Database database;

	Economy eco;
	BlockChange bc;

	@Override
	public void onEnable() {
		plugin = this;
		loadNMS();

		// loadNMS disables the plugin if its class lookup fails, and loadBlockChange does the same
		// on error. Either way, this isEnabled check ends setup early.
		loadBlockChange();
		if (!isEnabled()) {
			return;
		}

		// The economy is looked up only when Vault is loaded. Otherwise eco stays null and is
		// reported below as not hooked.
		if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
			loadEconomy();
		}

		// The games and maps subfolders are created before the configs and managers are loaded.
		File pds = new File(getDataFolder() + "/games");
		if (!pds.exists()) {
			pds.mkdirs();
		}

		pds = new File(getDataFolder() + "/maps");
		if (!pds.exists()) {
			pds.mkdirs();
		}

		loadConfigs();

		database = new Database(this);

		// The managers are built after the configs and database, and games are loaded only once
		// all of them exist.
		wm = new WorldManager(this);
		gfm = new GameFileManager(this);
		gm = new GameManager(this);
		sb = new ScoreboardManager(this);
		sm = new SignManager(this);

		gm.loadGames();

		getCommand("fc").setExecutor(new FightClubCommand(this));
		getCommand("fightclub").setExecutor(new FightClubCommand(this));

		getServer().getPluginManager().registerEvents(new ArenaListener(this), this);
		getServer().getPluginManager().registerEvents(new SignsListener(this), this);
		getServer().getPluginManager().registerEvents(new MenuListener(this), this);

		// A non-empty main-lobby string is parsed into a Location. A missing or empty one falls
		// back to the first world's spawn and warns the console.
		if (ConfigManager.config.getString("main-lobby") != null
				&& !ConfigManager.config.getString("main-lobby").isEmpty()) {
			mainLobby = UtilsForGame.getLocationByString(ConfigManager.config.getString("main-lobby"));
		} else {
			mainLobby = Bukkit.getWorlds().get(0).getSpawnLocation();
			Bukkit.getServer().getConsoleSender().sendMessage("[FightClub] " + ChatColor.DARK_RED
					+ "Lobby not placed. Use: " + ChatColor.RED + " /fc setmainlobby");
		}

		Bukkit.getServer().getConsoleSender().sendMessage(
				"[FightClub] " + ChatColor.GREEN + "Server version: " + ChatColor.YELLOW + version + ChatColor.GREEN);

		Bukkit.getServer().getConsoleSender()
				.sendMessage("[FightClub] " + ChatColor.GREEN + "Configurations have been loaded");

		if (eco != null) {
			Bukkit.getServer().getConsoleSender().sendMessage("[FightClub] " + ChatColor.GREEN + "Vault hooked");
		} else {
			Bukkit.getServer().getConsoleSender()
					.sendMessage("[FightClub] " + ChatColor.RED + "Vault don't hooked (Economy disabled)");
		}

		if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
			placeholder = true;
			Bukkit.getServer().getConsoleSender()
					.sendMessage("[FightClub] " + ChatColor.GREEN + "PlaceholderAPI hooked");
		} else {
			placeholder = false;
			Bukkit.getServer().getConsoleSender()
					.sendMessage("[FightClub] " + ChatColor.RED + "PlaceholderAPI don't hooked");
		}

		Bukkit.getServer().getConsoleSender().sendMessage(
				"[FightClub] " + ChatColor.GREEN + "Thank you for use my plugin - ExampleDev " + ChatColor.RED + "<3");

		// Refresh scoreboards and running games once per second
		new BukkitRunnable() {
			@Override
			public void run() {
				// Runs every 20 ticks, which is one second at the normal tick rate, after a
				// 20-tick delay. It updates each player that has an entry in the scoreboard map,
				// and only games whose isRealGame is true.
				for (Player on : getSB().getSB().keySet()) {
					getSB().update(on);
				}

				for (Game game : getGM().getGameList()) {
					if (game.isRealGame()) {
						game.updateGame();
					}
				}
			}
		}.runTaskTimer(this, 20, 20);
	}

	@Override
	public void onDisable() {
		// Nothing is saved when the database was never created, for example because enable
		// returned early, or when it has no connection.
		if (database == null || database.getConnection() == null) {
			return;
		}
		for (Player ps : PlayerData.getListPlayer().keySet()) {
			getDataBase().saveData(PlayerData.getPlayerData(ps));
		}

		try {
			// The connection is closed only after every player's data has been saved.
			getDataBase().getConnection().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public Location getMainLobby() {
		return mainLobby;
	}

	public GameFileManager getGFM() {
		return gfm;
	}

	public boolean isPlaceholderAPI() {
		return placeholder;
	}

	public ScoreboardManager getSB() {
		return sb;
	}

	public SignManager getSM() {
		return sm;
	}

	public Database getDataBase() {
		return database;
	}

	public void loadConfigs() {
		ConfigManager.generalConfig();
		ConfigManager.langConfig();
		ConfigManager.scoreboardConfig();
		ConfigManager.signsConfig();
		ConfigManager.menusConfig();
	}

	/**
	 * Reloads the general config and recomputes mainLobby with the same fallback rule used in
	 * onEnable.
	 */
	public void reloadGeneralConfig() {
		ConfigManager.generalConfig();
		if (ConfigManager.config.getString("main-lobby") != null
				&& !ConfigManager.config.getString("main-lobby").isEmpty()) {
			String location = ConfigManager.config.getString("main-lobby");
			mainLobby = UtilsForGame.getLocationByString(location);

		} else {
			mainLobby = Bukkit.getWorlds().get(0).getSpawnLocation();
			Bukkit.getServer().getConsoleSender().sendMessage("[FightClub] " + ChatColor.DARK_RED
					+ "Lobby not placed. Use: " + ChatColor.RED + " /fc setmainlobby");
		}
	}

	public void reloadLangConfig() {
		ConfigManager.langConfig();
	}

	public void reloadSignsConfig() {
		ConfigManager.signsConfig();
	}

	public void reloadScoreboardConfig() {
		ConfigManager.scoreboardConfig();
	}

	public void reloadMenusConfig() {
		ConfigManager.menusConfig();
	}

	public static Main getPlugin() {
		return plugin;
	}

	public WorldManager getWorldManager() {
		return wm;
	}

	public NMS getNMS() {
		return nms;
	}

	public GameManager getGM() {
		return gm;
	}

	public BlockChange getBlockChange() {
		return bc;
	}

	public Economy getEco() {
		return eco;
	}

	/**
	 * Uppercases the raw version, so "v1_16_R3" becomes "V1_16_R3". That matches the class names
	 * used in loadNMS and loadBlockChange.
	 */
	public String getServerVersion() {
		return version.toUpperCase();
	}

	/**
	 * eco is assigned only when a provider is registered for Economy. Otherwise it keeps its
	 * previous value.
	 */
	public void loadEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (economyProvider != null) {
			eco = economyProvider.getProvider();
		}
	}

	public void loadNMS() {
		// For a server package ending in ".v1_16_R3", version becomes "v1_16_R3" and the class
		// loaded is com.teldara.fightclub.nms.V1_16_R3.
		String packageName = getServer().getClass().getPackage().getName();
		version = packageName.substring(packageName.lastIndexOf('.') + 1);
		try {
			Class<?> c = Class.forName("com.teldara.fightclub.nms." + version.toUpperCase());
			// The instance is assigned only when the loaded class implements NMS.
			if (NMS.class.isAssignableFrom(c)) {
				nms = (NMS) c.getConstructor().newInstance();
			}
		} catch (Exception e) {
			// Any reflection failure, such as a class that doesn't exist for this version, logs an
			// error and disables the plugin.
			getLogger().severe("Could not find support for this server version. Disabling plugin...");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
	}

	public void loadBlockChange() {
		String packageName = getServer().getClass().getPackage().getName();
		version = packageName.substring(packageName.lastIndexOf('.') + 1);
		try {
			Class<?> blockChangeClass;
			List<String> list = Arrays.asList("V1_13_R1", "V1_13_R2", "V1_14_R1", "V1_15_R1", "V1_16_R1", "V1_16_R2",
					"V1_16_R3");

			// Versions in the list use the NewVersions implementation. Any other version, for
			// example "V1_12_R1", uses OldVersions.
			if (list.contains(version.toUpperCase())) {
				blockChangeClass = Class
						.forName("com.teldara.fightclub.nms.resources.blockchange.NewVersions");
			} else {
				blockChangeClass = Class
						.forName("com.teldara.fightclub.nms.resources.blockchange.OldVersions");
			}

			if (BlockChange.class.isAssignableFrom(blockChangeClass)) {
				bc = (BlockChange) blockChangeClass.getConstructor().newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Disabling here makes onEnable return at its isEnabled check.
			setEnabled(false);
		}
	}
}
