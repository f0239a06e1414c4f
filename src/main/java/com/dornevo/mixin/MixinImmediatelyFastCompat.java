/*
 * Lets GeckoLib's GeoItemRenderer skip one buffer call while ImmediatelyFast is loaded.
 */
package com.dornevo.mixin;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "software.bernie.geckolib3.renderers.geo.GeoItemRenderer", remap = false)
public class MixinImmediatelyFastCompat {

    // Skips the buffer's endBatch() call while ImmediatelyFast is loaded
    @Redirect(
        method = "m_108829_",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/client/renderer/MultiBufferSource$BufferSource;m_109911_()V"),
        remap = false,
        require = 0
    )
    private void dornevo_skipEndBatchDuringHudBatching(MultiBufferSource.BufferSource instance) {
        // require = 0 lets loading go on if this call is not found in the target. The mod list is
        // checked on every call; without the mod, m_109911_ runs as before.
        if (!ModList.get().isLoaded("immediatelyfast")) {
            instance.m_109911_(); 
        }
    }
}
