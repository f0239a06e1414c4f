package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * <b>Step-on suppression for Voidmatter blocks.</b>
 *
 * <p>Cancels {@code stepOn} of the water and lava Voidmatter blocks while the
 * soggy block fix is enabled.
 *
 * <p>Waterice and Hemostone blocks are not targeted.
 */
@Mixin(targets = {
        "net.mcreator.theslumberingomen.block.WatervoidmatterBlock",
        "net.mcreator.theslumberingomen.block.LavavoidmatterBlock"
}, remap = false)
public class MixinSoggyBlockStepOn {

    // Each target class must declare its own m_141947_ for the injection to apply.
    @Inject(
            method = "m_141947_",   // stepOn(Level, BlockPos, BlockState, Entity)
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void suppressVoidmatterStepOn(Level world, BlockPos pos, BlockState blockstate, Entity entity, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole step-on body, for every entity, while the fix is on.
        if (DorneVoConfig.SOGGY_BLOCK_FIX.get()) {
            ci.cancel();
        }
    }
}
