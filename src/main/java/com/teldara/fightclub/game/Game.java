/*
 * Runs one fight-club arena: players join a pre-lobby, vote on health and time of day, count down,
 * then are paired into two-player duels that are reshuffled in timed phases until one player is
 * left. The constructor loads the arena file through createConfig and builds one Duel per spawn
 * key. Repeated calls to updateGame move the state from WAITING through STARTING and PREGAME to
 * INGAME, and checkWin moves it on to FINISH and RESTARTING. The alives and spects lists, the
 * playerDuel map and the vote counters in the inherited data store are shared by joining, leaving,
 * spectating and the tick, so all of them read and change the same state. Scoreboards and the
 * arena sign are refreshed through the plugin's managers after each change.
 */
package com.teldara.fightclub.game;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.data.PlayerData;
import com.teldara.fightclub.duel.Duel;
import com.teldara.fightclub.manager.ConfigManager;
import com.teldara.fightclub.manager.MenuManager;
import com.teldara.fightclub.objects.FightConfiguration;
import com.teldara.fightclub.objects.GameData;
import com.teldara.fightclub.utility.UtilsForGame;
import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Game extends GameData {

	Main plugin;
	/**
	 * name is the file name and key of the arena; displayName is what signs and messages show.
	 */
	private String name, displayName;
	private int max, min;
	private Location prelobby, spectlobby;
	/**
	 * starting and prestart are countdown counters taken from the arena file and decremented by
	 * updateGame; time counts firework bursts.
	 */
	private int starting, prestart, time;
	/**
	 * pvp is turned on only when PREGAME ends and off again when a winner is found; realGame is
	 * false only for the second constructor.
	 */
	private boolean pvp, realGame;
	private GameState state;
	/**
	 * A player is in alives while still fighting or waiting and in spects once out; the winner
	 * ends up in both lists after checkWin.
	 */
	private List<Player> alives, spects;
	private List<Duel> duels;
	private List<String> selectedTime, selectedHealth;
	private FightConfiguration arenaConfig;
	/**
	 * Maps each fighting player to the duel that holds them, so getDuelPlayer can find an opponent
	 * without scanning every duel.
	 */
	private HashMap<Player, Duel> playerDuel;
	/**
	 * noPhase stops the phase reshuffle once two or fewer fighters remain, since there is nobody
	 * left to re-pair.
	 */
	private boolean enabled, noPhase;
	/**
	 * Counts down to the next duel reshuffle; it is reset from the global phase-time setting each
	 * time a reshuffle happens.
	 */
	private int phase;
	/**
	 * Holds this instance so the anonymous BukkitRunnable tasks, where this means the task, can
	 * still pass the game to the manager.
	 */
	private Game game;

	/**
	 * Builds a playable arena from games/<archivo>.yml; createConfig must run first because every
	 * field below is read from arenaConfig.
	 */
	public Game(Main Plugin, String archivo) {
		plugin = Plugin;
		realGame = true;
		createConfig(archivo);
		alives = new ArrayList<>();
		spects = new ArrayList<>();
		duels = new ArrayList<>();
		playerDuel = new HashMap<>();

		name = arenaConfig.getString("name");
		displayName = arenaConfig.getString("display-name");
		max = arenaConfig.getInt("max");
		min = arenaConfig.getInt("min");
		selectedHealth = new ArrayList<>();
		selectedTime = new ArrayList<>();
		noPhase = false;

		// One Duel is built for each key under locations.spawns, so the number of spawn keys caps
		// how many pairs can fight at once.
		for (String st : arenaConfig.getConfigurationSection("locations.spawns").getKeys(false)) {
			duels.add(new Duel(arenaConfig, st));
		}

		prelobby = UtilsForGame.getLocationByString(arenaConfig.getString("locations.prelobby"));
		spectlobby = UtilsForGame.getLocationByString(arenaConfig.getString("locations.spectlobby"));

		starting = arenaConfig.getInt("starting");
		prestart = arenaConfig.getInt("prestart");

		state = GameState.WAITING;
		game = this;
		pvp = false;
		// Unlike the other timings, the phase length comes from the plugin's main config, so it is
		// the same for every arena.
		phase = ConfigManager.config.getInt("phase-time");
		enabled = arenaConfig.getBoolean("enabled");

		// Starts the six vote counters at zero; resetData later decrements them and
		// getSelectedHealth and getSelectedTime read them.
		clearData();
		addData("vote_health_10", 0);
		addData("vote_health_20", 0);
		addData("vote_health_30", 0);
		addData("vote_time_day", 0);
		addData("vote_time_sunset", 0);
		addData("vote_time_night", 0);

		updateSign();
	}

	/**
	 * Light variant that only creates or loads the arena file and sets name and state; the lists,
	 * locations and duels stay null, so the join, tick and win methods are not meant for it.
	 */
	public Game(Main Plugin, String displayName, boolean noRealGame) {
		plugin = Plugin;
		realGame = false;
		createConfig(displayName);
		name = displayName;
		state = GameState.WAITING;
	}

	/**
	 * Adds the player to alives before anything else so the join message below already counts
	 * them, for example 3 of max 8 after the third join.
	 */
	public void addPlayer(Player p) {
		alives.add(p);

		UtilsForGame.setCleanPlayer(p);

		p.teleport(prelobby);
		p.setAllowFlight(false);
		p.setFlying(false);
		p.setGameMode(GameMode.ADVENTURE);
		p.setMaxHealth(20);
		p.setHealth(20);

		// Both waiting items are built from the items-waiting section, with & turned into the §
		// colour code; XMaterial.valueOf throws if the configured name is not a known material.
		ItemStack vote = MenuManager.getItemPre(XMaterial.valueOf(ConfigManager.config.getString("items-waiting.vote-item.item")).parseMaterial(), 1, ConfigManager.config.getInt("items-waiting.vote-item.data"), ConfigManager.config.getString("items-waiting.vote-item.name").replaceAll("&", "§"), ConfigManager.config.getStringList("items-waiting.vote-item.lore"));
		ItemStack leave = MenuManager.getItemPre(XMaterial.valueOf(ConfigManager.config.getString("items-waiting.leave-item.item")).parseMaterial(), 1, ConfigManager.config.getInt("items-waiting.leave-item.data"), ConfigManager.config.getString("items-waiting.leave-item.name").replaceAll("&", "§"), ConfigManager.config.getStringList("items-waiting.leave-item.lore"));

		p.getInventory().setItem(ConfigManager.config.getInt("items-waiting.vote-item.slot"), vote);
		p.getInventory().setItem(ConfigManager.config.getInt("items-waiting.leave-item.slot"), leave);

		// Every player already in the arena, the newcomer included, gets the sound, the join
		// message and a scoreboard refresh.
		for (Player on : alives) {
			on.playSound(on.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1F, 1F);
			on.sendMessage(ConfigManager.getLang().getString("messages.join").replaceAll("&", "§").replaceAll("<player>", p.getName()).replaceAll("<players>", String.valueOf(alives.size())).replaceAll("<max>", String.valueOf(max)));
			plugin.getSB().update(on);
        }

		updateSign();
	}

	/**
	 * The steps run in a set order: votes are taken back and the start countdown is checked while
	 * the player is already out of alives, and the win check runs only after the player has been
	 * moved to the main lobby.
	 */
	public void removePlayer(Player p) {
		if (alives.contains(p)) {
			alives.remove(p);
		}

		// Takes back any votes this player cast so a leaver no longer sways the health or time
		// choice.
		resetData(PlayerData.getPlayerData(p));

		checkCancel();
		removePlayerDuels(p);
		plugin.getNMS().sendTitle(p, 2, 0, 0, "", "");

		// Spectators leave without an announcement, and so does the last player of an arena that
		// is already restarting.
		if (!spects.contains(p) && !(alives.size() <= 0 && isState(GameState.RESTARTING))) {
			for (Player on : alives) {
				on.playSound(on.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1F, 1F);
				on.sendMessage(ConfigManager.getLang().getString("messages.leave").replaceAll("&", "§").replaceAll("<player>", p.getName()).replaceAll("<players>", String.valueOf(alives.size())).replaceAll("<max>", String.valueOf(max)));
				plugin.getSB().update(on);
            }

			// Spectators who are not also in alives get the message too, except the leaving
			// player, but every one of them still has their scoreboard refreshed.
			for (Player sp : spects) {
                if (!alives.contains(sp)) {
	                if (sp != p) {
		                sp.playSound(sp.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1F, 1F);
		                sp.sendMessage(ConfigManager.getLang().getString("messages.leave").replaceAll("&", "§").replaceAll("<player>", p.getName()).replaceAll("<players>", String.valueOf(alives.size())).replaceAll("<max>", String.valueOf(max)));
	                }
	                plugin.getSB().update(sp);
                }
            }

		}

		if (spects.contains(p)) {
			spects.remove(p);
		}

		p.setMaxHealth(20);
		UtilsForGame.setCleanPlayer(p);
		p.setGameMode(GameMode.SURVIVAL);
		p.teleport(plugin.getMainLobby());

		// Leaving can only end the match while fighters are counting down or fighting; in WAITING
		// or STARTING it only changes the count.
		if (isState(GameState.INGAME) || isState(GameState.PREGAME)) {
			checkWin();
		}

		updateSign();
	}

	/**
	 * Moves an eliminated player from the fighters to the spectators and frees their duel slot
	 * before the win check counts who is left.
	 */
	public void setSpect(Player p) {
		if (alives.contains(p)) {
			alives.remove(p);
		}

		spects.add(p);

		removePlayerDuels(p);

		p.setMaxHealth(20);
		UtilsForGame.setCleanPlayer(p);
		p.setGameMode(GameMode.SPECTATOR);
		plugin.getSB().update(p);

		if (isState(GameState.INGAME) || isState(GameState.PREGAME)) {
			checkWin();
		}

		updateSign();
	}

	/**
	 * The FINISH guard stops a second round of rewards and restart tasks when more players leave
	 * or die while the winner screen is up.
	 */
	public void checkWin() {
		if (isState(GameState.FINISH)) {
            return;
		}

		// Exactly one fighter left means that player has won; the state changes at once so later
		// calls see FINISH.
		if (alives.size() == 1) {
			pvp = false;
			setState(GameState.FINISH);

			if (alives.size() < 1) {
				for (Player on : getPrelobby().getWorld().getPlayers()) {
					on.teleport(plugin.getMainLobby());
				}
				setState(GameState.RESTARTING);
				updateSign();

				plugin.getGM().resetGame(game);
				return;
			}

			Player p = alives.get(0);

			// The win is always recorded, while the coin reward is only paid out when an economy
			// hook is present.
			PlayerData.getPlayerData(p).addWins(1);
			if (plugin.getEco() != null) {
				PlayerData.getPlayerData(p).addCoins(ConfigManager.config.getInt("coins.win"));
				plugin.getEco().depositPlayer(p, ConfigManager.config.getInt("coins.win"));
				p.sendMessage(ConfigManager.getLang().getString("messages.give-coins").replaceAll("&", "§").replaceAll("<coins>", String.valueOf(ConfigManager.config.getInt("coins.win"))));
			}

			firework(p, Color.YELLOW);
			// The winner is added to spects while staying in alives, which is why the spectator
			// loop below skips anyone still in alives so the winner is not told twice.
			spects.add(p);

			if (!alives.isEmpty()) {
				for (Player on : alives) {
					on.playSound(on.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 10F, 10F);

					for (String msg : ConfigManager.getLang().getStringList("messages.win")) {
						on.sendMessage(msg.replaceAll("&", "§").replaceAll("<player>", p.getName()));
                    }
				}
			}

			if (!spects.isEmpty()) {
				for (Player on : spects) {
				    if (!alives.contains(on)) {
                        on.playSound(on.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 10F, 10F);

                        for (String msg : ConfigManager.getLang().getStringList("messages.win")) {
                            on.sendMessage(msg.replaceAll("&", "§").replaceAll("<player>", p.getName()));
                        }
                    }
				}
			}

			// After 200 ticks every player in the prelobby world who is not part of this game is
			// sent to the main lobby, and the game's own players are removed through the game
			// manager; then the arena is marked RESTARTING.
			new BukkitRunnable() {
				public void run() {
					for (Player on : getPrelobby().getWorld().getPlayers()) {
						if (!alives.contains(on) && !spects.contains(on)) {
							on.teleport(plugin.getMainLobby());
							on.setGameMode(GameMode.SURVIVAL);
						} else {
							plugin.getGM().removePlayerGame(on, game);
						}
					}

					setState(GameState.RESTARTING);
					updateSign();
				}
			}.runTaskLater(plugin, 200L);

			// The reset runs 40 ticks after the clean-up task, so the arena is empty and already
			// RESTARTING when it is rebuilt.
			new BukkitRunnable() {
				public void run() {
					plugin.getGM().resetGame(game);
				}
			}.runTaskLater(plugin, 240L);
		}
		// With no fighters left at all there is no winner to celebrate, so everyone in the arena
		// world is sent back and the game resets straight away.
		if (alives.size() < 1) {
			for (Player on : getPrelobby().getWorld().getPlayers()) {
				on.teleport(plugin.getMainLobby());
				on.setGameMode(GameMode.SURVIVAL);
			}

			setState(GameState.RESTARTING);
			updateSign();
			plugin.getGM().resetGame(game);
		}
	}

	/**
	 * A start countdown only goes on while at least min players are present; dropping below resets
	 * the counter to the configured value, for example back to 20 after two players left a
	 * 2-player minimum at 7 seconds.
	 */
	public void checkCancel() {
		if (isState(GameState.STARTING) && alives.size() < min) {
			setState(GameState.WAITING);
			updateSign();
			starting = arenaConfig.getInt("starting");

			updateSB();
		}
	}

    /**
     * Each call advances the countdown of the current state by one step. The blocks are checked in
     * order, so WAITING becoming STARTING, or STARTING becoming PREGAME, also runs the next block
     * in the same call, while PREGAME becoming INGAME does not because the INGAME block comes
     * earlier.
     */
    public void updateGame() {
        if (isState(GameState.WAITING)) {
            if (alives.size() >= min) {
                setState(GameState.STARTING);
                updateSign();
            }
        }

        if (isState(GameState.INGAME)) {

            if (noPhase) {
                return;
            }

            // At phase 0 every current pairing is broken up and the fighters are shuffled, so the
            // re-pairing below gives new opponents.
            if (phase <= 0) {
                for (Player p : alives) {
                    removePlayerDuels(p);
                }
                Collections.shuffle(alives, new Random(System.nanoTime()));
            }

            // Five steps before a reshuffle, fighters get 200 ticks of blindness and nausea; they
            // are taken off again when the reshuffle teleports them.
            if (phase == 5) {
                for (Player p : alives) {
                    p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 1));
                    p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 2));
                }
            }

            if (phase == 4) {
                for (Player p : alives) {
                    p.playSound(p.getLocation(), XSound.BLOCK_PORTAL_TRIGGER.parseSound(), 1F, 1F);
                }
            }

            // Counts down the last five steps of a phase with a title showing the steps left.
            if (phase == 5 || phase == 4 || phase == 3 || phase == 2 || phase == 1) {
                for (Player p : alives) {
                    plugin.getNMS().sendTitle(p, 0, 25, 0, ConfigManager.getLang().getString("title.next-phase.title").replaceAll("&", "§").replaceAll("<time>", String.valueOf(phase)), ConfigManager.getLang().getString("title.next-phase.subtitle").replaceAll("&", "§").replaceAll("<time>", String.valueOf(phase)));
                }
            }

            // Shuffled fighters fill duels in list order, two per duel: with A, B, C the first
            // duel gets A and B and the next one gets C alone.
            if (phase <= 0) {
                for (Player p : alives) {
                    addRandomDuel(p);
                }
                for (Player p : alives) {
                    p.getOpenInventory().close();
                    getDuelPlayer(p).teleportToDuel();
                    getDuelPlayer(p).teleportToDuel();
                    p.removePotionEffect(PotionEffectType.BLINDNESS);
                    p.removePotionEffect(PotionEffectType.CONFUSION);
                    // When the duel reports existWinner the title names the duel-dead message
                    // instead of an opponent; otherwise it names the other player in the duel.
                    if (getDuelPlayer(p).existWinner()) {
                        plugin.getNMS().sendTitle(p, 0, 20, 0, ConfigManager.getLang().getString("title.go.title").replaceAll("&", "§").replaceAll("<duel>", ConfigManager.getLang().getString("messages.duel-dead").replaceAll("&", "§")), ConfigManager.getLang().getString("title.go.subtitle").replaceAll("&", "§").replaceAll("<duel>", ConfigManager.getLang().getString("messages.duel-dead").replaceAll("&", "§")));
                    } else {
                        for (Player pl : game.getDuelPlayer(p).getDuelPlayers()) {
                            if (pl != p) {
                                plugin.getNMS().sendTitle(p, 0, 20, 0, ConfigManager.getLang().getString("title.go.title").replaceAll("&", "§").replaceAll("<duel>", pl.getName()), ConfigManager.getLang().getString("title.go.subtitle").replaceAll("&", "§").replaceAll("<duel>", pl.getName()));
                            }
                        }
                    }
                }

                updateSB();

                for (Player sp : spects) {
                    sp.teleport(spectlobby);
                    plugin.getSB().update(sp);
                }

                // The phase is reset before the decrement below, so with phase-time 10 it is 9
                // after this call and the next reshuffle comes 10 calls later.
                if (alives.size() <= 2) {
                    noPhase = true;
                } else {
                    phase = ConfigManager.config.getInt("phase-time");
                }
            }

            if (phase > 0) {
                phase--;
            }
        }

        if (isState(GameState.STARTING)) {
            // The join order is shuffled once so the first pairings do not depend on who joined
            // first.
            if (starting == 0) {
                Collections.shuffle(alives, new Random(System.nanoTime()));

            }

            for (Player on : alives) {
                plugin.getSB().update(on);
            }

            // Announcements go out only on these marked counts, and the title is cleared one step
            // later or at zero.
            if (starting == 30 || starting == 20 || starting == 15 || starting == 10 ||
                    starting == 5 || starting == 4 || starting == 3 || starting == 2 || starting == 1) {
                for (Player p : alives) {
                    p.playSound(p.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1F, 1F);

                    p.sendMessage(ConfigManager.getLang().getString("messages.starting").replaceAll("&", "§").replaceAll("<time>", String.valueOf(starting)).replaceAll("<s>", starting > 1 ? "s" : ""));
                    plugin.getNMS().sendTitle(p, 0, 100, 0, ConfigManager.getLang().getString("title.starting.title").replaceAll("&", "§").replaceAll("<time>", String.valueOf(starting)), ConfigManager.getLang().getString("title.starting.subtitle").replaceAll("&", "§").replaceAll("<time>", String.valueOf(starting)));
                }
            }

            if (starting == 29 || starting == 19 || starting == 14 || starting == 9 || starting == 0) {
                for (Player p : alives) {
                    plugin.getNMS().sendTitle(p, 0, 2, 0, "", "");
                }
            }

            // Inventories, including the voting and leave items, are cleared one step before start
            // so the fight items given at zero do not mix with them.
            if (starting == 1) {
                for (Player p : alives) {
                    p.getOpenInventory().close();
                    p.getInventory().clear();
                }
            }

            if (starting == 0) {
                String timeMsg = null;

                // getTime only returns 0, 12700, 18000 or 24000, so each case here matches one
                // vote result; 0 means no vote was cast.
                switch (getTime()) {
                    case 0:
                        timeMsg = ConfigManager.lang.getString("messages.default-time-vote").replaceAll("&", "§");
                        break;
                    case 12700:
                        timeMsg = ConfigManager.lang.getString("messages.time-vote-msg").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.time-sunset").replaceAll("&", "§")).replaceAll("&", "§");
                        break;
                    case 18000:
                        timeMsg = ConfigManager.lang.getString("messages.time-vote-msg").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.time-night").replaceAll("&", "§")).replaceAll("&", "§");
                        break;
                    case 24000:
                        timeMsg = ConfigManager.lang.getString("messages.time-vote-msg").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.time-day").replaceAll("&", "§")).replaceAll("&", "§");
                        break;
                    default:
                        break;
                }

                // The vote result sets the time of the spectator lobby's world, which is taken to
                // be the arena world.
                getSpectLobby().getWorld().setTime(getTime());
                String healthMsg = null;
                int health = 20;

                // With no health votes the result is default and players keep 20 health; a 30 vote
                // raises both max and current health to 30.
                switch (getSelectedHealth()) {
                    case "default":
                        healthMsg = ConfigManager.lang.getString("messages.default-health-vote").replaceAll("&", "§");
                        health = 20;
                        break;
                    case "10":
                        healthMsg = ConfigManager.lang.getString("messages.health-vote-msg").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.health-10").replaceAll("&", "§")).replaceAll("&", "§");
                        health = 10;
                        break;
                    case "20":
                        healthMsg = ConfigManager.lang.getString("messages.health-vote-msg").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.health-20").replaceAll("&", "§")).replaceAll("&", "§");
                        health = 20;
                        break;
                    case "30":
                        healthMsg = ConfigManager.lang.getString("messages.health-vote-msg").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.health-30").replaceAll("&", "§")).replaceAll("&", "§");
                        health = 30;
                        break;
                    default:
                        break;
                }

                for (Player p : alives) {
                    p.getOpenInventory().close();
                    p.getInventory().clear();
                    // Players without a duel are paired here; the duels were not touched before
                    // this point in STARTING.
                    if (getDuelPlayer(p) == null) {
                        addRandomDuel(p);
                    }
                    p.setGameMode(GameMode.SURVIVAL);
                }

                // Every duel teleports its own players, so each pair lands at its spawn together.
                for (Duel duel : duels) {
                    duel.teleportToDuel();
                }

                for (Player p : alives) {
                    p.playSound(p.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1F, 1F);
                    p.sendMessage(ConfigManager.getLang().getString("messages.start").replaceAll("&", "§"));
                    p.setGameMode(GameMode.SURVIVAL);
                    if (getDuelPlayer(p).existWinner()) {
                        plugin.getNMS().sendTitle(p, 0, 20, 0, ConfigManager.getLang().getString("title.go.title").replaceAll("&", "§").replaceAll("<duel>", ConfigManager.getLang().getString("messages.duel-dead").replaceAll("&", "§")), ConfigManager.getLang().getString("title.go.subtitle").replaceAll("&", "§").replaceAll("<duel>", ConfigManager.getLang().getString("messages.duel-dead").replaceAll("&", "§")));
                    } else {
                        for (Player pl : game.getDuelPlayer(p).getDuelPlayers()) {
                            if (pl != p) {
                                plugin.getNMS().sendTitle(p, 0, 20, 0, ConfigManager.getLang().getString("title.go.title").replaceAll("&", "§").replaceAll("<duel>", pl.getName()), ConfigManager.getLang().getString("title.go.subtitle").replaceAll("&", "§").replaceAll("<duel>", pl.getName()));
                            }
                        }
                    }

                    UtilsForGame.giveDefaultItems(p, plugin);
                    p.setMaxHealth(health);
                    p.setHealth(health);
                    p.sendMessage(timeMsg);
                    p.sendMessage(healthMsg);
                }

                // With two or fewer fighters there is a single duel and no reshuffle, so phases
                // are turned off from the start.
                if (alives.size() <= 2) {
                    noPhase = true;
                    phase = 0;
                }

                setState(GameState.PREGAME);
                updateSign();
            }
            // Runs after the switch to PREGAME as well, so starting ends at -1 and the countdown
            // messages stop.
            starting--;
        }

        if (isState(GameState.PREGAME)) {
            for (Player on : alives) {
                plugin.getSB().update(on);
            }

            if (prestart == 30 || prestart == 20 || prestart == 15 || prestart == 10 ||
                    prestart == 5 || prestart == 4 || prestart == 3 || prestart == 2 || prestart == 1) {

                for (Player p : alives) {
                    p.playSound(p.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1F, 1F);

                    p.sendMessage(ConfigManager.getLang().getString("messages.prestart").replaceAll("&", "§").replaceAll("<time>", String.valueOf(prestart)).replaceAll("<s>", prestart > 1 ? "s" : ""));
                    plugin.getNMS().sendTitle(p, 0, 100, 0, ConfigManager.getLang().getString("title.prestart.title").replaceAll("&", "§").replaceAll("<time>", String.valueOf(prestart)), ConfigManager.getLang().getString("title.prestart.subtitle").replaceAll("&", "§").replaceAll("<time>", String.valueOf(prestart)));
                }
            }

            if (prestart == 29 || prestart == 19 || prestart == 14 || prestart == 9 || prestart == 0) {
                for (Player p : alives) {
                    plugin.getNMS().sendTitle(p, 0, 2, 0, "", "");
                }
            }

            // When prestart reaches zero, pvp is turned on and the fight begins; the next call
            // will run the INGAME phase logic.
            if (prestart == 0) {
                for (Player p : alives) {
                    p.playSound(p.getLocation(), XSound.ENTITY_ENDER_DRAGON_GROWL.parseSound(), 1F, 1F);
                    p.setGameMode(GameMode.SURVIVAL);
                }

                pvp = true;
                setState(GameState.INGAME);
                updateSign();
            }

            prestart--;
        }
    }

	/**
	 * Spawns a star firework with a white fade at the player every 10 ticks, starting at once, and
	 * stops itself after the 19th burst; a null colour falls back to yellow.
	 */
	public void firework(final Player p, Color color) {
		time = 0;
		Color c1 = null;

		if (color != null) {
			c1 = color;
		} else {
			c1 = Color.YELLOW;
		}

		final Color color1 = c1;

		new BukkitRunnable() {
			public void run() {
				if (p != null) {
					Location loc = p.getLocation();
					final Firework fa = loc.getWorld().spawn(loc.clone(), Firework.class);

					FireworkMeta fam = fa.getFireworkMeta();
					FireworkEffect.Type tipo = FireworkEffect.Type.STAR;
					Color c2 = Color.WHITE;

					FireworkEffect ef = FireworkEffect.builder().withColor(color1).withFade(c2).with(tipo).build();

					fam.addEffect(ef);
					// Power 0 makes the firework burst almost at once near the player.
					fam.setPower(0);

					fa.setFireworkMeta(fam);


					time++;

					if (time == 19) {
                        cancel();
                    }
				}
            }
		}.runTaskTimer(plugin, 0, 10);
	}

	/**
	 * Looks through every duel that holds the player and takes the player out of that duel and out
	 * of the playerDuel map.
	 */
	public void removePlayerDuels(Player p) {
		for (Duel duel : duels) {
			if (duel.getDuelPlayers().contains(p)) {
				for (Player pl : playerDuel.keySet()) {
					if (playerDuel.get(pl) == duel) {
						playerDuel.remove(p);
                        break;
					}
                }
				duel.removePlayer(p);
			}
		}
	}

	public Integer getPhaseTime() {
		return phase;
	}

	/**
	 * The duel and the map are updated together so Duel membership and getDuelPlayer stay in step.
	 */
	public void addPlayerDuel(Player p, Duel duel) {
		duel.addPlayer(p);
		playerDuel.put(p, duel);
	}

	/**
	 * Takes the first duel in spawn order with a free slot and moves the player into it; if every
	 * duel is full the player is left without a duel.
	 */
	public void addRandomDuel(Player p) {
		for (Duel duel : duels) {
			if (duel.getDuelPlayers().size() < 2) {
				removePlayerDuels(p);
				addPlayerDuel(p, duel);
                break;
			}
		}
	}

	/**
	 * Returns null for a player with no duel, such as a spectator or someone not yet paired.
	 */
	public Duel getDuelPlayer(Player p) {
		if (playerDuel.containsKey(p)) {
			return playerDuel.get(p);
		}

		return null;
	}

	/**
	 * The highest count wins and ties go to the earlier key because the test is strictly greater:
	 * counts 10:2, 20:2, 30:1 give "10". If every count is zero, "default" is returned.
	 */
	public String getSelectedHealth() {
		selectedHealth.clear();
		selectedHealth.add("vote_health_10");
		selectedHealth.add("vote_health_20");
		selectedHealth.add("vote_health_30");

		int selected = -1;
		String type = null;

		for (String dist : selectedHealth) {
			if (getInt(dist) > selected) {
				selected = getInt(dist);
				type = dist.replace("vote_health_", "");
			}
		}

		// A best count of zero or less means nobody voted, so the default is used.
		if (selected <= 0) {
			return "default";
		}

		return type;
	}

	/**
	 * Works like getSelectedHealth, with ties going to day, then sunset, then night; the third
	 * part of a key such as vote_time_sunset is the result.
	 */
	public String getSelectedTime() {
		selectedTime.clear();
		selectedTime.add("vote_time_day");
		selectedTime.add("vote_time_sunset");
		selectedTime.add("vote_time_night");

		int seleccionado = -1;
		String tiempo = null;

		for (String time : selectedTime) {
			if (getInt(time) > seleccionado) {
				seleccionado = getInt(time);
				tiempo = time.split("_")[2];
			}
		}

		if (seleccionado <= 0) {
            return "default";
		}

		return tiempo;
	}

	/**
	 * Turns the time vote into a world time in ticks; 24000 is a full day, which the world shows
	 * the same as 0.
	 */
	public int getTime() {
		String time = getSelectedTime();

		if (time.equalsIgnoreCase("day")) {
			return 24000;
		} else if (time.equalsIgnoreCase("night")) {
			return 18000;
		} else if (time.equalsIgnoreCase("sunset")) {
			return 12700;
		}

		return 0;
	}

	/**
	 * Each voted_ flag on the player undoes one count on the matching arena counter and is then
	 * removed, so calling this twice for the same player does not take a vote away twice.
	 */
	public void resetData(PlayerData pd) {
		if (pd != null) {
			if (pd.hasData("voted_health_10")) {
				addData("vote_health_10", getInt("vote_health_10") - 1);
				pd.removeData("voted_health_10");
			}

			if (pd.hasData("voted_health_20")) {
				addData("vote_health_20", getInt("vote_health_20") - 1);
				pd.removeData("voted_health_20");
			}

			if (pd.hasData("voted_health_30")) {
				addData("vote_health_30", getInt("vote_health_30") - 1);
				pd.removeData("voted_health_30");
			}

			if (pd.hasData("voted_time_day")) {
				addData("vote_time_day", getInt("vote_time_day") - 1);
				pd.removeData("voted_time_day");
			}

			if (pd.hasData("voted_time_sunset")) {
				addData("vote_time_sunset", getInt("vote_time_sunset") - 1);
				pd.removeData("voted_time_sunset");
			}

			if (pd.hasData("voted_time_night")) {
				addData("vote_time_night", getInt("vote_time_night") - 1);
				pd.removeData("voted_time_night");
			}
		}
	}

	public void updateSB() {
		for (Player on : alives) {
			plugin.getSB().update(on);
		}
	}

    /**
     * Opens games/<display>.yml under the plugin folder, adds any missing keys with their defaults
     * and notes, and saves, so a new arena gets a complete file to edit.
     */
    public void createConfig(String display) {
        File arenayml = new File(plugin.getDataFolder() + "/games", display + ".yml");

        arenaConfig = new FightConfiguration(arenayml);

        arenaConfig.addDefault("name", display, "Name of game (Don't edit)");
        arenaConfig.addDefault("enabled", false, "Toggle enable or disable the game");
        arenaConfig.addDefault("display-name", display, "Name displayed in signs and variables (Support color format)");
        arenaConfig.addDefault("starting", 20, "Time for start the game in max players (in seconds)");
        arenaConfig.addDefault("prestart", 10, "Time for prestart the game (in seconds)");
        arenaConfig.addDefault("min", 2, "Min players for the game");
        arenaConfig.addDefault("max", 8, "Max players for the game");
        arenaConfig.addDefault("locations.spectlobby", "", "Different locations where the player will spawn in the game");
        arenaConfig.addDefault("locations.prelobby", "");
        arenaConfig.addDefault("locations.spawns", new ArrayList<>());
        arenaConfig.options().copyDefaults(true);
        arenaConfig.getEConfig().setNewLinePerKey(true);
        arenaConfig.save();
    }

    public FightConfiguration getConfig() {
        return arenaConfig;
    }

    public void updateSign() {
        plugin.getSM().updateGameSign(this);
    }

    /**
     * Only valid in FINISH, when the sole fighter left is first in alives; in any other state a
     * fixed text is returned.
     */
    public String getWinner() {
        if (game.isState(GameState.FINISH)) {
            return alives.get(0).getName();
        }

        return "Error Winner";
    }

    public boolean getPvP() {
        return pvp;
    }

    public int getStarting() {
        return starting;
    }

    public Location getPrelobby() {
        return prelobby;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean active) {
        enabled = active;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public boolean isRealGame() {
        return realGame;
    }

    /**
     * Returns the live list, so changes made by a caller change the game itself.
     */
    public List<Player> getPlayers() {
        return alives;
    }

    public List<Player> getSpects() {
        return spects;
    }

    public Location getSpectLobby() {
        return spectlobby;
    }

    public String getDisplayName() {
        return displayName;
    }

    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        this.state = state;
    }

    public boolean isState(GameState state) {
        // Fails with a NullPointerException if state was never set; both constructors set it to
        // WAITING.
        return this.state.equals(state);
    }

    public String getName() {
        return name;
    }
}
