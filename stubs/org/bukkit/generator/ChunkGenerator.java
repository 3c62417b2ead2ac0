// Stand-in for the Bukkit API: makes the blocks of a new world's chunks (a plug-in extends it).
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;

public abstract class ChunkGenerator {
    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        throw new UnsupportedOperationException("Not implemented");
    }

    protected final ChunkData createChunkData(World world) {
        return new ChunkData();
    }

    /** The blocks of one chunk; a new one is all air. */
    public static class ChunkData {
    }

    /** The biomes of one chunk. */
    public interface BiomeGrid {
    }
}
