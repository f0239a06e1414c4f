/*
 * Checks how the mod changes TSO procedures. Hurting the Omen or Daraku queues its removal, the
 * chase spawn and the fence clearing for the next server tick. The framed photo stops a chase only
 * once. Errors carrying the DEDICATED_SERVER dist message are swallowed when they come from a
 * player's post tick or from a ridden Daraku's touch. Each test also turns MULTIPLAYER_FIX off to
 * see the unchanged behaviour, then sets it back to null. Errors are injected through tickError,
 * which a listener on every player tick rethrows.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import com.dornevo.config.DorneVoConfig;
import net.mcreator.theslumberingomen.entity.OmenMobEntity;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModEntities;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModItems;
import net.mcreator.theslumberingomen.procedures.DarakuEntityIsHurtProcedure;
import net.mcreator.theslumberingomen.procedures.TSOchaseRightClickedOnEntityProcedure;
import net.mcreator.theslumberingomen.procedures.TheslumberingomenEntityIsHurtProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

/** TSO procedures and player ticks the mod replaces, limits or shields. */
class WovenProceduresTest {
    /**
     * The mod must swallow errors with this message; errors with any other message must still
     * propagate.
     */
    private static final String DIST = "Attempted to load class net/minecraft/client/gui/screens/Screen for invalid dist DEDICATED_SERVER";
    /**
     * The static listener reads this for every player tick in the run, so each test that sets it
     * resets it to null in finally.
     */
    private static volatile RuntimeException tickError;

    static {
        // The listener stays registered for the rest of the run, so tickError alone decides
        // whether it throws.
        MinecraftForge.EVENT_BUS.addListener(TickEvent.PlayerTickEvent.class, e -> {
            if (tickError != null) throw tickError;
        });
    }

    private static Entity make(ServerLevel level, String id) {
        return TheSlumberingOmenModEntities.get(id).m_20615_(level);
    }

    private static int count(ServerLevel level, String id) {
        // Spawned entities stay in the level, so counts grow over a test and are compared only as
        // differences.
        return level.m_6443_(Entity.class, new AABB(new BlockPos(0, 64, 0)).m_82400_(30), e -> e.m_6095_().getName().equals(id)).size();
    }

    @Test
    void hurtProceduresQueueRemovalSpawnChaseAndClearFencesLater() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = Host.join(server, "Hurter", 2, 64, 0);
        BlockPos fence = new BlockPos(1, 64, 1);
        level.m_7731_(fence, Blocks.OAK_FENCE.m_49966_(), 3);
        Entity omen = null; // each hurt through the entity, as the game hurts it
        // The loop retries with a fresh Omen until the fence is gone, for at most 100 rounds.
        // After the loop the fence must be gone.
        for (int i = 0; i < 100 && !level.m_8055_(fence).m_60795_(); i++) {
            omen = make(level, "theslumberingomen");
            omen.m_6034_(0.5, 64, 0.5);
            ((OmenMobEntity) omen).m_6469_(DamageSource.m_19344_(player), 1);
            int chases = count(level, "ts_ochase");
            ((OmenMobEntity) omen).m_6469_(DamageSource.m_19344_(player), 1);
            assertEquals(chases, count(level, "ts_ochase"), "hurt again before the tick: no second chase");
            assertFalse(omen.m_213877_() || level.m_8055_(fence).m_60795_(), "both wait for the tick");
            // A single server tick carries out what both hurts queued.
            server.tick();
            assertTrue(omen.m_213877_());
        }
        assertTrue(level.m_8055_(fence).m_60795_());
        assertTrue(count(level, "ts_ochase") > 0);
        // The last Omen hurt is left with upward motion 0.6.
        assertEquals(0.6, omen.m_20184_().f_82480_, 1e-9);
        Entity daraku = make(level, "truedaraku");
        daraku.m_6034_(0.5, 64, 0.5);
        ((OmenMobEntity) daraku).m_6469_(DamageSource.m_19344_(player), 1);
        ((OmenMobEntity) daraku).m_6469_(DamageSource.m_19344_(player), 1);
        // Two hurts of a fresh Daraku before the tick give exactly one darakuchase.
        assertEquals(1, count(level, "darakuchase"));
        assertFalse(daraku.m_213877_());
        server.tick();
        assertTrue(daraku.m_213877_());

