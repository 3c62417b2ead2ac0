// Stand-in for the Bukkit API: an online player; what it receives is kept and printed "[Name] text".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Keeps a player's health, inventory, open view, scoreboard, potion effects and hidden players in
 * fields, records every message it is sent, and fires its move, damage and death events through
 * the plugin manager.
 */
public class Player extends Entity implements OfflinePlayer, CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> permissions = new HashSet<String>();
    private final List<String> received = new ArrayList<String>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory crafting = new Inventory(InventoryType.CRAFTING, 5, "Crafting");
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private final Set<Player> hidden = new HashSet<Player>();
    private InventoryView view;
    private Scoreboard scoreboard;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private double maxHealth = 20;
    private int heldSlot;

    public Player(String name, boolean op, Location location) {
        super(location);
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /** As on an offline-mode server: made from the name, so the same name keeps its id. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        // An op holds every permission here, while in Bukkit a permission whose default is false
        // is held only when granted, even by ops.
        return op || permissions.contains(permission);
    }

    /** Stand-in for a permissions plug-in: gives this player one permission. */
    public void grant(String permission) {
        permissions.add(permission);
    }

    /** Every message received (raw, with § codes; titles as "title: T | S"), newest last. */
    public List<String> getReceived() {
        return received;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        for (String line : message.split("\n", -1)) {
            System.out.println("[" + name + "] " + ChatColor.stripColor(line));
        }
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        String t = title == null ? "" : title;
        String s = subtitle == null ? "" : subtitle;
        if (!t.isEmpty() || !s.isEmpty()) {
            sendMessage("title: " + t + " | " + s);
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** The Spigot extras of a player. */
    public class Spigot {
        /** Brings a dead player back at the main world's spawn, with full health. */
        public void respawn() {
            // Fires no PlayerRespawnEvent and ignores bed spawn points, unlike Spigot's respawn.
            if (health <= 0) {
                health = maxHealth;
                Player.super.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
            }
        }

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String text = BaseComponent.toLegacyText(components);
            Player.this.sendMessage(type == ChatMessageType.ACTION_BAR ? "action bar: " + text : text);
        }
    }

    /** Moves the player: PlayerMoveEvent within a world, PlayerChangedWorldEvent to another one. */
    @Override
    public boolean teleport(Location to) {
        Location from = getLocation();
        // Fires no PlayerTeleportEvent and returns true every time, while Bukkit fires one first
        // and returns false when a listener cancels it.
        super.teleport(to);
        if (from.getWorld() == to.getWorld()) {
            call(new PlayerMoveEvent(this));
        } else {
            call(new PlayerChangedWorldEvent(this, from.getWorld()));
        }
        return true;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // No sound in a text console.
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
        }
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double max) {
        maxHealth = max;
        health = Math.min(health, max);
    }

    public void damage(double amount) {
        damage(amount, null);
    }

    /** A hit: fires EntityDamage(ByEntity)Event; unless cancelled health falls, and at 0 the player dies. */
    public void damage(double amount, Entity source) {
        if (health <= 0 || gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR) {
            return;
        }
        EntityDamageEvent event = source == null
                ? new EntityDamageEvent(this, EntityDamageEvent.DamageCause.CUSTOM, amount)
                : new EntityDamageByEntityEvent(source, this, EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount);
        call(event);
        if (event.isCancelled()) {
            return;
        }
        setLastDamageCause(event);
        health = Math.max(0, health - event.getDamage());
        if (health > 0) {
            return;
        }
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                drops.add(item);
            }
        }
        String message = source instanceof Player ? name + " was slain by " + ((Player) source).getName()
                : name + " died";
        PlayerDeathEvent death = new PlayerDeathEvent(this, drops, 0, message);
        call(death);
        inventory.clear();
        // The drops are only written to the console and the inventory emptied; nothing is spawned
        // in the world, as Bukkit does with the items left in getDrops().
        Bukkit.getServer().getConsoleSender().sendMessage(name + " dropped " + death.getDrops());
        if (death.getDeathMessage() != null) {
            Bukkit.getServer().broadcastMessage(death.getDeathMessage());
        }
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The item in the hotbar slot last used. */
    public ItemStack getItemInHand() {
        return inventory.getItem(heldSlot);
    }

    /** Stand-in for the client choosing a hotbar slot. */
    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public InventoryView openInventory(Inventory top) {
        view = new InventoryView(this, top, top.getTitle());
        return view;
    }

    /** The open view, or the player's own (crafting) one; never null. */
    public InventoryView getOpenInventory() {
        return view != null ? view : new InventoryView(this, crafting, crafting.getTitle());
    }

    public void closeInventory() {
        view = null;
    }

    public Scoreboard getScoreboard() {
        return scoreboard != null ? scoreboard : Bukkit.getScoreboardManager().getMainScoreboard();
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    public void hidePlayer(Player player) {
        hidden.add(player);
    }

    public void showPlayer(Player player) {
        hidden.remove(player);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }

    // No hunger, fire, experience or flight in the stand-in: these setters change nothing.
    public void setFoodLevel(int foodLevel) {
    }

    public void setSaturation(float saturation) {
    }

    public void setExp(float exp) {
    }

    public void setLevel(int level) {
    }

    public void setFireTicks(int ticks) {
    }

    public void setAllowFlight(boolean allow) {
    }

    public void setFlying(boolean flying) {
    }

    private static void call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }
}
