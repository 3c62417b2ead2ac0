/*
 * Keeps per-player fight statistics in one SQL table over a single JDBC connection opened when the
 * object is built. The connection goes to MySQL through the MySQL.* config keys, or else to a
 * SQLite file named database.db in the plugin data folder, and the constructor creates the
 * fightclub table if it is missing. loadData must run before saveData for a player: it copies the
 * stored row into the PlayerData, or inserts a zeroed row, and only then sets the loaded flag that
 * saveData requires.
 */
package com.teldara.fightclub.data;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.manager.ConfigManager;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {

    /**
     * Stays null when opening the connection fails; loadData then returns without setting loaded,
     * so saveData writes nothing.
     */
    private Connection connection;

    public Database(Main plugin) {
        try {
            if (ConfigManager.config.getBoolean("MySQL.enabled")) {
                connection = DriverManager.getConnection("jdbc:mysql://" + ConfigManager.config.getString("MySQL.host") + ":"
                        + ConfigManager.config.getInt("MySQL.port") + "/" + ConfigManager.config.getString("MySQL.database"),
                        ConfigManager.config.getString("MySQL.username"), ConfigManager.config.getString("MySQL.password"));
            } else {
                connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db").getPath());
            }
            Statement statement = connection.createStatement();
            // IF NOT EXISTS keeps existing rows across restarts, and the counter defaults let a
            // row inserted with only uuid and name start at zero.
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS fightclub (uuid VARCHAR(36) NOT NULL PRIMARY KEY, name VARCHAR(16), "
                    + "kills INT NOT NULL DEFAULT 0, wins INT NOT NULL DEFAULT 0, deaths INT NOT NULL DEFAULT 0, coins INT NOT NULL DEFAULT 0)");
            statement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void loadData(PlayerData pd) {
        if (connection == null) {
            return;
        }
        // Stored values are added onto counters that start at zero, so loading the same object
        // twice would double them.
        try (PreparedStatement ps = connection.prepareStatement("SELECT kills, wins, deaths, coins FROM fightclub WHERE uuid = ?")) {
            ps.setString(1, pd.getPlayer().getUniqueId().toString());
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                pd.addKills(rs.getInt("kills"));
                pd.addWins(rs.getInt("wins"));
                pd.addDeaths(rs.getInt("deaths"));
                pd.addCoins(rs.getInt("coins"));
            } else {
                try (PreparedStatement insert = connection.prepareStatement("INSERT INTO fightclub (uuid, name) VALUES (?, ?)")) {
                    insert.setString(1, pd.getPlayer().getUniqueId().toString());
                    insert.setString(2, pd.getPlayer().getName());
                    insert.executeUpdate();
                }
            }
            rs.close();
            // Reached only after the read or the insert succeeded; an exception skips it, so a
            // later save cannot overwrite stored stats with zeros.
            pd.loaded = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveData(PlayerData pd) {
        if (!pd.loaded) {
            return;
        }
        // UPDATE relies on the row made by loadData, and the name is rewritten on each save so the
        // row follows a renamed player.
        try (PreparedStatement ps = connection.prepareStatement("UPDATE fightclub SET name = ?, kills = ?, wins = ?, deaths = ?, coins = ? WHERE uuid = ?")) {
            ps.setString(1, pd.getPlayer().getName());
            ps.setInt(2, pd.getKills());
            ps.setInt(3, pd.getWins());
            ps.setInt(4, pd.getDeaths());
            ps.setInt(5, pd.getCoins());
            ps.setString(6, pd.getPlayer().getUniqueId().toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Connection getConnection() {
        return connection;
    }
}
