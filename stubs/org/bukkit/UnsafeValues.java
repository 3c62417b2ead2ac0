// Stand-in for the Bukkit API: conversions between legacy (id:data) and modern block data.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public class UnsafeValues {
    /**
     * Keeps the legacy pair as is; Bukkit converts it to modern block data.
     */
    public BlockData fromLegacy(Material material, byte data) {
        return new BlockData(material, data);
    }
}
