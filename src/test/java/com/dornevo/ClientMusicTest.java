/*
 * Checks how the client handles music around TSO content. Vanilla game music played through the
 * sound manager comes out at volume 0 in a TSO dimension or near a listed TSO entity. A listed TSO
 * ambient track is turned into a music sound that stops the music manager from starting its own
 * track. moveTo installs a level and a fresh player at (0, 64, 0) and ticks once, so each volume
 * check reflects that level. SOUNDS_FIX false switches both behaviours off.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import com.dornevo.config.DorneVoConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/** Vanilla music muted near TSO, TSO combat tracks as music holding back the music manager. */
class ClientMusicTest {
    private static SimpleSoundInstance sound(String id, SoundSource source) {
        // A null id produces a sound with no location, which is used to check that such sounds
        // pass through unchanged.
        return new SimpleSoundInstance(id == null ? null : new ResourceLocation(id), source, 1.0F);
    }

    /** Plays vanilla game music through the sound manager and answers the volume it plays at. */
    private static float musicVolume(Minecraft mc) {
        SoundInstance music = sound("minecraft:music.game", SoundSource.MUSIC);
        mc.m_91106_().m_120367_(music);
        // The volume is read back from the instance after it has played, so any change made during
        // play shows up.
        return music.m_7769_();
    }

    private static void moveTo(Minecraft mc, ClientLevel level) {
        mc.f_91073_ = level;
        mc.f_91074_ = new LocalPlayer(level, "Listener");
        mc.f_91074_.m_6034_(0, 64, 0);
        // One tick after the move lets the client pick up the new level before the music check.
        mc.tick();
    }

    @Test
    void vanillaMusicIsMutedInTsoDimensionsAndNearCombat() {
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.CLIENT);
        Minecraft mc = Host.client(0L);
        moveTo(mc, new ClientLevel(Host.tsoDimension("abyssal_void")));
        assertEquals(0.0F, musicVolume(mc));
        ClientLevel overworld = new ClientLevel(Level.f_46428_);
        // darakuchase at x 30 is 30 blocks from the player, within range, so music is muted while
        // the cave ambient sound keeps volume 1.0.
        Host.spawn(overworld, "darakuchase", 30, 64, 0);
        moveTo(mc, overworld);
        assertEquals(0.0F, musicVolume(mc));
        SoundInstance cave = sound("minecraft:ambient.cave", SoundSource.AMBIENT);
        mc.m_91106_().m_120367_(cave);
        assertEquals(1.0F, cave.m_7769_());

        // Beyond 50 blocks, with no level, and with soundsFix off, music plays.
        overworld = new ClientLevel(Level.f_46428_);
        // At (45, 64, 45) the chaser is about 63.6 blocks away (the square root of 45²+45² =
        // 4050), beyond 50. babygellius five blocks away does not mute the music either.
        Host.spawn(overworld, "darakuchase", 45, 64, 45);
        Host.spawn(overworld, "babygellius", 5, 64, 0);
        moveTo(mc, overworld);
        assertEquals(1.0F, musicVolume(mc));
        moveTo(mc, new ClientLevel(Host.tsoDimension("abyssal_void")));
        // With no level at all, a tick clears the muting left over from the TSO dimension.
        mc.f_91073_ = null;
        mc.tick();
        assertEquals(1.0F, musicVolume(mc));
        DorneVoConfig.SOUNDS_FIX.set(false);
        try {
            moveTo(mc, new ClientLevel(Host.tsoDimension("abyssal_void")));
            assertEquals(1.0F, musicVolume(mc));
        } finally {
            DorneVoConfig.SOUNDS_FIX.set(null);
        }
    }

    @Test
    void listedTsoAmbientTrackIsMusicAndHoldsBackTheMusicManager() {
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.CLIENT);
        Minecraft mc = Host.client(0L);
        SoundInstance theme = sound("the_slumbering_omen:pursuittheme", SoundSource.AMBIENT);
        // The source is changed when the sound is built: it is created as AMBIENT yet reports
        // MUSIC.
        assertEquals(SoundSource.MUSIC, theme.m_8070_());
        mc.m_91106_().m_120367_(theme);
        // After 150 ticks with the theme playing, the music manager still has no current track.
        for (int i = 0; i < 150; i++) mc.tick();
        assertNull(mc.m_91397_().currentMusic());
        // Once the theme stops, a single tick is enough for the manager to start vanilla game
        // music.
        mc.m_91106_().m_120399_(theme);
        mc.tick();
        assertEquals(new ResourceLocation("minecraft", "music.game"), mc.m_91397_().currentMusic().m_7904_());

        // Other sounds, and every sound with soundsFix off, keep their source and leave the music manager.
        SoundInstance nameless = sound(null, SoundSource.AMBIENT);
        mc.m_91106_().m_120367_(nameless);
        assertEquals(SoundSource.AMBIENT, nameless.m_8070_());
        // windhowl is a TSO sound but is not listed, so it stays ambient.
        assertEquals(SoundSource.AMBIENT, sound("the_slumbering_omen:windhowl", SoundSource.AMBIENT).m_8070_());
        mc = Host.client(0L);
        DorneVoConfig.SOUNDS_FIX.set(false);
        try {
            assertEquals(SoundSource.AMBIENT, sound("the_slumbering_omen:pursuittheme", SoundSource.AMBIENT).m_8070_());
            // With the fix off, even pursuittheme played as MUSIC does not hold the manager back,
            // and after 101 ticks it has a current track.
            mc.m_91106_().m_120367_(sound("the_slumbering_omen:pursuittheme", SoundSource.MUSIC));
            for (int i = 0; i < 101; i++) mc.tick();
            assertNotNull(mc.m_91397_().currentMusic());
        } finally {
            DorneVoConfig.SOUNDS_FIX.set(null);
        }
    }
}
