/*
 * Calls the block-placing and block-removing helpers on a live server level, the way their callers
 * would, while the mod's and TSO's config values are switched. The sphere test first records a
 * centre with capturePos and then checks which filterSetBlock calls are let through. The removal
 * test relies on freshRead to step past BlockBreakingHelper's cache, so that each change to TSO's
 * BLOCKBREAKING is actually observed. Each finally sets the mod's values back to null and TSO's
 * back to true.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.BlockBreakingHelper;
import com.dornevo.util.BlockSphereFilter;
import com.dornevo.util.MangledMobsHelper;
import net.mcreator.theslumberingomen.configuration.OmenconfigConfiguration;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** The public block-breaking helpers, called as their callers would. */
class BlockHelpersTest {
    private static final BlockState STONE = Blocks.STONE.m_49966_();

    @Test
    void sphereFillPlacesOnlyFloorLayerFreeOfPlayers() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        Host.join(server, "Standing", 3.5, 64, 0.5);
        // The centre is captured at y 65.3. The asserts that follow expect y 64 to count as the
        // floor layer and y 65 to be refused.
        BlockSphereFilter.capturePos(level, 0.5, 65.3, 0.5, null, null);
        assertFalse(BlockSphereFilter.filterSetBlock(level, new BlockPos(0, 65, 0), STONE, 3), "not the floor layer");
        assertTrue(BlockSphereFilter.filterSetBlock(level, new BlockPos(0, 64, 0), STONE, 3));
        // A second call at the same position returns false because the stone is already there.
        assertFalse(BlockSphereFilter.filterSetBlock(level, new BlockPos(0, 64, 0), STONE, 3), "same block there");
        // The player joined at x 3.5, z 0.5, so they occupy block (3, 64, 0) and placing there is
        // refused.
        assertFalse(BlockSphereFilter.filterSetBlock(level, new BlockPos(3, 64, 0), STONE, 3), "a player stands there");
        try {
            DorneVoConfig.PLAYER_STUCK_FIX.set(false);
            // With PLAYER_STUCK_FIX false, y 70 is placed even though it is far off the floor
            // layer.
            assertTrue(BlockSphereFilter.filterSetBlock(level, new BlockPos(0, 70, 0), STONE, 3));
        } finally {
            DorneVoConfig.PLAYER_STUCK_FIX.set(null);
        }
    }

    @Test
    void removeBlockFollowsTsoBlockBreakingAndWhitelist() throws Exception {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        BlockPos stone = new BlockPos(0, 64, 0), gate = new BlockPos(1, 64, 0);
        try {
            // TSO's block breaking is turned off, and freshRead makes the helper see that before
            // any removal is tried.
            OmenconfigConfiguration.BLOCKBREAKING.set(false);
            freshRead(server);
            level.m_7731_(stone, STONE, 3);
            level.m_7731_(gate, Blocks.OAK_FENCE_GATE.m_49966_(), 3);
            // Plain stone is kept. The oak fence gate falls under the #forge:fence_gates tag, so
            // it is removed, and the state check after it confirms this.
            assertFalse(BlockSphereFilter.redirectRemoveBlock(level, stone, false));
            assertTrue(BlockSphereFilter.redirectRemoveBlock(level, gate, false), "#forge:fence_gates whitelisted");
            assertTrue(level.m_8055_(gate).m_60795_());
            // Listing stone's exact id also lets stone be removed. The stone is then put back for
            // the checks below.
            DorneVoConfig.BLOCK_BREAKING_WHITELIST.set(java.util.List.of("minecraft:stone"));
            assertTrue(BlockSphereFilter.redirectRemoveBlock(level, stone, false), "exact id whitelisted");
            level.m_7731_(stone, STONE, 3);
            // With BLOCK_BREAKING_ALWAYS_BREAKABLE false the whitelist is ignored, so listed stone
            // is kept again.
            DorneVoConfig.BLOCK_BREAKING_ALWAYS_BREAKABLE.set(false);
            assertFalse(BlockSphereFilter.redirectRemoveBlock(level, stone, false), "whitelist switched off");
            // With BLOCK_BREAKING_FIX off, removal goes through even though TSO's block breaking
            // is still false.
            DorneVoConfig.BLOCK_BREAKING_FIX.set(false);
            assertTrue(BlockSphereFilter.redirectRemoveBlock(level, stone, false));
        } finally {
            DorneVoConfig.BLOCK_BREAKING_FIX.set(null);
            DorneVoConfig.BLOCK_BREAKING_WHITELIST.set(null);
            DorneVoConfig.BLOCK_BREAKING_ALWAYS_BREAKABLE.set(null);
            OmenconfigConfiguration.BLOCKBREAKING.set(true);
            freshRead(server);
        }
    }

    /** Ticks the server past the helper's cache so its next read sees TSO's config as it is now. */
    private static void freshRead(MinecraftServer server) throws Exception {
        // cacheExpiry is a private static long, read by reflection with a null instance.
        Field expiry = BlockBreakingHelper.class.getDeclaredField("cacheExpiry");
        expiry.setAccessible(true);
        // Math.max keeps the game time from moving backwards when it is already past the expiry.
        server.m_129783_().setGameTime(Math.max(server.m_129783_().m_46467_(), expiry.getLong(null)));
        // One tick and one read refill the cache, so later calls see the current config.
        server.tick();
        BlockBreakingHelper.isBlockBreakingDisabled();
    }

    @Test
    void mangledMobsReadsTsoConfig() {
        // By default mangled mobs are not reported as disabled. Setting DOMANGLEDMOBS false
        // changes the answer straight away, with no cache step needed.
        assertFalse(MangledMobsHelper.isMangledMobsDisabled());
        try {
            OmenconfigConfiguration.DOMANGLEDMOBS.set(false);
            assertTrue(MangledMobsHelper.isMangledMobsDisabled());
        } finally {
            OmenconfigConfiguration.DOMANGLEDMOBS.set(true);
        }
    }
}
