// Stand-in for Minecraft's PlacedFeature: a configured feature placed at a position.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/**
 * Unlike Minecraft, no placement modifiers run here: the feature is placed once, at the given
 * position.
 */
public class PlacedFeature {
    private Holder<ConfiguredFeature<?, ?>> f_191775_;

    public PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature) {
        this.f_191775_ = feature;
    }

    public boolean m_226357_(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        return f_191775_.m_203334_().m_224953_(level, generator, random, pos);
    }
}
