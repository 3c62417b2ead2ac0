// Stand-in for the Bukkit API: one block of a world; every change is saved with the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;
    String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    /** The legacy data value: for a wall sign, the way it faces (2 north, 3 south, 4 west, 5 east). */
    public byte getData() {
        return data;
    }

    public void setType(Material type) {
        setBlockData(new BlockData(type, (byte) 0));
    }

    public void setBlockData(BlockData blockData) {
        type = blockData.getMaterial();
        data = blockData.getData();
        lines = new String[] {"", "", "", ""};
        // Saves the world on every change; Bukkit leaves block changes to the next world save.
        world.save();
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    /** A snapshot: a {@link Sign} when this block is a sign. */
    public BlockState getState() {
        return type.name().endsWith("SIGN") ? new Sign(this) : new BlockState(this);
    }
}
