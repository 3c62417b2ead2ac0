// Stand-in for the Bukkit API: a sign's text; update() writes it back to the block.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public String[] getLines() {
        return lines.clone();
    }

    public void setLine(int index, String line) {
        lines[index] = line == null ? "" : line;
    }

    public boolean update() {
        Block block = getBlock();
        if (!(block.getState() instanceof Sign)) {
            return false;
        }
        block.lines = lines.clone();
        block.getWorld().save();
        return true;
    }
}
