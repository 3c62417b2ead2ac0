/*
 * Plays game A from joining through to the winner's reward. The tests cover the join checks and
 * the ways out, the vote menus and how their results set health and time, the starting and
 * prestart countdowns with their protections, duels and phases, and death, kill credit, coins and
 * the reset that follows.
 */
package com.teldara.fightclub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.junit.jupiter.api.Test;

/** J6 join and leave, J7 votes, J8 the match, J9 death and win. */
class MatchTest extends ServerTest {

    /**
     * The third lore line of an item in the open menu, with colours stripped, holds its vote
     * count.
     */
    String lore(Player p, int slot) {
        return ChatColor.stripColor(p.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore().get(2));
    }

    @Test
    void joinChecksAndTheThreeWaysToLeave() throws IOException {
        // max 2 makes the third join hit the full-game check.
        arena(3, 2, 90);
        start();
        Player alice = join("Alice");
        Player bob = join("Bob");
        Player carl = join("Carl");
        Player op = server.join("Op", true);
        say(alice, "/fc join");
        expect(alice, "Use: /fc join <game>");
        say(alice, "/fc join B");
        expect(alice, "This game does not exist.");
        say(alice, "/fc join A");
        expect(alice, "Alice joined. (1/2)");
        assertEquals("A", alice.getWorld().getName());
        assertEquals(64, alice.getLocation().getBlockY());
        assertEquals(GameMode.ADVENTURE, alice.getGameMode());
        assertEquals(Material.PAPER, alice.getInventory().getItem(0).getType());
        // Slot 0 holds the vote paper and slot 8 the leave bed used further down.
        assertEquals(Material.RED_BED, alice.getInventory().getItem(8).getType());
        say(alice, "/fc join A");
        expect(alice, "You are already in game.");
        say(bob, "/fc join A");
        say(carl, "/fc join A");
        expect(carl, "The game is full.");
        // The game is full, so the op's join pushes Bob out and takes his place.
        say(op, "/fc join A");
        expect(bob, "You have left because a premium player wanted to enter.");
        expect(op, "Op joined. (2/2)");

        // Each of the three ways out is tried in turn: /fc leave, /leave, and using the bed.
        say(alice, "/fc leave");
        expect(alice, "You left the game.");
        assertEquals("world", alice.getWorld().getName());
        say(op, "/leave");
        assertEquals("You left the game.", got(op));
        say(bob, "/fc join A");
        // Clears the join message so that expect sees only the leave reply.
        bob.getReceived().clear();
        server.use(bob, 8);
        expect(bob, "You left the game.");
        assertEquals("world", bob.getWorld().getName());

        say(op, "/fc enable A false");
        // The disabled state must survive the restart.
        restart();
        carl = join("Carl");
        say(carl, "/fc join A");
        expect(carl, "This game is disabled.");
    }

    @Test
    void votesAreCountedMovedAndDecideHealthAndTime() throws IOException {
        arena(3, 8, 90);
        start();
        Player alice = join("Alice");
        Player bob = join("Bob");
        say(alice, "/fc join A");
        say(bob, "/fc join A");
        server.use(alice, 0);
        assertEquals("» Votes Types", alice.getOpenInventory().getTitle());
        server.click(alice, 11);
        assertEquals("» Health Vote", alice.getOpenInventory().getTitle());
        server.click(alice, 15);
        expect(alice, "You do not have enough permissions");

        // Alice may vote for any option, while Bob may vote only for health-10.
        server.grant(alice, "fightclub.vote.*");
        server.grant(bob, "fightclub.vote.health-10");
        server.use(alice, 0);
        server.click(alice, 11);
        server.click(alice, 13);
        expect(alice, "You have voted for 20 Health");
        expect(bob, "Alice has voted for 20 Health! 1 votes");
        server.use(bob, 0);
        server.click(bob, 11);
        server.click(bob, 11);
        server.use(alice, 0);
        server.click(alice, 11);
        // Alice's second vote moves her count from slot 13 to slot 15, as the lore lines then
        // show.
        server.click(alice, 15);
        server.use(alice, 0);
        server.click(alice, 11);
        assertEquals("votes 1", lore(alice, 11));
        assertEquals("votes 0", lore(alice, 13));
        assertEquals("votes 1", lore(alice, 15));
        alice.getReceived().clear();
        // Clicking the option already chosen is refused.
        server.click(alice, 15);
        expect(alice, "You have already vote");
        server.use(alice, 0);
        // Slot 15 of the types menu opens the time vote, whose slot 15 is Night.
        server.click(alice, 15);
        server.click(alice, 15);
        expect(alice, "You have voted for Night");

        // A kicked player's vote is removed, so slot 11 falls back to 0.
        server.kick("Bob");
        server.use(alice, 0);
        server.click(alice, 11);
        assertEquals("votes 0", lore(alice, 11));
        // Two more players bring the count to min 3, and Alice's votes set max health to 30 and
        // the time to 18000 (Night).
        startMatch(join("Carl"), join("Bob"));
        expect(alice, "The health has been selected to 30 Health");
        expect(alice, "The time has been selected to Night");
        assertEquals(30, alice.getMaxHealth());
        assertEquals(18000, alice.getWorld().getTime());
    }

