/*
 * Shifts the mana bar overlay by configurable X and Y offsets while MANA_GUI_FIX is on.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Фикс смещения Mana GUI.
 *
 * Через @ModifyVariable добавляем настраиваемые смещения к локальным
 * переменным posX/posY в хендлере ManabarguiOverlay.
 */
@Mixin(targets = "net.mcreator.theslumberingomen.client.screens.ManabarguiOverlay", remap = false)
public class MixinManabarguiOverlay {

    /**
     * Fires at each store to the local named posX in eventHandler, so the target must keep that
     * local name; the returned value is what gets stored.
     */
    @ModifyVariable(
        method = "eventHandler",
        at = @At("STORE"),
        name = "posX",
        remap = false
    )
    private static int setPosX(int original) {
        if (!DorneVoClientConfig.MANA_GUI_FIX.get()) return original;
        // The offset is added to whatever was computed: an original 100 with offset -20 stores 80.
        return original + DorneVoClientConfig.MANA_GUI_OFFSET_X.get();
    }

    @ModifyVariable(
        method = "eventHandler",
        at = @At("STORE"),
        name = "posY",
        remap = false
    )
    private static int setPosY(int original) {
        if (!DorneVoClientConfig.MANA_GUI_FIX.get()) return original;
        // Config values are read on every store, so changes apply on the next render.
        return original + DorneVoClientConfig.MANA_GUI_OFFSET_Y.get();
    }
}
