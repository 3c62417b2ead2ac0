// Stand-in for the Bukkit API: a player is kicked; the leave message is shown to everyone unless null.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
    private String leaveMessage;

    public PlayerKickEvent(Player player, String leaveMessage) {
        super(player);
        this.leaveMessage = leaveMessage;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String message) {
        leaveMessage = message;
    }
}
