// Stand-in for Minecraft's SoundManager: the client's front to the sound engine.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final SoundEngine f_120349_ = new SoundEngine();

    public void m_120367_(SoundInstance sound) {
        f_120349_.m_120312_(sound);
    }

    public void m_120399_(SoundInstance sound) {
        f_120349_.m_120274_(sound);
    }

    public boolean m_120403_(SoundInstance sound) {
        return f_120349_.m_120302_(sound);
    }
}
