/*
 * Checks the sound commands and packets the mod sends. A dying chase stops its music and ambient
 * sounds for players. A chase appearing stops music for players near it. On the chase's removal,
 * nearby players get music and ambient stops, then their dimension's music plays again. Players
 * who log into or move between TSO dimensions get that dimension's music. commands returns the
 * command lines the server recorded, in order.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import org.junit.jupiter.api.Test;
import com.dornevo.config.DorneVoConfig;

class SoundFixTest {
    private static List<String> commands(MinecraftServer server) {
        return server.m_129892_().commandLines();
    }

    private static void ticks(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    @Test
    void dyingChaseStopsItsSounds() {
        MinecraftServer server = Host.server();
        // The only player is 500 blocks away and still gets both stop commands.
        Host.join(server, "DeathEar", 500, 64, 0);
        Host.spawn(server.m_129783_(), "glykarischase", 0, 64, 0).m_6074_();
        assertEquals(List.of("/stopsound DeathEar music the_slumbering_omen:everwinter", "/stopsound DeathEar ambient"), commands(server));
    }

    @Test
    void combatStopsMusicAndDimensionMusicReturns() {
        MinecraftServer server = Host.server();
        ServerLevel voidLevel = Host.tsoLevel(server, "abyssal_void");
        // The players stand 20, 45 and 51 blocks from the chase at the origin. They are added
        // straight to the level, not through placeNewPlayer.
        ServerPlayer near = new ServerPlayer(server, voidLevel, "CombatNear");
        near.m_6034_(20, 64, 0);
        ServerPlayer mid = new ServerPlayer(server, voidLevel, "CombatMid");
        mid.m_6034_(0, 64, 45);
        ServerPlayer far = new ServerPlayer(server, voidLevel, "CombatFar");
        far.m_6034_(0, 64, -51);
        List.of(near, mid, far).forEach(voidLevel::m_7967_);
        var chase = Host.spawn(voidLevel, "kurakaichase", 0, 64, 0);
        // On spawn, only near, at 20 blocks, gets a music stop. mid, at 45, does not.
        assertEquals(List.of("/stopsound CombatNear music"), commands(server));
        chase.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_TO_CHUNK);
        ticks(server, 60);
        assertEquals(Set.of("/stopsound CombatNear music", "/stopsound CombatNear ambient",
                "/stopsound CombatMid music", "/stopsound CombatMid ambient"), Set.copyOf(commands(server)));
        // There are four distinct lines but five in all, because near's music stop appears twice:
        // once at spawn and once at removal.
        assertEquals(5, commands(server).size());
        // After 120 ticks in all, forestofstars plays for near and mid. far, at 51 blocks, is
        // never touched.
        ticks(server, 60);
        assertTrue(commands(server).containsAll(List.of("/playsound the_slumbering_omen:forestofstars music CombatNear",
                "/playsound the_slumbering_omen:forestofstars music CombatMid")));
        assertFalse(commands(server).stream().anyMatch(c -> c.contains("CombatFar")));
        int before = commands(server).size();
        // A further 120 ticks add no command, so the music is not replayed.
        ticks(server, 120);
        assertEquals(before, commands(server).size());
    }

    @Test
    void dimensionMusicOnLoginAndChange() {
        MinecraftServer server = Host.server();
        ServerLevel voidLevel = Host.tsoLevel(server, "abyssal_void");
        ServerPlayer traveller = new ServerPlayer(server, voidLevel, "Traveller");
        server.m_6846_().placeNewPlayer(traveller, voidLevel);
        // After login the player gets a music stop followed by forestofstars.
        ticks(server, 100);
        assertEquals(List.of("/stopsound Traveller music", "/playsound the_slumbering_omen:forestofstars music Traveller"), commands(server));
        traveller.changeDimension(Host.tsoLevel(server, "resting_grounds"));
        // Changing dimension first sends a packet stopping the old dimension's track in the MUSIC
        // source.
        ClientboundStopSoundPacket stop = (ClientboundStopSoundPacket) traveller.f_8906_.sentPackets.get(0);
        assertEquals(new ResourceLocation("the_slumbering_omen", "forestofstars"), stop.getName());
        assertEquals(SoundSource.MUSIC, stop.getSource());
        ticks(server, 100);
        // Index 3 is the fourth recorded line, and it plays the resting_grounds track.
        assertEquals("/playsound the_slumbering_omen:hostilesanctuary music Traveller", commands(server).get(3));

        // With SOUNDS_FIX false, moving to the overworld adds no packet and no command, so the
        // counts stay at 1 and 4.
        DorneVoConfig.SOUNDS_FIX.set(false);
        try {
            traveller.changeDimension(server.m_129783_());
            ticks(server, 100);
            assertEquals(1, traveller.f_8906_.sentPackets.size());
            assertEquals(4, commands(server).size());
        } finally {
            DorneVoConfig.SOUNDS_FIX.set(null);
        }
    }
}
