/*
 * Moves the OverheatmeteroneOverlay element by the configured offsets when CHAIN_METER_GUI_FIX is
 * enabled.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(targets = "net.mcreator.theslumberingomen.client.screens.OverheatmeteroneOverlay", remap = false)
public class MixinChainMeterOneOverlay {
    /**
     * Replaces each value eventHandler stores into posX; with the fix off the original value is
     * kept.
     */
    @ModifyVariable(method = "eventHandler", at = @At("STORE"), name = "posX", remap = false)
    private static int setPosX(int original) {
        if (!DorneVoClientConfig.CHAIN_METER_GUI_FIX.get()) return original;
        return original + DorneVoClientConfig.CHAIN_METER_GUI_OFFSET_X.get();
    }

    @ModifyVariable(method = "eventHandler", at = @At("STORE"), name = "posY", remap = false)
    private static int setPosY(int original) {
        if (!DorneVoClientConfig.CHAIN_METER_GUI_FIX.get()) return original;
        return original + DorneVoClientConfig.CHAIN_METER_GUI_OFFSET_Y.get();
    }
}
