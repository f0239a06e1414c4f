package com.dornevo.event;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client side tracker for active TSO music instances.
 *
 * Instances are registered from PlaySoundEvent and checked directly
 * against the SoundManager.
 */
@OnlyIn(Dist.CLIENT)
public class TSOSoundTracker {

    // Tracks instances that are currently alive. Entries are removed whenever
    // isCombatMusicActive() finds them no longer active in the SoundManager.
    private static final Set<SoundInstance> activeTSOMusic = ConcurrentHashMap.newKeySet();

    /**
     * Called by TSOSoundVolumeHandler.onPlaySound() for every TSO sound that
     * is played. Only TSO music (MUSIC category) is tracked; other TSO sounds
     * are ignored.
     */
    public static void onSoundStarted(SoundInstance instance) {
        // The namespace check repeats the caller's, so a call from anywhere else still tracks only
        // TSO sounds.
        if (!"the_slumbering_omen".equals(instance.m_7904_().m_135827_())) return;
        // The backing set holds each instance once, even if it is reported again.
        if (instance.m_8070_() == SoundSource.MUSIC) activeTSOMusic.add(instance);
    }

    /**
     * Returns {@code true} if any TSO music instance is genuinely playing right now.
     *
     * Each call iterates tracked instances and removes any that the SoundManager
     * no longer reports as active.
     */
    public static boolean isCombatMusicActive() {
        // This skips the SoundManager lookup when nothing is tracked.
        if (activeTSOMusic.isEmpty()) return false;
        SoundManager sm = Minecraft.m_91087_().m_91106_();
        // Pruning happens only here. Finished instances stay in the set until this method is
        // called again.
        activeTSOMusic.removeIf(s -> !sm.m_120403_(s));
        return !activeTSOMusic.isEmpty();
    }
}
