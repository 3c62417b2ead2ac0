// Stand-in for the Bukkit API: a block's material and state (here its legacy data value).
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData {
    private final Material material;
    private final byte data;

    public BlockData(Material material, byte data) {
        this.material = material;
        this.data = data;
    }

    public Material getMaterial() {
        return material;
    }

    /** The legacy data value (wall-sign facing 2-5, wool colour...). */
    public byte getData() {
        return data;
    }
}
