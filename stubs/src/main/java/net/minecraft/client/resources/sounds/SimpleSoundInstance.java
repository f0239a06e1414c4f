// Stand-in for Minecraft's SimpleSoundInstance: a plain sound at a volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume) {
        super(location, source);
        this.f_119573_ = volume;
    }

    public static SimpleSoundInstance forMusic(SoundEvent event) {
        // Sets only the id, category and volume, while Minecraft's forMusic also fixes pitch,
        // looping and a listener-relative position.
        return new SimpleSoundInstance(event.m_11660_(), SoundSource.MUSIC, 1.0F);
    }
}
