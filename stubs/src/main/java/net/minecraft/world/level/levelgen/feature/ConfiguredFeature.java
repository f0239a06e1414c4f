// Stand-in for Minecraft's ConfiguredFeature: a feature with its settings, reduced to "place it here".
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Placing just runs the given Placer; unlike Minecraft, no feature or settings are stored.
 */
public class ConfiguredFeature<FC, F> {
    private final Placer placer;

    public ConfiguredFeature(Placer placer) {
        this.placer = placer;
    }

    public boolean m_224953_(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        return placer.place(level, generator, random, pos);
    }

    public interface Placer {
        boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos);
    }
}
