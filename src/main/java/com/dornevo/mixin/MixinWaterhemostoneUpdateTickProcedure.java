package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.event.SoggyBlockHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs a cascade-dissolve pass via {@link SoggyBlockHandler#dissolveNearby}
 * around the block after the Waterhemostone update tick procedure returns,
 * on the server and only while the soggy block fix is enabled.
 */
@Mixin(
    targets = "net.mcreator.theslumberingomen.procedures.WaterhemostoneUpdateTickProcedure",
    remap = false
)
public class MixinWaterhemostoneUpdateTickProcedure {
    /**
     * RETURN hooks every return in execute, so the pass runs whichever path the procedure takes.
     */
    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDD)V",
            at = @At("RETURN"),
            remap = false)
    private static void cascadeDissolve(LevelAccessor world, double x, double y, double z, CallbackInfo ci) {
        // With the fix off no cascade pass runs.
        if (!DorneVoConfig.SOGGY_BLOCK_FIX.get()) return;
        // Any LevelAccessor that is not a ServerLevel is skipped.
        if (world instanceof ServerLevel level) {
            SoggyBlockHandler.dissolveNearby(level, new BlockPos((int) x, (int) y, (int) z), 5, 6);
        }
    }
}
