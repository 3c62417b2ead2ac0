/*
 * Builds and opens chest-style voting menus whose titles, sizes, items, names, lore and slots all
 * come from a menus configuration. The vote menu holds fixed health, time and leave items. The
 * health and time menus each show three options whose lore carries that game's current vote count,
 * plus a back item. Each update call creates a new inventory and opens it for the player,
 * replacing whatever view they had open. Both item builders share the same steps, and only getItem
 * fills in the <votes> placeholder.
 */
package com.teldara.fightclub.manager;

import com.teldara.fightclub.game.Game;
import com.teldara.fightclub.objects.FightConfiguration;
import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuManager {
    public static void updateVoteMenu(Player p, FightConfiguration menus) {
        // Menu size is rows × 9, so rows: 3 gives a 27-slot inventory; it has no holder.
        Inventory inv = Bukkit.createInventory(null, (menus.getInt("vote-menu.rows") * 9), menus.getString("vote-menu.name").replaceAll("&", "§"));

        // Item types are read as XMaterial enum names, so a config value must exactly match one of
        // those constants.
        ItemStack health = getItemPre(XMaterial.valueOf(menus.getString("vote-menu.health-item.item")).parseMaterial(), 1, menus.getInt("vote-menu.health-item.data"), menus.getString("vote-menu.health-item.name")
                .replaceAll("&", "§"), menus.getStringList("vote-menu.health-item.lore"));
        ItemStack time = getItemPre(XMaterial.valueOf(menus.getString("vote-menu.time-item.item")).parseMaterial(), 1, menus.getInt("vote-menu.time-item.data"), menus.getString("vote-menu.time-item.name")
                .replaceAll("&", "§"), menus.getStringList("vote-menu.time-item.lore"));
        ItemStack close = getItemPre(XMaterial.valueOf(menus.getString("vote-menu.leave-item.item")).parseMaterial(), 1, menus.getInt("vote-menu.leave-item.data"), menus.getString("vote-menu.leave-item.name")
                .replaceAll("&", "§"), menus.getStringList("vote-menu.leave-item.lore"));

        // Slots come from config as given; two items sharing a slot leave only the one set later.
        inv.setItem(menus.getInt("vote-menu.health-item.slot"), health);
        inv.setItem(menus.getInt("vote-menu.time-item.slot"), time);
        inv.setItem(menus.getInt("vote-menu.leave-item.slot"), close);

        p.openInventory(inv);
    }

    public static void updateHealthMenu(Player p, FightConfiguration menus, Game game) {
        Inventory inv = Bukkit.createInventory(null, (menus.getInt("health-menu.rows") * 9), menus.getString("health-menu.name").replaceAll("&", "§"));

        // Each health option's lore gets the game's vote count under its key. For example,
        // vote_health_20 holding 4 puts "4" wherever that lore has <votes>.
        ItemStack min = getItem(XMaterial.valueOf(menus.getString("health-menu.10-health.item")).parseMaterial(), 1, menus.getInt("health-menu.10-health.data"), menus.getString("health-menu.10-health.name")
                .replaceAll("&", "§"), menus.getStringList("health-menu.10-health.lore"), game.getInt("vote_health_10"));
        ItemStack normal = getItem(XMaterial.valueOf(menus.getString("health-menu.20-health.item")).parseMaterial(), 1, menus.getInt("health-menu.20-health.data"), menus.getString("health-menu.20-health.name")
                .replaceAll("&", "§"), menus.getStringList("health-menu.20-health.lore"), game.getInt("vote_health_20"));
        ItemStack max = getItem(XMaterial.valueOf(menus.getString("health-menu.30-health.item")).parseMaterial(), 1, menus.getInt("health-menu.30-health.data"), menus.getString("health-menu.30-health.name")
                .replaceAll("&", "§"), menus.getStringList("health-menu.30-health.lore"), game.getInt("vote_health_30"));
        // The back item has no vote count, so it goes through getItemPre.
        ItemStack back = getItemPre(XMaterial.valueOf(menus.getString("health-menu.back-item.item")).parseMaterial(), 1, menus.getInt("health-menu.back-item.data"), menus.getString("health-menu.back-item.name")
                .replaceAll("&", "§"), menus.getStringList("health-menu.back-item.lore"));

        inv.setItem(menus.getInt("health-menu.10-health.slot"), min);
        inv.setItem(menus.getInt("health-menu.20-health.slot"), normal);
        inv.setItem(menus.getInt("health-menu.30-health.slot"), max);
        inv.setItem(menus.getInt("health-menu.back-item.slot"), back);

        p.openInventory(inv);
    }

    public static void updateTimeMenu(Player p, FightConfiguration menus, Game game) {
        Inventory inv = Bukkit.createInventory(null, (menus.getInt("time-menu.rows") * 9), menus.getString("time-menu.name").replaceAll("&", "§"));

        // Time options follow the health menu pattern, using the vote_time_day, vote_time_sunset
        // and vote_time_night counts.
        ItemStack day = getItem(XMaterial.valueOf(menus.getString("time-menu.day.item")).parseMaterial(), 1, menus.getInt("time-menu.day.data"), menus.getString("time-menu.day.name")
                .replaceAll("&", "§"), menus.getStringList("time-menu.day.lore"), game.getInt("vote_time_day"));
        ItemStack sunset = getItem(XMaterial.valueOf(menus.getString("time-menu.sunset.item")).parseMaterial(), 1, menus.getInt("time-menu.sunset.data"), menus.getString("time-menu.sunset.name")
                .replaceAll("&", "§"), menus.getStringList("time-menu.sunset.lore"), game.getInt("vote_time_sunset"));
        ItemStack night = getItem(XMaterial.valueOf(menus.getString("time-menu.night.item")).parseMaterial(), 1, menus.getInt("time-menu.night.data"), menus.getString("time-menu.night.name")
                .replaceAll("&", "§"), menus.getStringList("time-menu.night.lore"), game.getInt("vote_time_night"));
        ItemStack back = getItemPre(XMaterial.valueOf(menus.getString("time-menu.back-item.item")).parseMaterial(), 1, menus.getInt("time-menu.back-item.data"), menus.getString("time-menu.back-item.name")
                .replaceAll("&", "§"), menus.getStringList("time-menu.back-item.lore"));

        inv.setItem(menus.getInt("time-menu.day.slot"), day);
        inv.setItem(menus.getInt("time-menu.sunset.slot"), sunset);
        inv.setItem(menus.getInt("time-menu.night.slot"), night);
        inv.setItem(menus.getInt("time-menu.back-item.slot"), back);

        p.openInventory(inv);
    }

    /**
     * Builds one menu item. The data value is cast to short as the legacy item damage value, and
     * the display name gets colour codes translated again.
     */
    public static ItemStack getItem(Material material, int amount, int data, String name, List<String> lores, int votes) {

        ItemStack item = new ItemStack(material, amount, (short) data);

        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(name.replaceAll("&", "§"));

        List<String> colors = new ArrayList<>();

        for (String st : lores) {
            // <votes> is replaced before colour translation, so a lore line "&7Votes: <votes>"
            // with 5 votes becomes "§7Votes: 5".
            colors.add(st.replaceAll("<votes>", String.valueOf(votes)).replaceAll("&", "§"));
        }

        meta.setLore(colors);

        // Edits to the meta take effect only once it is set back on the item.
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Same as getItem, but lore gets colour translation only; any <votes> text is left as written.
     */
    public static ItemStack getItemPre(Material material, int amount, int data, String name, List<String> lores) {

        ItemStack item = new ItemStack(material, amount, (short) data);

        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(name.replaceAll("&", "§"));

        List<String> colors = new ArrayList<>();

        for (String st : lores) {
            colors.add(st.replaceAll("&", "§"));
        }

        meta.setLore(colors);

        item.setItemMeta(meta);

        return item;
    }

}
