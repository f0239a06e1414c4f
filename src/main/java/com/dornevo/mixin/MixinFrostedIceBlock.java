package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.FrostedIceBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Frost Walker Fix.
 *
 * This mixin redirects the ServerLevel brightness call inside
 * FrostedIceBlock.tick() to return 15 (full brightness) when our fix is enabled,
 * so the light level never keeps the ice from melting.
 */
@Mixin(FrostedIceBlock.class)
public class MixinFrostedIceBlock {

    /**
     * Only the m_46803_ call inside m_213897_ is replaced, so other light reads by this block are
     * unaffected.
     */
    @Redirect(
            method = "m_213897_",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerLevel;m_46803_(Lnet/minecraft/core/BlockPos;)I"),
            remap = false
    )
    private int alwaysMeltBrightness(ServerLevel level, BlockPos pos) {
        // With the fix off, the real value is returned and vanilla melting is kept.
        if (!DorneVoConfig.FROST_WALKER_FIX.get()) {
            return level.m_46803_(pos);
        }
        // 15 is the top light level.
        return 15;
    }
}