    @Test
    void countdownDuelsKitProtectionAndPhases() throws IOException {
        arena(3, 8, 3, "items-give:", "  items:", "    sword:", "      enchantments:", "      - DURABILITY:3");
        start();
        Player alice = join("Alice");
        Player bob = join("Bob");
        Player carl = join("Carl");
        for (Player p : new Player[] {alice, bob, carl}) {
            say(p, "/fc join A");
        }
        server.tick(20);
        expect(alice, "The game will start in 3 second(s).");
        expect(alice, "title: 3 | to Start Game");
        // Falling to y 10 before the start returns the player to the prelobby height.
        server.teleport(alice, "A", 0, 10, 0);
        assertEquals(64, alice.getLocation().getBlockY());
        FoodLevelChangeEvent food = new FoodLevelChangeEvent(alice);
        PlayerDropItemEvent drop = new PlayerDropItemEvent(alice);
        Bukkit.getPluginManager().callEvent(food);
        Bukkit.getPluginManager().callEvent(drop);
        // Hunger and item drops are cancelled while players wait.
        assertTrue(food.isCancelled() && drop.isCancelled());

        server.tick(60);
        expect(alice, "Good Luck!");
        expect(alice, "The time has been selected to default.");
        expect(alice, "title: Your duel: | ");
        // Every spawn of arena A lies 10 blocks from the centre along x or z, so |x|+|z| is 10.
        assertEquals(10, Math.abs(alice.getLocation().getBlockX()) + Math.abs(alice.getLocation().getBlockZ()));
        assertEquals("IRON_SWORD x 1 \"§7Iron Sword\" DURABILITY:3", alice.getInventory().getItem(0).toString());
        assertEquals(Material.IRON_HELMET, alice.getInventory().getHelmet().getType());
        server.damage(alice, 5, bob);
        // Damage is ignored during prestart.
        assertEquals(20, alice.getHealth());
        Player dan = join("Dan");
        say(dan, "/fc join A");
        expect(dan, "The game already start.");
        server.setBlock("A", 3, 63, 3, Material.STONE);
        server.breakBlock(alice, 3, 63, 3);
        assertEquals(Material.STONE, Bukkit.getWorld("A").getBlockAt(3, 63, 3).getType());

        server.tick(40);
        expect(alice, "PVP active in 1 second(s)");
        server.damage(alice, 5, bob);
        // Once PvP is on, 5 damage takes health from 20 to 15, and drops are allowed.
        assertEquals(15, alice.getHealth());
        drop = new PlayerDropItemEvent(alice);
        Bukkit.getPluginManager().callEvent(drop);
        assertFalse(drop.isCancelled());
        alice.getReceived().clear();
        server.tick(20 * 4);
        // With phase-time 3, the next phase and a new duel are announced within 4 seconds.
        expect(alice, "title: Next phase in: | 1");
        expect(alice, "title: Your duel: | ");

        // Falling below the world counts as a death and leaves the player spectating.
        server.teleport(carl, "A", 0, -1, 0);
        expect(carl, "Carl died.");
        assertEquals(GameMode.SPECTATOR, carl.getGameMode());
    }

    @Test
    void deathKillCreditWinCoinsAndReset() throws IOException {
        arena(2, 8, 90, "items-drop-death:", "  items:", "    gp:", "      enchantments:", "      - DURABILITY:1");
        start("Vault");
        Player alice = join("Alice");
        Player bob = join("Bob");
        startMatch(alice, bob);
        bob.getReceived().clear();
        kill(alice, bob);
        assertEquals(GameMode.SPECTATOR, alice.getGameMode());
        expect(alice, "Alice has been killed by Bob.");
        // The dropped items are written to the console log.
        assertTrue(String.join("\n", server.getConsoleLog()).contains("x 2, EXPERIENCE_BOTTLE x 16, GOLDEN_APPLE x 1 \"Golden Apple\" DURABILITY:1]"));
        expect(bob, "+ 1 coins");
        expect(bob, "CONGRATULATIONS! Bob has won the game");
        expect(bob, "+ 20 coins");
        StandInEconomy eco = (StandInEconomy) server.getServicesManager().getRegistration(Economy.class).getProvider();
        // One coin for the kill plus 20 for the win gives a balance of 21.
        assertEquals(21, eco.getBalance(bob));
        server.tick(20);
        assertTrue(server.look(bob).contains("WINNER: Bob"));

        // Ten seconds after the win both players are back in world, and two seconds later the game
        // reloads.
        server.tick(20 * 10);
        assertEquals("world", alice.getWorld().getName());
        assertEquals("world", bob.getWorld().getName());
        server.tick(20 * 2);
        assertTrue(String.join("\n", server.getConsoleLog()).contains("The game A has been reloaded."));
        say(bob, "/fc stats");
        expect(bob, "Kills: 1\nWins: 1\nDeaths: 0\nCoins: 21");
        say(alice, "/fc join A");
        expect(alice, "Alice joined. (1/8)");
    }
}
