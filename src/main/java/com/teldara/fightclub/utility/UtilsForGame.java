/*
 * Static helpers for the fight game: converting locations to and from semicolon-separated text,
 * resetting a player and equipping the items and armour described in the general config,
 * formatting second counts as clock text, picking a death message by damage cause, and reloading
 * config files with feedback to the sender. Settings are read from the static config and lang
 * fields of ConfigManager, so those must be loaded before giveDefaultItems or getDeathMsg run.
 */
package com.teldara.fightclub.utility;

import com.cryptomorin.xseries.XMaterial;
import com.teldara.fightclub.Main;
import com.teldara.fightclub.manager.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public class UtilsForGame {

    /**
     * Parses the world;x;y;z;pitch;yaw text that getStringByLocation writes. Example:
     * "arena;10.5;64.0;-3.0;0.0;90.0" gives world arena at (10.5, 64, -3) with pitch 0 and yaw 90.
     * Fewer than six fields throws ArrayIndexOutOfBoundsException, a non-numeric field throws
     * NumberFormatException, and a world that is not loaded leaves the location's world null.
     */
    public static Location getLocationByString(String s){
        String[] st = s.split(";");
        Location loc = new Location(Bukkit.getWorld(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]), Double.parseDouble(st[3]));
        loc.setPitch(Float.parseFloat(st[4]));
        loc.setYaw(Float.parseFloat(st[5]));
        return loc;
    }

    /**
     * A world name containing a semicolon would shift every field when getLocationByString parses
     * the text back.
     */
    public static String getStringByLocation(Location l) {
        String loc = l.getWorld().getName() + ";" + String.valueOf(l.getX()) + ";" + String.valueOf(l.getY()) + ";"
                + String.valueOf(l.getZ()) + ";" + String.valueOf(l.getPitch()) + ";" + String.valueOf(l.getYaw());
        return loc;
    }

    /**
     * Resets a player before play: empties inventory and armour, fills food and health, puts out
     * fire, clears experience and levels, and removes every active potion effect.
     */
    public static void setCleanPlayer(Player p) {
        p.getInventory().clear();
        p.getInventory().setArmorContents(null);
        // Saturation is zeroed while food is set to the full 20, so exhaustion starts lowering the
        // food bar at once instead of using up a saturation buffer first.
        p.setSaturation(0);
        p.setFoodLevel(20);
        p.setHealth(p.getMaxHealth());
        p.setFireTicks(0);
        p.setExp(0);
        p.setLevel(0);

        for(PotionEffect e : p.getActivePotionEffects())
            p.removePotionEffect(e.getType());
    }

    /**
     * Builds each entry under items-give.items and places it in its configured slot, then builds
     * the helmet, chestplate, leggings and boots from their own sections and equips them. The
     * items-give.items section must exist; its direct child keys name the entries, each giving
     * material, amount, data, slot and optionally name, lore and enchantments.
     */
    public static void giveDefaultItems(Player p, Main plugin) {
        FileConfiguration c = ConfigManager.config;
        for(String st : c.getConfigurationSection("items-give.items").getKeys(false)) {
            // The material name goes through XMaterial so one config name can resolve on different
            // server versions; data is cast to short as the stack's legacy damage value. An
            // unknown name makes valueOf throw IllegalArgumentException.
            ItemStack item = new ItemStack(XMaterial.valueOf(c.getString("items-give.items." + st + ".material")).parseMaterial(), c.getInt("items-give.items." + st + ".amount"),
                    (short)c.getInt("items-give.items." + st + ".data"));
            ItemMeta meta = item.getItemMeta();
            // The name is set only when present and non-empty; every & becomes § so codes like &a
            // in the config show as colours.
            if (c.getString("items-give.items." + st + ".name") != null && !c.getString("items-give.items." + st + ".name").isEmpty()) {
                meta.setDisplayName(c.getString("items-give.items." + st + ".name").replaceAll("&", "§"));
            }

            // Lore lines get the same & to § conversion, keeping their order.
            if (c.getStringList("items-give.items." + st + ".lore") != null && !c.getStringList("items-give.items." + st + ".lore").isEmpty()) {
                List<String> lore = new ArrayList<>();
                for(String color : c.getStringList("items-give.items." + st + ".lore")) {
                    color = color.replaceAll("&", "§");
                    lore.add(color);
                }

                meta.setLore(lore);
            }

            if (c.getStringList("items-give.items." + st + ".enchantments") != null && !c.getStringList("items-give.items." + st + ".enchantments").isEmpty()) {
                for(String en : c.getStringList("items-give.items." + st + ".enchantments")) {
                    // Each enchantment is written NAME:LEVEL, e.g. DAMAGE_ALL:2 adds the
                    // enchantment Enchantment.getByName returns for DAMAGE_ALL at level 2; the
                    // true argument lets the level go past the usual maximum. A line without a
                    // colon throws ArrayIndexOutOfBoundsException and a non-numeric level throws
                    // NumberFormatException.
                    String[] ench = en.split(":");
                    meta.addEnchant(Enchantment.getByName(ench[0]), Integer.valueOf(ench[1]), true);
                }
            }

            // getItemMeta hands back a copy, so the edited meta must be set back on the stack or
            // the name, lore and enchantments are lost.
            item.setItemMeta(meta);
            // Two entries with the same slot number leave only the later one, since setItem
            // replaces whatever the slot holds.
            p.getInventory().setItem(c.getInt("items-give.items." + st + ".slot"), item);
        }

        // The four armour pieces share one pattern: colour the lore, build a single item with
        // nameLore, then add enchantments with addUnsafeEnchantment, which accepts any level and
        // any enchantment on any item.
        List<String> lore = new ArrayList<>();
        if (c.getStringList("items-give.helmet.lore") != null && !c.getStringList("items-give.helmet.lore").isEmpty()) {
            for(String color : c.getStringList("items-give.helmet.lore")) {
                color = color.replaceAll("&", "§");
                lore.add(color);
            }
        }

        // Unlike the slot items, the display name is coloured inside nameLore, and the lore list
        // is set even when empty.
        ItemStack helmet = nameLore(XMaterial.valueOf(c.getString("items-give.helmet.material")).parseMaterial(), 1, (short)c.getInt("items-give.helmet.data"),
                lore, c.getString("items-give.helmet.name"));
        if (c.getStringList("items-give.helmet.enchantments") != null && !c.getStringList("items-give.helmet.enchantments").isEmpty()) {
            for(String en1 : c.getStringList("items-give.helmet.enchantments")) {
                String[] ench = en1.split(":");
                // Enchantments are added after nameLore has stored the meta, so that meta write
                // cannot overwrite them.
                helmet.addUnsafeEnchantment(Enchantment.getByName(ench[0]), Integer.valueOf(ench[1]));
            }
        }

        // A new list stops the helmet's lore lines from being carried into the chestplate; the
        // same reset happens before leggings and boots.
        lore = new ArrayList<>();
        if (c.getStringList("items-give.chestplate.lore") != null && !c.getStringList("items-give.chestplate.lore").isEmpty()) {
            for(String color : c.getStringList("items-give.chestplate.lore")) {
                color = color.replaceAll("&", "§");
                lore.add(color);
            }
        }

        ItemStack chestplate = nameLore(XMaterial.valueOf(c.getString("items-give.chestplate.material")).parseMaterial(), 1, (short)c.getInt("items-give.chestplate.data"),
                lore, c.getString("items-give.chestplate.name"));
        if (c.getStringList("items-give.chestplate.enchantments") != null && !c.getStringList("items-give.chestplate.enchantments").isEmpty()) {
            for(String en2 : c.getStringList("items-give.chestplate.enchantments")) {
                String[] ench = en2.split(":");
                chestplate.addUnsafeEnchantment(Enchantment.getByName(ench[0]), Integer.valueOf(ench[1]));
            }
        }

        lore = new ArrayList<>();
        if (c.getStringList("items-give.leggings.lore") != null && !c.getStringList("items-give.leggings.lore").isEmpty()) {
            for(String color : c.getStringList("items-give.leggings.lore")) {
                color = color.replaceAll("&", "§");
                lore.add(color);
            }
        }

        ItemStack leggings = nameLore(XMaterial.valueOf(c.getString("items-give.leggings.material")).parseMaterial(), 1, (short)c.getInt("items-give.leggings.data"),
                lore, c.getString("items-give.leggings.name"));
        if (c.getStringList("items-give.leggings.enchantments") != null && !c.getStringList("items-give.leggings.enchantments").isEmpty()) {
            for(String en3 : c.getStringList("items-give.leggings.enchantments")) {
                String[] ench = en3.split(":");
                leggings.addUnsafeEnchantment(Enchantment.getByName(ench[0]), Integer.valueOf(ench[1]));
            }
        }

        lore = new ArrayList<>();
        if (c.getStringList("items-give.boots.lore") != null && !c.getStringList("items-give.boots.lore").isEmpty()) {
            for(String color : c.getStringList("items-give.boots.lore")) {
                color = color.replaceAll("&", "§");
                lore.add(color);
            }
        }

        ItemStack boots = nameLore(XMaterial.valueOf(c.getString("items-give.boots.material")).parseMaterial(), 1, (short)c.getInt("items-give.boots.data"),
                lore, c.getString("items-give.boots.name"));
        if (c.getStringList("items-give.boots.enchantments") != null && !c.getStringList("items-give.boots.enchantments").isEmpty()) {
            for(String en4 : c.getStringList("items-give.boots.enchantments")) {
                String[] ench = en4.split(":");
                boots.addUnsafeEnchantment(Enchantment.getByName(ench[0]), Integer.valueOf(ench[1]));
            }
        }

        // Worn armour changes only after all four pieces are built, so an error in any armour
        // section leaves it untouched, though the slot items are already placed.
        p.getInventory().setHelmet(helmet);
        p.getInventory().setChestplate(chestplate);
        p.getInventory().setLeggings(leggings);
        p.getInventory().setBoots(boots);
    }

    /**
     * Creates a stack with the legacy data value, sets a colour-converted display name only if it
     * is non-empty, and sets the lore exactly as passed; lore lines are not converted here, so
     * callers convert them first.
     */
    public static ItemStack nameLore(Material material, int amount, short data, List<String> lore, String displayName) {
        ItemStack itemStack = new ItemStack(material, amount, data);
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (displayName != null && !displayName.isEmpty()) {
            itemMeta.setDisplayName(displayName.replaceAll("&", "§"));
        }

        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }


    /**
     * Formats seconds as clock text: MM:SS below one hour and HH:MM:SS from 3600 up, each field
     * padded to two digits. Example: 3725 gives hours 1, minutes (3725 - 3600) / 60 = 2 and
     * seconds 3725 - 3600 - 120 = 5, so "01:02:05"; 125 gives "02:05"; 7 gives "00:07".
     */
    public static String convert(int st){
        // Hours are not capped, so 360000 seconds gives "100:00:00" and the hour field grows past
        // two digits.
        if (st >= 3600){
            String c1 = "";
            String c2 = "";
            String c3 = "";
            int hours = 0;
            int minutes = 0;
            int seconds = 0;
            if (st / 3600 >= 1){
                hours = st / 3600;
            }
            if ((st - hours * 3600) / 60 >= 1){
                minutes = (st - hours * 3600)/ 60;
            }
            seconds = st - hours * 3600 - minutes * 60;
            if (hours < 10){
                c3 = "0";
            }
            if (seconds < 10){
                c2 = "0";
            }
            if (minutes < 10){
                c1 = "0";
            }
            return c3 + hours + ":" + c1 + minutes + ":" + c2 + seconds;
        } else if (st < 60){
            String c1 = "";
            if (st < 10){
                c1 = "0";
            }
            return "00:" + c1 + st + "";
        } else if (st >= 60){
            String c1 = "";
            String c2 = "";
            int minutes = 0;
            int seconds = 0;
            if (st / 60 >= 1){
                minutes = st / 60;
            }
            seconds = st - minutes * 60;
            if (seconds < 10){
                c2 = "0";
            }
            if (minutes < 10){
                c1 = "0";
            }
            return c1 + minutes + ":" + c2 + seconds;
        }
        return "00:00";
    }

    /**
     * Maps the damage cause to a key under death-messages in the lang file and puts the player's
     * name in place of <player>. Both explosion causes share the explosion key, and any cause
     * without its own branch falls back to the contact message. Each key read must exist, since a
     * missing one returns null before replaceAll runs.
     */
    public static String getDeathMsg(Player p, EntityDamageEvent.DamageCause cause){
        FileConfiguration lang = ConfigManager.lang;
        if (cause.equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION) || cause.equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)){
            return lang.getString("death-messages.explosion").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.CONTACT)){
            return lang.getString("death-messages.contact").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.CUSTOM)){
            return lang.getString("death-messages.custom").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.DROWNING)){
            return lang.getString("death-messages.drowning").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)){
            return lang.getString("death-messages.entity").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.FALL)){
            return lang.getString("death-messages.fall").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.FALLING_BLOCK)){
            return lang.getString("death-messages.falling").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.FIRE)){
            return lang.getString("death-messages.fire").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.FIRE_TICK)){
            return lang.getString("death-messages.firetick").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.LAVA)){
            return lang.getString("death-messages.lava").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.LIGHTNING)){
            // The lightning and wither causes read the keys lighting and whiter, so the lang file
            // must use those spellings.
            return lang.getString("death-messages.lighting").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.MAGIC)){
            return lang.getString("death-messages.magic").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.MELTING)){
            return lang.getString("death-messages.melting").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.POISON)){
            return lang.getString("death-messages.poison").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.PROJECTILE)){
            return lang.getString("death-messages.projectile").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.STARVATION)){
            return lang.getString("death-messages.starvation").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.SUFFOCATION)){
            return lang.getString("death-messages.suffocation").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.SUICIDE)){
            return lang.getString("death-messages.suicide").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.THORNS)){
            return lang.getString("death-messages.thorns").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.VOID)){
            return lang.getString("death-messages.void").replaceAll("<player>", p.getName());
        } else if (cause.equals(EntityDamageEvent.DamageCause.WITHER)){
            return lang.getString("death-messages.whiter").replaceAll("<player>", p.getName());
        } else return lang.getString("death-messages.contact").replaceAll("<player>", p.getName());
    }

    /**
     * Calls the plugin's scoreboard reload and reports success to the sender; any exception is
     * reported to the sender and logged at SEVERE with its stack trace, naming scoreboard.yml. The
     * other reload helpers follow the same pattern for their own files.
     */
    public static void reloadScoreboard(CommandSender sender){
        try {
            Main.getPlugin().reloadScoreboardConfig();
            sender.sendMessage("§aScoreboard configuration reloaded!");
        } catch (Exception ex) {
            sender.sendMessage("§c[FightClub] An error occurred while try to reload scoreboard file, please check console log");
            Main.getPlugin().getLogger().log(Level.SEVERE, "An error occurred in scoreboard.yml", ex);
        }
    }

    public static void reloadLang(CommandSender sender){
        try {
            Main.getPlugin().reloadLangConfig();
            sender.sendMessage("§aLang configuration reloaded!");
        } catch (Exception ex) {
            sender.sendMessage("§c[FightClub] An error occurred while try to reload lang configuration, please check console log");
            Main.getPlugin().getLogger().log(Level.SEVERE, "An error occurred in lang.yml", ex);
        }
    }

    public static void reloadConfig(CommandSender sender){
        try {
            Main.getPlugin().reloadGeneralConfig();
            sender.sendMessage("§aGeneral configuration reloaded!");
        } catch (Exception ex) {
            sender.sendMessage("§c[FightClub] An error occurred while try to reload general configuration, please check console log");
            Main.getPlugin().getLogger().log(Level.SEVERE, "An error occurred in config.yml", ex);
        }
    }

    public static void reloadMenus(CommandSender sender){
        try {
            Main.getPlugin().reloadMenusConfig();
            sender.sendMessage("§aMenus configuration reloaded!");
        } catch (Exception ex) {
            sender.sendMessage("§c[FightClub] An error occurred while try to reload menus configuration, please check console log");
            Main.getPlugin().getLogger().log(Level.SEVERE, "An error occurred in menus.yml", ex);
        }
    }

}
