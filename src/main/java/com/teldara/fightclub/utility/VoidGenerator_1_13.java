/*
 * Generates empty chunks: each call returns fresh chunk data with nothing placed in it, so the
 * world has no terrain.
 */
package com.teldara.fightclub.utility;

import java.util.Random;

import javax.annotation.Nonnull;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class VoidGenerator_1_13 extends ChunkGenerator {

    @Nonnull
    public ChunkData generateChunkData(@Nonnull final World world, @Nonnull final Random random, final int x, final int z, @Nonnull final BiomeGrid biome) {
        return this.createChunkData(world);
    }
}
