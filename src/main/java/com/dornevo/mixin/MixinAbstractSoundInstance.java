/*
 * Gives AbstractSoundInstance the IVolumeAccessor methods over its shadowed volume field, which
 * lets TSOSoundVolumeHandler write a raw volume of 0. It also injects at the return of m_8070_:
 * when SOUNDS_FIX is on, listed TSO tracks whose source is AMBIENT are reported as MUSIC instead.
 * Because of this, TSOSoundTracker counts those tracks as music. remap is false throughout, so
 * field and method names must match the runtime names as written.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.IVolumeAccessor;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.client.resources.sounds.AbstractSoundInstance", remap = false)
public abstract class MixinAbstractSoundInstance implements IVolumeAccessor {

    /**
     * Read and written by the accessor methods below.
     */
    @Shadow(remap = false) protected float f_119573_;
    /**
     * Sound location checked by remapCombatMusicSource.
     */
    @Shadow(remap = false) protected ResourceLocation f_119572_;

    /**
     * Implements IVolumeAccessor on AbstractSoundInstance so TSOSoundVolumeHandler
     * can read and write the raw volume field.
     */
    @Override
    public float dornevo_getRawVolume() { return this.f_119573_; }

    /**
     * Stores the value with no clamping, for example the 0f written by TSOSoundVolumeHandler.
     */
    @Override
    public void dornevo_setRawVolume(float v) { this.f_119573_ = v; }

    // TSO combat tracks that are reported as MUSIC when their source is AMBIENT.
    private static final Set<String> AMBIENT_COMBAT_MUSIC = Set.of(
        "the_slumbering_omen:tsoscream",
        "the_slumbering_omen:pursuittheme",
        "the_slumbering_omen:bossfightupdated",
        "the_slumbering_omen:paranoia",
        "the_slumbering_omen:betterdrumchasetheme",
        "the_slumbering_omen:puredarknessfix",
        "the_slumbering_omen:darakuthemeovercharged",
        "the_slumbering_omen:fromtheshadows",
        "the_slumbering_omen:fromtheshadowsnew",
        "the_slumbering_omen:starvetheme",
        "the_slumbering_omen:ancientrampageloud",
        "the_slumbering_omen:ancientrampagelong",
        "the_slumbering_omen:everwinter",
        "the_slumbering_omen:everwinterdesperation",
        "the_slumbering_omen:aberrantnew",
        "the_slumbering_omen:annihilate",
        "the_slumbering_omen:blizzard",
        "the_slumbering_omen:snowfallenlong",
        "the_slumbering_omen:minibossencounter",
        "the_slumbering_omen:hivemind",
        "the_slumbering_omen:nightmarehemophilia"
    );

    /**
     * Returns MUSIC instead of AMBIENT for the TSO combat tracks listed in
     * AMBIENT_COMBAT_MUSIC, so they are treated as music.
     */
    @Inject(method = "m_8070_()Lnet/minecraft/sounds/SoundSource;", at = @At("RETURN"), cancellable = true, remap = false)
    private void remapCombatMusicSource(CallbackInfoReturnable<SoundSource> cir) {
        // Each early return leaves the original return value in place.
        if (!DorneVoConfig.SOUNDS_FIX.get()) return;
        // Only AMBIENT is changed; every other category passes through as reported.
        if (cir.getReturnValue() != SoundSource.AMBIENT) return;
        if (f_119572_ == null) return;
        // Namespace check rejects non-TSO sounds before the set lookup.
        if (!"the_slumbering_omen".equals(f_119572_.m_135827_())) return;
        // Compares the full "namespace:path" string, so a track must be listed exactly to be
        // remapped.
        if (AMBIENT_COMBAT_MUSIC.contains(f_119572_.toString())) {
            cir.setReturnValue(SoundSource.MUSIC);
        }
    }
}
