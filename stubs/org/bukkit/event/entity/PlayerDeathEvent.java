// Stand-in for the Bukkit API: a player dies (what drops, the message shown).
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityEvent {
    private final List<ItemStack> drops;
    private String deathMessage;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
        super(player);
        this.drops = drops;
        this.deathMessage = deathMessage;
    }

    @Override
    public Player getEntity() {
        return (Player) super.getEntity();
    }

    public List<ItemStack> getDrops() {
        return drops;
    }

    /**
     * Ignores the value, as the constructor ignores droppedExp, while Bukkit keeps it as the
     * experience dropped.
     */
    public void setDroppedExp(int exp) {
    }

    public String getDeathMessage() {
        return deathMessage;
    }

    public void setDeathMessage(String message) {
        deathMessage = message;
    }
}
