// Stand-in for the Bukkit API: a player known by name and id, online or not.
package org.bukkit;

import java.util.UUID;

/**
 * Only the id; Bukkit's OfflinePlayer also gives the name and whether the player is online.
 */
public interface OfflinePlayer {
    UUID getUniqueId();
}
