/*
 * After the Lavahemostone update-tick procedure returns, starts SoggyBlockHandler's cascading
 * dissolve around the ticked position, only on server levels and only while SOGGY_BLOCK_FIX is on.
 */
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
 * Фикс Soggy Block.
 *
 * После завершения процедуры LavahemostoneUpdateTickProcedure запускаем
 * каскадное растворение блоков вокруг позиции через SoggyBlockHandler.
 */
@Mixin(targets = "net.mcreator.theslumberingomen.procedures.LavahemostoneUpdateTickProcedure",
       remap = false)
public class MixinLavahemostoneUpdateTickProcedure {

    /**
     * RETURN injection: runs after the original body, which is left to run in full.
     */
    @Inject(
        method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDD)V",
        at = @At("RETURN"),
        remap = false
    )
    private static void cascadeDissolve(LevelAccessor world, double x, double y, double z,
                                        CallbackInfo ci) {
        if (!DorneVoConfig.SOGGY_BLOCK_FIX.get()) return;
        // Client and other non-server levels are skipped.
        if (!(world instanceof ServerLevel serverLevel)) return;
        // The int casts truncate toward zero, so x = -0.5 gives 0, not the -1 that flooring would
        // give.
        SoggyBlockHandler.dissolveNearby(serverLevel, new BlockPos((int) x, (int) y, (int) z), 5, 6);
    }
}
