/*
 * Thins out or blocks TSO features during world generation while STRUCTURE_FREQUENCY_FIX is on. At
 * the head of placement it checks the dimension, the feature's namespace and the biome blacklist,
 * then rolls against the configured chance. Setting false cancels placement, and any early return
 * lets vanilla placement run.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies a configurable placement chance to TSO features in the overworld.
 * Features in blacklisted biomes are not placed at all.
 */
@Mixin(targets = "net.minecraft.world.level.levelgen.placement.PlacedFeature", remap = false)
public abstract class MixinPlacedFeatureFrequency {

    /**
     * Holder of this placed feature's configured feature; its key supplies the namespace tested
     * below.
     */
    @Shadow(remap = false)
    private Holder<ConfiguredFeature<?, ?>> f_191775_;

    @Inject(method = "m_226357_", at = @At("HEAD"), cancellable = true, remap = false)
    private void dornevo_applyStructureChance(
            WorldGenLevel level,
            ChunkGenerator generator,
            RandomSource random,
            BlockPos pos,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (!DorneVoConfig.STRUCTURE_FREQUENCY_FIX.get()) return;

        // Only levels whose m_46472_ equals Level.f_46428_ are affected.
        if (!Level.f_46428_.equals(level.m_6018_().m_46472_())) return;

        Optional<ResourceKey<ConfiguredFeature<?, ?>>> keyOpt = f_191775_.m_203543_();
        // Holders without a key are left alone.
        if (keyOpt.isEmpty()) return;
        ResourceLocation loc = keyOpt.get().m_135782_();
        if (!"the_slumbering_omen".equals(loc.m_135827_())) return;

        List<? extends String> biomeBlacklist = DorneVoConfig.STRUCTURE_BIOME_BLACKLIST.get();
        if (!biomeBlacklist.isEmpty()) {
            Optional<ResourceKey<Biome>> biomeKey = level.m_204166_(pos).m_203543_();
            if (biomeKey.isPresent()) {
                // Compared as the full namespace:path string, exact match only, so blacklist
                // entries must include the namespace.
                String biomeId = biomeKey.get().m_135782_().toString();
                if (biomeBlacklist.contains(biomeId)) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }

        double chance = DorneVoConfig.STRUCTURE_CHANCE.get();
        // At 1.0 or more the method returns before drawing from random.
        if (chance >= 1.0) return;

        // Draws from the same random the placement gets. With chance 0.25, a roll of 0.6 cancels
        // and a roll of 0.1 lets placement go on.
        if (random.m_188501_() >= (float) chance) {
            cir.setReturnValue(false);
        }
    }
}
