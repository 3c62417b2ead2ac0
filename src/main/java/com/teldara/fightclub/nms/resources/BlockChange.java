/*
 * Contract for setting a block to a material plus a legacy numeric data value.
 */
package com.teldara.fightclub.nms.resources;

import org.bukkit.Material;
import org.bukkit.block.Block;

public interface BlockChange {

    void changeBlock(Block b, Material type, int data);

}
