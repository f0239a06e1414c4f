/*
 * Moves the OverheatmeterthreeOverlay element by the configured offsets while CHAIN_METER_GUI_FIX
 * is on.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(targets = "net.mcreator.theslumberingomen.client.screens.OverheatmeterthreeOverlay", remap = false)
public class MixinChainMeterThreeOverlay {
    /**
     * Intercepts each store of posX in eventHandler and returns original plus
     * CHAIN_METER_GUI_OFFSET_X.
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
