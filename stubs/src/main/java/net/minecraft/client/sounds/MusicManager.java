// Stand-in for Minecraft's MusicManager: each tick, waits out the delay and starts the situational music.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.Music;
import net.minecraft.util.RandomSource;

public class MusicManager {
    private final RandomSource random = RandomSource.m_216327_();
    private final Minecraft f_120177_;
    private SoundInstance f_120178_;
    private int f_120179_ = 100;

    public MusicManager(Minecraft minecraft) {
        this.f_120177_ = minecraft;
    }

    public SoundInstance currentMusic() {
        return f_120178_;
    }

    public void m_120183_() {
        Music music = f_120177_.m_91107_();
        SoundManager sounds = f_120177_.m_91106_();
        if (f_120178_ != null) {
            if (!music.getEvent().m_11660_().equals(f_120178_.m_7904_()) && music.replaceCurrentMusic()) {
                sounds.m_120399_(f_120178_);
                f_120179_ = between(0, music.getMinDelay() / 2);
            }
            if (!sounds.m_120403_(f_120178_)) {
                f_120178_ = null;
                f_120179_ = Math.min(f_120179_, between(music.getMinDelay(), music.getMaxDelay()));
            }
        }
        f_120179_ = Math.min(f_120179_, music.getMaxDelay());
        if (f_120178_ == null && f_120179_-- <= 0) {
            m_120184_(music);
        }
    }

    public void m_120184_(Music music) {
        f_120178_ = SimpleSoundInstance.forMusic(music.getEvent());
        // Plays the sound at once, with no check that the sound exists, unlike Minecraft, which
        // skips a track whose sound resolves to empty.
        f_120177_.m_91106_().m_120367_(f_120178_);
        f_120179_ = Integer.MAX_VALUE;
    }

    private int between(int min, int max) {
        return max <= min ? min : min + random.m_188503_(max - min + 1);
    }
}
