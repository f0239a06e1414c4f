// Stand-in for Minecraft's AbstractSoundInstance: a sound's id, category and volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected ResourceLocation f_119572_;
    protected float f_119573_ = 1.0F;
    protected SoundSource source;

    protected AbstractSoundInstance(ResourceLocation location, SoundSource source) {
        this.f_119572_ = location;
        this.source = source;
    }

    @Override
    public ResourceLocation m_7904_() {
        return f_119572_;
    }

    @Override
    public SoundSource m_8070_() {
        return source;
    }

    /**
     * Returns the field as is; Minecraft scales it by the sound's volume.
     */
    @Override
    public float m_7769_() {
        return f_119573_;
    }
}
