package com.teldara.fightclub.listeners;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.data.PlayerData;
import com.teldara.fightclub.game.Game;
import com.teldara.fightclub.game.GameState;
import com.teldara.fightclub.manager.ConfigManager;
import com.teldara.fightclub.manager.MenuManager;
import com.teldara.fightclub.utility.Tag;
import com.teldara.fightclub.utility.UtilsForGame;
import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ArenaListener implements Listener {

  Main plugin;

  public ArenaListener(Main plugin) {
    this.plugin = plugin;
  }

  /**
   * A new PlayerData is created on every join, before any scoreboard or visibility work.
   */
  @EventHandler
  public void onJoin(PlayerJoinEvent e) {
    Player p = e.getPlayer();
    new PlayerData(p);

    if (!ConfigManager.config.getBoolean("settings.join-messages")) {
      e.setJoinMessage(null);
    }
    if (plugin.getMainLobby() != null && ConfigManager.config.getBoolean("settings.join-lobby-teleport"))
      p.teleport(plugin.getMainLobby());
    if (ConfigManager.scoreboard.getBoolean("lobby.enabled")) {
      if (!ConfigManager.scoreboard.getStringList("lobby.disabled-worlds").contains(p.getWorld().getName())) {
        plugin.getSB().createLobbyBoard(p);
        for (Player on : Bukkit.getOnlinePlayers()) {
          plugin.getSB().update(on);
        }
      }
    }
    // With per-world tab lists, the joining player and each online player see each other only when
    // they share a world; both directions are set.
    if (ConfigManager.config.getBoolean("settings.per-world-function.tab-list")) {
      for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
        if (pl.getWorld() == p.getWorld()) {
          pl.showPlayer(p);
          p.showPlayer(pl);
        } else {
          pl.hidePlayer(p);
          p.hidePlayer(pl);
        }
      }

    }

  }

  @EventHandler
  public void onMessage(AsyncPlayerChatEvent e) {
    // Runs off the main thread; only the recipient set is changed, dropping players whose world
    // name differs.
    if (ConfigManager.config.getBoolean("settings.per-world-function.chat")) {
      Player p = e.getPlayer();
      Set<Player> r = e.getRecipients();
      for (Player pl: Bukkit.getServer().getOnlinePlayers()) {
        if (!pl.getWorld().getName().equals(p.getWorld().getName())) {
          r.remove(pl);
        }
      }

    }

  }

  @EventHandler
  public void onCommand(PlayerCommandPreprocessEvent e) {
    Player p = e.getPlayer();
    // The whole message must equal a configured entry, so "/leave now" does not match "/leave". A
    // match is always cancelled so no other command runs.
    if (ConfigManager.config.getStringList("cmds-leave").contains(e.getMessage())) {
      if (plugin.getGM().getGameByPlayer(p) == null) {
        p.sendMessage(ConfigManager.getLang().getString("messages.no-ingame").replaceAll("&", "§"));
      } else {
        Game game = plugin.getGM().getGameByPlayer(p);
        plugin.getGM().removePlayerGame(p, game);
        p.teleport(plugin.getMainLobby());
        p.sendMessage(ConfigManager.getLang().getString("messages.leave-game").replaceAll("&", "§"));
      }
      e.setCancelled(true);
      return;
    }

    // Plugin commands are never filtered. This is a prefix test, so "/fcx" passes too.
    if (e.getMessage().startsWith("/fc") || e.getMessage().startsWith("/fightclub"))
      return;
    if (p.hasPermission("fightclub.bypasscmd") || p.isOp())
      return;
    if (ConfigManager.config.getString("cmds-priority.mode") == null ||
      ConfigManager.config.getString("cmds-priority.mode").isEmpty())
      return;
    // Only the first word, lowercased with its slash, is checked: "/Spawn home" becomes "/spawn",
    // so listed commands must be lowercase and include the slash. Any mode other than whitelist or
    // blacklist lets everything through.
    if (ConfigManager.config.getString("cmds-priority.mode").equalsIgnoreCase("whitelist") &&
      !ConfigManager.config.getStringList("cmds-priority.commands").contains(e.getMessage().split(" ")[0].toLowerCase())) {
      e.setCancelled(true);
      p.sendMessage(ConfigManager.getLang().getString("error-messages.locked-command").replaceAll("&", "§"));
    } else if (ConfigManager.config.getString("cmds-priority.mode").equalsIgnoreCase("blacklist") &&
      ConfigManager.config.getStringList("cmds-priority.commands").contains(e.getMessage().split(" ")[0].toLowerCase())) {
      e.setCancelled(true);
      p.sendMessage(ConfigManager.getLang().getString("error-messages.locked-command").replaceAll("&", "§"));
    }
  }

  @EventHandler
  public void onChangeWorld(PlayerChangedWorldEvent e) {
    Player p = e.getPlayer();
    // The lobby board is given only to players outside a game and outside disabled worlds.
    // Otherwise any board the player holds is dropped and replaced with a blank one.
    if (ConfigManager.scoreboard.getBoolean("lobby.enabled")) {
      if (!ConfigManager.scoreboard.getStringList("lobby.disabled-worlds").contains(p.getWorld().getName())) {
        if (plugin.getGM().getGameByPlayer(p) == null)
          plugin.getSB().createLobbyBoard(p);
      } else if (plugin.getSB().getSB().containsKey(p)) {
        plugin.getSB().getSB().remove(p);
        p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
      }
    } else if (plugin.getSB().getSB().containsKey(p)) {
      plugin.getSB().getSB().remove(p);
      p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
    }

    // Show the player to everyone in the new world and hide them from the world they left.
    if (ConfigManager.config.getBoolean("settings.per-world-function.tab-list")) {
      World world = p.getWorld();
      World fromWorld = e.getFrom();
      for (Player pl : world.getPlayers()) {
        pl.showPlayer(p);
        p.showPlayer(pl);
      }
      for (Player pl : fromWorld.getPlayers()) {
        pl.hidePlayer(p);
        p.hidePlayer(pl);
      }
    }

  }


  @EventHandler
  public void onDeath(PlayerDeathEvent e) {
    Player p = e.getEntity();
    if (plugin.getGM().getGameByPlayer(p) != null) {
      Game game = plugin.getGM().getGameByPlayer(p);
      // Deaths of spectators are neither counted nor announced.
      if (game.getSpects().contains(p))
        return;
      // Taken before respawn so the player is put back where they died, now as a spectator.
      Location loc = p.getLocation();

      e.setDeathMessage(null);
      e.setDroppedExp(0);
      FileConfiguration c = ConfigManager.config;
      // Config items are added on top of the normal drops. Each key needs material (an XMaterial
      // name), amount and data; an empty name or lore is skipped.
      for (String st : c.getConfigurationSection("items-drop-death.items").getKeys(false)) {
        ItemStack item = new ItemStack(XMaterial.valueOf(c.getString("items-drop-death.items." + st + ".material")).parseMaterial(), c.getInt("items-drop-death.items." + st + ".amount"), (short) c.getInt("items-drop-death.items." + st + ".data"));
        ItemMeta meta = item.getItemMeta();
        if (c.getString("items-drop-death.items." + st + ".name") != null && !c.getString("items-drop-death.items." + st + ".name").isEmpty()) {
          meta.setDisplayName(c.getString("items-drop-death.items." + st + ".name").replaceAll("&", "§"));
        }
        if (c.getStringList("items-drop-death.items." + st + ".lore") != null && !c.getStringList("items-drop-death.items." + st + ".lore").isEmpty()) {
          List<String> lore = new ArrayList<>();
          for (String color : c.getStringList("items-drop-death.items." + st + ".lore")) {
            color = color.replaceAll("&", "§");
            lore.add(color);
          }
          meta.setLore(lore);
        }
        if (c.getStringList("items-drop-death.items." + st + ".enchantments") != null && !c.getStringList("items-drop-death.items." + st + ".enchantments").isEmpty()) {
          // Entries are NAME:level, e.g. "DAMAGE_ALL:2"; the true flag allows levels above the
          // normal maximum.
          for (String en : c.getStringList("items-drop-death.items." + st + ".enchantments")) {
            String[] ench = en.split(":");
            meta.addEnchant(Enchantment.getByName(ench[0]), Integer.valueOf(ench[1]), true);
          }
        }
        item.setItemMeta(meta);
        e.getDrops().add(item);
      }
      // Forcing the respawn skips the death screen, so the spectator switch and teleport apply at
      // once.
      p.spigot().respawn();
      PlayerData.getPlayerData(p).addDeaths(1);
      game.setSpect(p);
      p.teleport(loc);
      // Tag holds the last player who hit the victim, set in onPvp below.
      if (Tag.getTag(p) != null) {
        Player k = Tag.getTag(p);
        PlayerData.getPlayerData(k).addKills(1);
        // Coins are recorded and paid only when an economy is present.
        if (plugin.getEco() != null) {
          PlayerData.getPlayerData(k).addCoins(ConfigManager.config.getInt("coins.kill"));
          plugin.getEco().depositPlayer(k, ConfigManager.config.getInt("coins.kill"));
          k.sendMessage(ConfigManager.getLang().getString("messages.give-coins").replaceAll("&", "§").replaceAll("<coins>", String.valueOf(ConfigManager.config.getInt("coins.kill"))));
        }
        // With no recorded damage cause, the message falls back to CONTACT.
        if (p.getLastDamageCause() == null) {
          for (Player on : game.getPlayers()) {
            on.sendMessage((UtilsForGame.getDeathMsg(p, EntityDamageEvent.DamageCause.CONTACT) + ConfigManager.getLang().getString("death-messages.player").replaceAll("<killer>", k.getName())).replaceAll("&", "§"));
          }
          for (Player sp: game.getSpects()) {
					// Spectators who are also in the player list already got the message, so they
					// are skipped.
					if (game.getPlayers().contains(sp)) continue;
					sp.sendMessage((UtilsForGame.getDeathMsg(p, EntityDamageEvent.DamageCause.CONTACT) + ConfigManager.getLang().getString("death-messages.player").replaceAll("<killer>", k.getName())).replaceAll("&", "§"));
				}
          return;
        }
        for (Player on: game.getPlayers()) {
				on.sendMessage((UtilsForGame.getDeathMsg(p, p.getLastDamageCause().getCause()) + ConfigManager.getLang().getString("death-messages.player").replaceAll("<killer>", k.getName())).replaceAll("&", "§"));
			}
        for (Player sp: game.getSpects()) {
				if (game.getPlayers().contains(sp)) continue;
				sp.sendMessage((UtilsForGame.getDeathMsg(p, p.getLastDamageCause().getCause()) + ConfigManager.getLang().getString("death-messages.player").replaceAll("<killer>", k.getName())).replaceAll("&", "§"));
			}
        return;
      }
      if (p.getLastDamageCause() == null) {
        for (Player on2 : game.getPlayers()) {
          on2.sendMessage((UtilsForGame.getDeathMsg(p, EntityDamageEvent.DamageCause.CONTACT) + ConfigManager.getLang().getString("death-messages.none")).replaceAll("&", "§"));
        }
        for (Player sp2: game.getSpects()) {
					if (game.getPlayers().contains(sp2)) continue;
					sp2.sendMessage((UtilsForGame.getDeathMsg(p, EntityDamageEvent.DamageCause.CONTACT) + ConfigManager.getLang().getString("death-messages.none")).replaceAll("&", "§"));
				}
      } else {
        for (Player on2: game.getPlayers()) {
				on2.sendMessage((UtilsForGame.getDeathMsg(p, p.getLastDamageCause().getCause()) + ConfigManager.getLang().getString("death-messages.none")).replaceAll("&", "§"));
        }
        for (Player sp2: game.getSpects()) {
				if (game.getPlayers().contains(sp2)) continue;
				sp2.sendMessage((UtilsForGame.getDeathMsg(p, p.getLastDamageCause().getCause()) + ConfigManager.getLang().getString("death-messages.none")).replaceAll("&", "§"));
			}
      }
    }

  }

  @EventHandler
  public void onPvp(EntityDamageByEntityEvent e) {
    if (!(e.getEntity() instanceof Player))
      return;
    if (!(e.getDamager() instanceof Player))
      return;
    Player p = (Player) e.getEntity();
    Player k = (Player) e.getDamager();
    // Both must be in a game, not necessarily the same one.
    if (plugin.getGM().getGameByPlayer(p) == null || plugin.getGM().getGameByPlayer(k) == null)
      return;
    if (!plugin.getGM().getGameByPlayer(p).getPvP()) {
      e.setCancelled(true);
      return;
    }
    // Record the damager so onDeath can credit the kill.
    Tag.setTag(p, k);
  }

  /**
   * EntityDamageByEntityEvent is a subtype, so player hits reach this handler too. When PvP is
   * off, all damage to players in that game is cancelled, falls and void included.
   */
  @EventHandler
  public void onPvp(EntityDamageEvent e) {
    if (!(e.getEntity() instanceof Player))
      return;
    Player p = (Player) e.getEntity();
    if (plugin.getGM().getGameByPlayer(p) == null)
      return;
    Game game = plugin.getGM().getGameByPlayer(p);
    if (!game.getPvP()) {
      e.setCancelled(true);
    }
  }

  /**
   * Building and breaking are blocked in every state while the player is in a game.
   */
  @EventHandler
  public void onBuild(BlockPlaceEvent e) {
    Player p = e.getPlayer();
    if (plugin.getGM().getGameByPlayer(p) != null) {
      e.setCancelled(true);
    }
  }

  @EventHandler
  public void onBuild(BlockBreakEvent e) {
    Player p = e.getPlayer();
    if (plugin.getGM().getGameByPlayer(p) != null) {
      e.setCancelled(true);
    }
  }

  @EventHandler
  public void onFeed(FoodLevelChangeEvent e) {
    Player p = (Player) e.getEntity();
    if (plugin.getGM().getGameByPlayer(p) == null)
      return;
    Game game = plugin.getGM().getGameByPlayer(p);
    // Hunger changes go through only in INGAME and PREGAME and are cancelled in every other state.
    if (game.isState(GameState.INGAME)) return;
    if (game.isState(GameState.PREGAME)) {
      return;
    }
    e.setCancelled(true);
  }

  @EventHandler
  public void onDropItem(PlayerDropItemEvent e) {
    Player p = e.getPlayer();
    if (plugin.getGM().getGameByPlayer(p) == null)
      return;
    Game game = plugin.getGM().getGameByPlayer(p);
    if (game.isState(GameState.INGAME)) return;
    if (game.isState(GameState.PREGAME)) {
      return;
    }
    e.setCancelled(true);
  }

  @EventHandler
  public void onInventoryClick(InventoryClickEvent e) {
    Player p = (Player) e.getWhoClicked();
    if (plugin.getGM().getGameByPlayer(p) == null)
      return;
    Game game = plugin.getGM().getGameByPlayer(p);
    if (game.isState(GameState.INGAME)) return;
    if (game.isState(GameState.PREGAME)) {
      return;
    }
    e.setCancelled(true);
  }

  @EventHandler
  public void onItemInteract(PlayerInteractEvent e) {
    Player p = e.getPlayer();
    if (plugin.getGM().getGameByPlayer(p) != null) {
      if (!plugin.getGM().getGameByPlayer(p).isState(GameState.INGAME)) {
        if (!plugin.getGM().getGameByPlayer(p).isState(GameState.PREGAME)) {
          // Outside INGAME and PREGAME every right-click is cancelled. The held item is then
          // matched by its colored display name against the configured leave and vote items.
          if (e.getAction() == Action.RIGHT_CLICK_AIR ||
            e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            e.setCancelled(true);

            if (e.getItem() != null &&
              e.getItem().getItemMeta().getDisplayName() != null &&
              e.getItem().getItemMeta().getDisplayName().equals(ConfigManager.config.getString("items-waiting.leave-item.name").replaceAll("&", "§"))) {
              plugin.getGM().removePlayerGame(p, plugin.getGM().getGameByPlayer(p));
              p.sendMessage(ConfigManager.getLang().getString("messages.leave-game").replaceAll("&", "§"));
              return;
            }
            if (e.getItem() != null &&
              e.getItem().getItemMeta().getDisplayName() != null &&
              e.getItem().getItemMeta().getDisplayName().equals(ConfigManager.config.getString("items-waiting.vote-item.name").replaceAll("&", "§"))) {
              MenuManager.updateVoteMenu(p, ConfigManager.menus);
              p.playSound(p.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1.0F, 1.0F);
            }
          }
        }
      }
    }
  }

  @EventHandler
  public void onKick(PlayerKickEvent e) {
    Player p = e.getPlayer();
    if (!ConfigManager.config.getBoolean("settings.join-messages")) {
      e.setLeaveMessage(null);
    }
    if (p != null) {
      if (PlayerData.isPlayerData(p)) {
        // Save while the PlayerData still exists; removePlayerData runs last.
        plugin.getDataBase().saveData(PlayerData.getPlayerData(p));
      }
      for (Player on : plugin.getSB().getSB().keySet()) {
        plugin.getSB().update(on);
      }
      if (plugin.getGM().getGameByPlayer(p) != null)
        plugin.getGM().removePlayerGame(p, plugin.getGM().getGameByPlayer(p));
      PlayerData.removePlayerData(p);
    }
  }

  @EventHandler
  public void onLeave(PlayerQuitEvent e) {
    Player p = e.getPlayer();
    if (!ConfigManager.config.getBoolean("settings.join-messages")) {
      e.setQuitMessage(null);
    }
    if (p != null) {
      // Same order as on kick: save, leave the game, then drop the PlayerData.
      if (PlayerData.isPlayerData(p)) {
        plugin.getDataBase().saveData(PlayerData.getPlayerData(p));
      }
      if (plugin.getGM().getGameByPlayer(p) != null) {
        plugin.getGM().removePlayerGame(p, plugin.getGM().getGameByPlayer(p));
      }
      PlayerData.removePlayerData(p);
      for (Player on : plugin.getSB().getSB().keySet())
        plugin.getSB().update(on);
    }
  }

  @EventHandler
  public void onVoid(PlayerMoveEvent e) {
    Player p = e.getPlayer();
    if (plugin.getGM().getGameByPlayer(p) == null)
      return;
    Game game = plugin.getGM().getGameByPlayer(p);
    // Falling to Y 15 or lower while waiting or starting returns the player to the prelobby.
    if (e.getPlayer().getLocation().getBlockY() <= 15 &&
      (game.isState(GameState.WAITING) || game.isState(GameState.STARTING))) {
      p.teleport(game.getPrelobby());
    }

    // At Y 0 or lower, a finished game sends the player to the spectator lobby. In game, the huge
    // damage kills outright so onDeath handles the death.
    if (e.getPlayer().getLocation().getBlockY() <= 0) {
      if (game.isState(GameState.FINISH)) {
        p.teleport(game.getSpectLobby());
      }
      if (game.isState(GameState.INGAME))
        p.damage(1000000.0D);
    }
  }
}