        int chases = count(level, "ts_ochase");
        TheslumberingomenEntityIsHurtProcedure.execute(level, 0.5, 64, 0.5, null);
        assertEquals(chases, count(level, "ts_ochase"), "null entity does nothing");
        try {
            DorneVoConfig.MULTIPLAYER_FIX.set(false);
            Entity plain = make(level, "theslumberingomen"), plainDaraku = make(level, "truedaraku");
            TheslumberingomenEntityIsHurtProcedure.execute(level, 0.5, 64, 0.5, plain);
            // These are called directly with the toggle off, and both bodies are removed at once
            // instead of waiting for a tick.
            DarakuEntityIsHurtProcedure.execute(level, 0.5, 64, 0.5, plainDaraku, player);
            assertTrue(plain.m_213877_() && plainDaraku.m_213877_(), "TSO's own bodies remove at once");
        } finally {
            DorneVoConfig.MULTIPLAYER_FIX.set(null);
        }
    }

    @Test
    void framedPhotoWorksOncePerWorld() {
        MinecraftServer server = Host.server();
        ServerLevel overworld = server.m_129783_(), other = overworld;
        // other is any level that isn't the overworld. If the overworld is the only level, other
        // stays the overworld.
        for (ServerLevel l : server.m_129785_()) if (l != overworld) other = l;
        ServerPlayer player = Host.join(server, "Photographer", 0, 64, 0);
        Entity idle = make(overworld, "ts_ochase");
        TSOchaseRightClickedOnEntityProcedure.execute(overworld, 0, 64, 0, idle, player);
        assertFalse(idle.m_213877_(), "no photo held: nothing happens");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TheSlumberingOmenModItems.get("framedphotoo")));
        for (ServerLevel level : new ServerLevel[] {overworld, other}) {
            Entity chase = make(level, "ts_ochase");
            TSOchaseRightClickedOnEntityProcedure.execute(level, 0, 64, 0, chase, player);
            // The photo removes the chase in the overworld but not in the next level, so its one
            // use covers the whole server, not each dimension.
            assertEquals(level == overworld, chase.m_213877_());
        }
        assertEquals("The Slumbering Omen no longer responds to the photograph.",
                player.receivedMessages.get(player.receivedMessages.size() - 1).getString());
        try {
            DorneVoConfig.MULTIPLAYER_FIX.set(false);
            Entity chase = make(overworld, "ts_ochase");
            // With the toggle off, the photo removes a chase in the overworld again, even though
            // it was already used there.
            TSOchaseRightClickedOnEntityProcedure.execute(overworld, 0, 64, 0, chase, player);
            assertTrue(chase.m_213877_(), "toggle off: TSO's own behaviour");
        } finally {
            DorneVoConfig.MULTIPLAYER_FIX.set(null);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void distErrorsInPostTickAndTouchSwallowedAndDarakuDismountLifts() {
        MinecraftServer server = Host.server();
        ServerPlayer player = Host.join(server, "Carried", 0, 64, 0);
        // This is an array so the anonymous Daraku reads whichever error the test put in it last.
        RuntimeException[] touchError = {new RuntimeException(DIST)};
        // This Daraku's touch calls m_8127_ on the player and then throws the chosen error.
        OmenMobEntity daraku = new OmenMobEntity((EntityType<OmenMobEntity>) TheSlumberingOmenModEntities.get("darakucarry"), server.m_129783_()) {
            @Override
            public void m_6123_(Player p) {
                p.m_8127_();
                throw touchError[0];
            }
        };
        daraku.m_6034_(0, 64, 0);
        assertTrue(server.m_129783_().m_7967_(daraku));
        player.m_20329_(daraku);
        try {
            tickError = new RuntimeException(DIST);
            assertDoesNotThrow(player::m_8119_);
            // The player joined at y 64. After the swallowed errors it stands 1 higher.
            assertEquals(65.0, player.m_20186_(), 1e-9, "dismounted from a daraku: lifted 1");
            assertDoesNotThrow(player::m_8119_);
            // The lift happens only on a tick where the player had been riding a Daraku.
            assertEquals(65.0, player.m_20186_(), 1e-9, "not riding: no lift");
            tickError = new IllegalStateException("unrelated");
            assertThrows(IllegalStateException.class, player::m_8119_);
            tickError = null;
            touchError[0] = new IllegalStateException("unrelated");
            assertThrows(IllegalStateException.class, player::m_8119_);
            // The dist error is restored before the toggle is turned off, so the throw that
            // follows comes from the toggle alone.
            touchError[0] = new RuntimeException(DIST);
            DorneVoConfig.MULTIPLAYER_FIX.set(false);
            player.m_20329_(daraku);
            assertThrows(RuntimeException.class, player::m_8119_, "toggle off: the host's own behaviour");
            // There is no lift this time: y stays at the 65 from before.
            assertEquals(65.0, player.m_20186_(), 1e-9);
            tickError = new RuntimeException(DIST);
            assertThrows(RuntimeException.class, () -> net.minecraftforge.event.ForgeEventFactory.onPlayerPostTick(player));
        } finally {
            // Both shared switches are reset even when an assertion fails, because the listener
            // outlives this test.
            tickError = null;
            DorneVoConfig.MULTIPLAYER_FIX.set(null);
        }
    }
}
