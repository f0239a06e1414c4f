/*
 * Moves the OverheatOverlay element by adding the configured X and Y offsets when
 * CHAIN_METER_GUI_FIX is on.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(targets = "net.mcreator.theslumberingomen.client.screens.OverheatOverlay", remap = false)
public class MixinChainMeterOverlay {
    @ModifyVariable(method = "eventHandler", at = @At("STORE"), name = "posX", remap = false)
    private static int setPosX(int original) {
        if (!DorneVoClientConfig.CHAIN_METER_GUI_FIX.get()) return original;
        return original + DorneVoClientConfig.CHAIN_METER_GUI_OFFSET_X.get();
    }

    /**
     * Applies to each store into posY: an original 50 with offset 10 becomes 60.
     */
    @ModifyVariable(method = "eventHandler", at = @At("STORE"), name = "posY", remap = false)
    private static int setPosY(int original) {
        if (!DorneVoClientConfig.CHAIN_METER_GUI_FIX.get()) return original;
        return original + DorneVoClientConfig.CHAIN_METER_GUI_OFFSET_Y.get();
    }
}
