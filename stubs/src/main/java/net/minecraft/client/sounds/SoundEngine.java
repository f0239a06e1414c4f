// Stand-in for Minecraft's SoundEngine: plays sounds (after Forge's PlaySoundEvent) and knows which are playing.
package net.minecraft.client.sounds;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundEngine {
    private final Set<SoundInstance> playing = ConcurrentHashMap.newKeySet();

    public void m_120312_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance toPlay = event.getSound();
        if (toPlay == null) return;
        // Any sound left after the event counts as playing, with no check of volume or load state,
        // unlike Minecraft's engine, which can still drop it.
        playing.add(toPlay);
    }

    public void m_120274_(SoundInstance sound) {
        playing.remove(sound);
    }

    public boolean m_120302_(SoundInstance sound) {
        return playing.contains(sound);
    }
}
