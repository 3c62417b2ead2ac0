/*
 * Routes inventory clicks from the plugin's three chest menus (a vote hub, a health vote menu and
 * a time vote menu) for players who are in a game. Each menu is recognised by comparing the open
 * view's title to a configured name with & colour codes turned into §. The hub only moves between
 * menus through MenuManager or closes the view. The health and time menus record one choice per
 * player per category: a flag in the player's PlayerData marks the current choice, and an integer
 * counter in the Game holds each option's total. Switching choice moves the player's count from
 * the old option's counter to the new one, then messages the voter and every player in the game.
 */
package com.teldara.fightclub.listeners;

import com.teldara.fightclub.Main;
import com.teldara.fightclub.data.PlayerData;
import com.teldara.fightclub.game.Game;
import com.teldara.fightclub.manager.ConfigManager;
import com.teldara.fightclub.manager.MenuManager;
import com.teldara.fightclub.objects.FightConfiguration;
import com.cryptomorin.xseries.XSound;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

/**
 * Keeps no vote state of its own; choices live in PlayerData flags and totals live in Game
 * counters, so the listener can be shared by every game.
 */
public class MenuListener implements Listener {

    /**
     * Used only to reach the game manager through getGM when looking up the clicker's game.
     */
    Main plugin;

    public MenuListener(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onClickInventory(InventoryClickEvent e){
        // Clicks from players with no game are left untouched, not even cancelled; this also lets
        // the later getGameByPlayer calls in each branch rely on a non-null Game.
        if ( plugin.getGM().getGameByPlayer((Player)e.getWhoClicked()) == null){
            return;
        }
        // Titles and slot numbers are read from this static config on every click rather than
        // cached, so whatever the field currently holds is what gets matched.
        FightConfiguration menus = ConfigManager.menus;
        // Config names use & for colour codes while the rendered title uses §, so both sides must
        // use the same form before equals can match; for example "&6Vote" becomes "§6Vote".
        String title = menus.getString("vote-menu.name").replaceAll("&", "§");
        if (e.getView().getTitle().equals(title)){
            // Cancelled before any other check, so no item can be moved while this view is open,
            // including shift-clicks from the player's own inventory or clicks that do nothing
            // further below.
            e.setCancelled(true);
            // getSlot is relative to the clicked inventory, so without this check a click on slot
            // 11 of the player's own inventory would be taken for slot 11 of the menu; a null
            // inventory means the click landed outside the window.
            if (e.getClickedInventory() == null || e.getClickedInventory().getType() == InventoryType.PLAYER){
                return;
            }
            Player p = (Player)e.getWhoClicked();
            // Clicking an empty slot does nothing, even when the slot number matches a configured
            // item.
            if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR){
                return;
            }
            // Each branch returns, so if two hub items were configured on the same slot only the
            // first match here would act.
            if (e.getSlot() == menus.getInt("vote-menu.health-item.slot")){
                // Passes the clicker's game to MenuManager so the health menu is built for that
                // game.
                MenuManager.updateHealthMenu(p, menus, plugin.getGM().getGameByPlayer(p));
                p.playSound(p.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1, 1);
                return;
            }
            if (e.getSlot() == menus.getInt("vote-menu.time-item.slot")){
                MenuManager.updateTimeMenu(p, menus, plugin.getGM().getGameByPlayer(p));
                p.playSound(p.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1, 1);
                return;
            }
            // The leave item only closes the view; it does not touch the player's game.
            if (e.getSlot() == menus.getInt("vote-menu.leave-item.slot")){
                p.closeInventory();
                p.playSound(p.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1, 1);
                return;
            }
            // Any other slot in the hub is ignored, and the click stays cancelled.
            return;
        }

        // The same title variable is reused for the next menu, and this check is reached only if
        // the view was not the hub.
        title = menus.getString("health-menu.name").replaceAll("&", "§");
        if (e.getView().getTitle().equals(title)){
            e.setCancelled(true);
            if (e.getClickedInventory() == null || e.getClickedInventory().getType() == InventoryType.PLAYER){
                return;
            }
            Player p = (Player)e.getWhoClicked();
            PlayerData pd = PlayerData.getPlayerData(p);
            // Cannot be null here because of the check at the top of the method.
            Game game = plugin.getGM().getGameByPlayer(p);
            if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR){
                return;
            }
            // Success paths inside these slot branches do not return, so the later slot checks
            // still run after a vote; they match only if two options share a configured slot.
            if (e.getSlot() == menus.getInt("health-menu.10-health.slot")){

                // Allowed by the option's own node, the vote wildcard node, the health-all node,
                // or operator status.
                if (p.hasPermission("fightclub.vote.health-10") || p.hasPermission("fightclub.vote.*") || p.hasPermission("fightclub.vote.health-all") || p.isOp()){
                    // Choosing the option already chosen is rejected rather than toggled off, so
                    // once a player has voted they can change their vote but never withdraw it.
                    if (pd.hasData("voted_health_10")){
                        p.sendMessage(ConfigManager.lang.getString("error-messages.already-vote").replaceAll("&", "§"));
                        p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                        p.closeInventory();
                        return;
                    }
                    // Clearing the other health flags with their counters keeps each counter equal
                    // to the number of players flagged for it; for example, with vote_health_20 at
                    // 3 and vote_health_10 at 0, a 20-voter who clicks 10 leaves them at 2 and 1.
                    if (pd.hasData("voted_health_20")){
                        pd.removeData("voted_health_20");
                        game.addData("vote_health_20", game.getInt("vote_health_20")-1);
                    }
                    if (pd.hasData("voted_health_30")){
                        pd.removeData("voted_health_30");
                        game.addData("vote_health_30", game.getInt("vote_health_30")-1);

                    }
                    // The flag is set and the counter raised before the messages below, so the
                    // broadcast shows the total that includes this vote.
                    pd.addData("voted_health_10", true);
                    game.addData("vote_health_10", game.getInt("vote_health_10")+1);
                    p.playSound(p.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 1, 1);
                    // The vote name is colour-translated before it is put into the template, and
                    // the whole message is translated again to cover the template's own & codes.
                    p.sendMessage(ConfigManager.lang.getString("messages.vote").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.health-10").replaceAll("&", "§")).replaceAll("&", "§"));
                    // Sent to every player returned by the game, the voter included, with <votes>
                    // taken from the counter just raised.
                    game.getPlayers().forEach(pl -> pl.sendMessage(ConfigManager.lang.getString("messages.broadcast-vote").replaceAll("<player>", p.getName()).replaceAll("<vote-name>", ConfigManager.lang.getString("vote.health-10").replaceAll("&", "§")).replaceAll("<votes>", String.valueOf(game.getInt("vote_health_10"))).replaceAll("&", "§")));
                    // The view is closed after a successful vote, so changing the vote again means
                    // reopening the menu.
                    p.closeInventory();
                }else{
                    // Lacking permission ends the click with an error message and closes the view;
                    // no flag or counter changes.
                    p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                    p.closeInventory();
                    p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                    return;
                }
            }
            // Same steps as the 10-health branch, but it clears the 10 and 30 flags and counts
            // toward vote_health_20.
            if (e.getSlot() == menus.getInt("health-menu.20-health.slot")){

                // Same permission rule as the 10-health branch, using the health-20 node.
                if (p.hasPermission("fightclub.vote.health-20") || p.hasPermission("fightclub.vote.*") || p.hasPermission("fightclub.vote.health-all") || p.isOp()){

                    if (pd.hasData("voted_health_20")){
                        p.sendMessage(ConfigManager.lang.getString("error-messages.already-vote").replaceAll("&", "§"));
                        p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                        p.closeInventory();
                        return;
                    }
                    if (pd.hasData("voted_health_10")){
                        pd.removeData("voted_health_10");
                        game.addData("vote_health_10", game.getInt("vote_health_10")-1);
                    }
                    if (pd.hasData("voted_health_30")){
                        pd.removeData("voted_health_30");
                        game.addData("vote_health_30", game.getInt("vote_health_30")-1);
                    }
                    pd.addData("voted_health_20", true);
                    game.addData("vote_health_20", game.getInt("vote_health_20")+1);
                    p.playSound(p.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 1, 1);
                    p.sendMessage(ConfigManager.lang.getString("messages.vote").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.health-20").replaceAll("&", "§")).replaceAll("&", "§"));
                    game.getPlayers().forEach(pl -> pl.sendMessage(ConfigManager.lang.getString("messages.broadcast-vote").replaceAll("<player>", p.getName()).replaceAll("<vote-name>", ConfigManager.lang.getString("vote.health-20").replaceAll("&", "§")).replaceAll("<votes>", String.valueOf(game.getInt("vote_health_20"))).replaceAll("&", "§")));
                    p.closeInventory();
                }else{
                    p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                    p.closeInventory();
                    p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                    return;
                }
            }
            // Same steps again for the 30 option; the other two options are cleared here in the
            // order 20 then 10, which does not change the result.
            if (e.getSlot() == menus.getInt("health-menu.30-health.slot")){
                if (p.hasPermission("fightclub.vote.health-30") || p.hasPermission("fightclub.vote.*") || p.hasPermission("fightclub.vote.health-all") || p.isOp()) {
                    if (pd.hasData("voted_health_30")) {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.already-vote").replaceAll("&", "§"));
                        p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                        p.closeInventory();
                        return;
                    }
                    if (pd.hasData("voted_health_20")) {
                        pd.removeData("voted_health_20");
                        game.addData("vote_health_20", game.getInt("vote_health_20")-1);
                    }
                    if (pd.hasData("voted_health_10")) {
                        pd.removeData("voted_health_10");
                        game.addData("vote_health_10", game.getInt("vote_health_10")-1);
                    }
                    pd.addData("voted_health_30", true);
                    game.addData("vote_health_30", game.getInt("vote_health_30")+1);
                    p.playSound(p.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 1, 1);
                    p.sendMessage(ConfigManager.lang.getString("messages.vote").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.health-30").replaceAll("&", "§")).replaceAll("&", "§"));
                    game.getPlayers().forEach(pl -> pl.sendMessage(ConfigManager.lang.getString("messages.broadcast-vote").replaceAll("<player>", p.getName()).replaceAll("<vote-name>", ConfigManager.lang.getString("vote.health-30").replaceAll("&", "§")).replaceAll("<votes>", String.valueOf(game.getInt("vote_health_30"))).replaceAll("&", "§")));
                    p.closeInventory();
                }else{
                    p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                    p.closeInventory();
                    p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                    return;
                }
            }

            // Goes back to the hub without changing any vote.
            if (e.getSlot() == menus.getInt("health-menu.back-item.slot")){
                MenuManager.updateVoteMenu(p, menus);
                p.playSound(p.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1, 1);
            }
            // Ends handling for the health menu so the time-menu title is never compared against
            // it.
            return;
        }

        // Reached only when the view is neither the hub nor the health menu; a view that matches
        // no configured name falls through with the click left uncancelled.
        title = menus.getString("time-menu.name").replaceAll("&", "§");
        if ( e.getView().getTitle().equals(title)){
            e.setCancelled(true);
            if ( e.getClickedInventory() == null || e.getClickedInventory().getType() == InventoryType.PLAYER){
                return;
            }
            Player p = (Player)e.getWhoClicked();
            PlayerData pd = PlayerData.getPlayerData(p);
            // Non-null for the same reason as in the health menu.
            Game game = plugin.getGM().getGameByPlayer(p);
            if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR){
                return;
            }
            // Mirrors the health options: the day, sunset and night flags in PlayerData pair with
            // the vote_time_day, vote_time_sunset and vote_time_night counters in Game, and at
            // most one flag is set for each player.
            if ( e.getSlot() == menus.getInt("time-menu.day.slot")){
                // Allowed by the option's own node, the vote wildcard node, the time-all node, or
                // operator status.
                if (p.hasPermission("fightclub.vote.time-day") || p.hasPermission("fightclub.vote.*") || p.hasPermission("fightclub.vote.time-all") || p.isOp()){
                    if (pd.hasData("voted_time_day")){
                        p.sendMessage(ConfigManager.lang.getString("error-messages.already-vote").replaceAll("&", "§"));
                        p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                        p.closeInventory();
                        return;
                    }
                    // Any earlier time vote is moved off its counter here so the day total can be
                    // raised without counting this player twice.
                    if (pd.hasData("voted_time_sunset")){
                        pd.removeData("voted_time_sunset");
                        game.addData("vote_time_sunset", game.getInt("vote_time_sunset")-1);
                    }
                    if (pd.hasData("voted_time_night")){
                        pd.removeData("voted_time_night");
                        game.addData("vote_time_night", game.getInt("vote_time_night")-1);
                    }
                    // Set and counted before the broadcast so <votes> includes this vote.
                    pd.addData("voted_time_day", true);
                    game.addData("vote_time_day", game.getInt("vote_time_day")+1);
                    p.playSound(p.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 1, 1);
                    p.sendMessage(ConfigManager.lang.getString("messages.vote").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.time-day").replaceAll("&", "§")).replaceAll("&", "§"));
                    game.getPlayers().forEach(pl -> pl.sendMessage(ConfigManager.lang.getString("messages.broadcast-vote").replaceAll("<player>", p.getName()).replaceAll("<vote-name>", ConfigManager.lang.getString("vote.time-day").replaceAll("&", "§")).replaceAll("<votes>", String.valueOf(game.getInt("vote_time_day"))).replaceAll("&", "§")));
                    p.closeInventory();
                }else{
                    p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                    p.closeInventory();
                    p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                    return;
                }
            }
            // Sunset branch: same steps, clearing day and night.
            if (e.getSlot() == menus.getInt("time-menu.sunset.slot")){
                if (p.hasPermission("fightclub.vote.time-sunset") || p.hasPermission("fightclub.vote.*") || p.hasPermission("fightclub.vote.time-all") || p.isOp()) {
                    if (pd.hasData("voted_time_sunset")) {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.already-vote").replaceAll("&", "§"));
                        p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                        p.closeInventory();
                        return;
                    }
                    // Moves this player's earlier time vote off its counter before sunset is
                    // counted.
                    if (pd.hasData("voted_time_day")) {
                        pd.removeData("voted_time_day");
                        game.addData("vote_time_day", game.getInt("vote_time_day") - 1);
                    }
                    if (pd.hasData("voted_time_night")) {
                        pd.removeData("voted_time_night");
                        game.addData("vote_time_night", game.getInt("vote_time_night") - 1);
                    }
                    pd.addData("voted_time_sunset", true);
                    game.addData("vote_time_sunset", game.getInt("vote_time_sunset") + 1);
                    p.playSound(p.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 1, 1);
                    p.sendMessage(ConfigManager.lang.getString("messages.vote").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.time-sunset").replaceAll("&", "§")).replaceAll("&", "§"));
                    game.getPlayers().forEach(pl -> pl.sendMessage(ConfigManager.lang.getString("messages.broadcast-vote").replaceAll("<player>", p.getName()).replaceAll("<vote-name>", ConfigManager.lang.getString("vote.time-sunset").replaceAll("&", "§")).replaceAll("<votes>", String.valueOf(game.getInt("vote_time_sunset"))).replaceAll("&", "§")));
                    p.closeInventory();
                }else{
                    p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                    p.closeInventory();
                    p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                    return;
                }
            }
            // Night branch: same steps, clearing day and sunset.
            if (e.getSlot() == menus.getInt("time-menu.night.slot")){
                if (p.hasPermission("fightclub.vote.time-night") || p.hasPermission("fightclub.vote.*") || p.hasPermission("fightclub.vote.time-all") || p.isOp()) {
                    if (pd.hasData("voted_time_night")) {
                        p.sendMessage(ConfigManager.lang.getString("error-messages.already-vote").replaceAll("&", "§"));
                        p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                        p.closeInventory();
                        return;
                    }
                    if (pd.hasData("voted_time_day")) {
                        pd.removeData("voted_time_day");
                        game.addData("vote_time_day", game.getInt("vote_time_day") - 1);
                    }
                    if (pd.hasData("voted_time_sunset")) {
                        pd.removeData("voted_time_sunset");
                        game.addData("vote_time_sunset", game.getInt("vote_time_sunset") - 1);
                    }
                    // The night flag and counter are set together, so a later switch can subtract
                    // from the right counter.
                    pd.addData("voted_time_night", true);
                    game.addData("vote_time_night", game.getInt("vote_time_night") + 1);
                    p.playSound(p.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 1, 1);
                    p.sendMessage(ConfigManager.lang.getString("messages.vote").replaceAll("<vote-name>", ConfigManager.lang.getString("vote.time-night").replaceAll("&", "§")).replaceAll("&", "§"));
                    game.getPlayers().forEach(pl -> pl.sendMessage(ConfigManager.lang.getString("messages.broadcast-vote").replaceAll("<player>", p.getName()).replaceAll("<vote-name>", ConfigManager.lang.getString("vote.time-night").replaceAll("&", "§")).replaceAll("<votes>", String.valueOf(game.getInt("vote_time_night"))).replaceAll("&", "§")));
                    p.closeInventory();
                }else{
                    p.sendMessage(ConfigManager.lang.getString("error-messages.no-permissions").replaceAll("&", "§"));
                    p.closeInventory();
                    p.playSound(p.getLocation(), XSound.BLOCK_ANVIL_LAND.parseSound(), 1, 1);
                    return;
                }
            }
            // Back to the hub; no return is needed here because nothing follows in the method.
            if (e.getSlot() == menus.getInt("time-menu.back-item.slot")){
                MenuManager.updateVoteMenu(p, menus);
                p.playSound(p.getLocation(), XSound.BLOCK_NOTE_BLOCK_PLING.parseSound(), 1, 1);
            }

        }
    }
}
