/*
 * Stops the music manager from starting a track while TSOSoundTracker reports combat music and
 * SOUNDS_FIX is on.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.event.TSOSoundTracker;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(targets = "net.minecraft.client.sounds.MusicManager", remap = false)
public class MixinMusicManager {

    /**
     * Injected just before the m_120184_ call inside m_120183_. Cancelling returns from m_120183_
     * there, so that call and everything after it in the method are skipped. Both conditions are
     * read on every pass.
     */
    @Inject(
        method = "m_120183_",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/client/sounds/MusicManager;m_120184_(Lnet/minecraft/sounds/Music;)V"),
        cancellable = true,
        remap = false
    )
    private void suppressDuringTSOCombat(CallbackInfo ci) {
        if (DorneVoConfig.SOUNDS_FIX.get() && TSOSoundTracker.isCombatMusicActive()) {
            ci.cancel();
        }
    }
}
