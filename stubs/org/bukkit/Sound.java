// Stand-in for the Bukkit API: the sounds FightClub plays through XSeries.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, BLOCK_PORTAL_TRIGGER, ENTITY_ENDER_DRAGON_GROWL, BLOCK_ANVIL_LAND,
    ENTITY_EXPERIENCE_ORB_PICKUP
}
