/*
 * Checks what happens to nearby players when certain TSO entities are removed. A killed or
 * discarded chase clears the dread effect from players near it, and a removed grab raises players
 * close to it by one block. Each test builds its own server through Host. Any config value a test
 * switches off is set back to null in a finally block, so the reset runs even when an assertion
 * fails.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.theslumberingomen.init.TheSlumberingOmenModMobEffects;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;
import com.dornevo.config.DorneVoConfig;

class EntityRemovalTest {
    /**
     * Looked up once by registry id and shared by both tests and the dreaded helper.
     */
    private static final MobEffect DREAD = TheSlumberingOmenModMobEffects.get("absolutedread");

    private static ServerPlayer dreaded(MinecraftServer server, String name, double x) {
        ServerPlayer p = Host.join(server, name, x, 64, 0);
        // The 600-tick duration is never run down here, because the first test does not tick the
        // server.
        p.m_7292_(new MobEffectInstance(DREAD, 600));
        return p;
    }

    @Test
    void killedOrDiscardedListedTypesClearEffectsWithin64Blocks() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        // p stands 64.2 blocks from the spawn point at x 0 and must still be reached. far stands
        // at 65.5 and must not be, so the cut-off lies between those two distances.
        ServerPlayer p = dreaded(server, "DreadNear", 64.2);
        ServerPlayer far = dreaded(server, "DreadFar", 65.5);
        // A chunk unload is not a kill or a discard, and the docilepawn is not one of the listed
        // types, so neither removal may clear the effect.
        Host.spawn(level, "darakuchase", 0, 64, 0).m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        Host.spawn(level, "docilepawn", 0, 64, 0).m_6074_();
        assertTrue(p.m_21023_(DREAD));
        // With MULTIPLAYER_FIX false, even a discarded chase leaves the effect in place.
        DorneVoConfig.MULTIPLAYER_FIX.set(false);
        try {
            Host.spawn(level, "darakuchase", 0, 64, 0).m_146870_();
            assertTrue(p.m_21023_(DREAD));
        } finally {
            DorneVoConfig.MULTIPLAYER_FIX.set(null);
        }
        // With the setting restored, the same discard clears p and leaves far untouched.
        Host.spawn(level, "darakuchase", 0, 64, 0).m_146870_();
        assertFalse(p.m_21023_(DREAD));
        assertTrue(far.m_21023_(DREAD));
    }

    @Test
    void removedGrabLiftsPlayersWithin4Blocks() {
        MinecraftServer server = Host.server();
        // held stands 4 blocks from the grab at the origin and apart stands 4.5 blocks away. Only
        // held is lifted from y 64 to 65, and its x stays 4.
        ServerPlayer held = Host.join(server, "GrabHeld", 4, 64, 0);
        ServerPlayer apart = Host.join(server, "GrabApart", -4.5, 64, 0);
        Host.spawn(server.m_129783_(), "thelostgrab", 0, 64, 0).m_146870_();
        assertEquals(65.0, held.m_20186_());
        assertEquals(4.0, held.m_20185_());
        assertEquals(64.0, apart.m_20186_());
    }
}
