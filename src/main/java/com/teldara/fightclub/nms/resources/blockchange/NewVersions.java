/*
 * Sets a block by converting the material and legacy data value into modern block data.
 */
package com.teldara.fightclub.nms.resources.blockchange;

import com.teldara.fightclub.nms.resources.BlockChange;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class NewVersions implements BlockChange {

    @Override
    public void changeBlock(Block b, Material type, int data) {
        // The cast to byte keeps only the low eight bits of data.
        b.setBlockData(Bukkit.getUnsafe().fromLegacy(type, (byte)data));
    }

}
