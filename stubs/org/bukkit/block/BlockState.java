// Stand-in for the Bukkit API: a snapshot of a block.
package org.bukkit.block;

public class BlockState {
    private final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
