package com.dornevo.mixin;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips {@code m_7249_} (setDown) on The Slumbering Omen's anonymous key
 * mappings ($1, $2, $3) while the client has no connection, i.e. while
 * {@code Minecraft.getConnection()} returns null.
 */
@OnlyIn(Dist.CLIENT)
@Mixin(targets = {
    "net.mcreator.theslumberingomen.init.TheSlumberingOmenModKeyMappings$1",
    "net.mcreator.theslumberingomen.init.TheSlumberingOmenModKeyMappings$2",
    "net.mcreator.theslumberingomen.init.TheSlumberingOmenModKeyMappings$3"
}, remap = false)
public class MixinTSOKeyMappings {

    // Each of the three anonymous classes needs its own m_7249_(Z)V for this to apply.
    @Inject(method = "m_7249_(Z)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void guardNoConnection(boolean isDown, CallbackInfo ci) {
        // isDown is ignored, so both presses and releases are dropped while there is no
        // connection. This guard does not check any config flag.
        if (Minecraft.m_91087_().m_91403_() == null) ci.cancel();
    }
}
