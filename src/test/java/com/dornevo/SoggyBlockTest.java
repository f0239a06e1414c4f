/*
 * Covers the mod's handling of TSO's soggy water and lava blocks. They dissolve into plain vanilla
 * blocks around a dying soggy entity and around players. They resist survival breaking but change
 * on a right click at tick end, and they are swept every 200 ticks while their level runs. Broken
 * unknownmoss is remembered per level in saved data. A last test checks that an entity walled in
 * by stone is moved next to the nearest player. Settings a test switches off are reset in finally
 * blocks.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.theslumberingomen.configuration.OmenconfigConfiguration;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import com.dornevo.config.DorneVoConfig;
import com.dornevo.event.TaintedScarHandler;
import com.dornevo.util.BlockSphereFilter;

class SoggyBlockTest {
    private static void put(ServerLevel level, BlockPos pos, Block block) {
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    private static Block at(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60734_();
    }

    private static void rightClick(ServerPlayer player, BlockPos pos) {
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
    }

    @Test
    void dissolvedAroundADyingSoggyEntityAndPlayers() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        Host.join(server, "SoggyWatcher", 500, 64, 0);
        // byEntity sits about 10.6 blocks from the entity dying at 0 64 0. byPlayer sits 16 blocks
        // along x and 5 up from the watcher at 500 64 0. far, at x 200, is near neither and must
        // stay unchanged.
        BlockPos byEntity = new BlockPos(10, 62, 3), byPlayer = new BlockPos(516, 69, 0), far = new BlockPos(200, 64, 0);
        // This plain block is already placed, yet it must still appear among the chunk source's
        // changedBlocks after the entity dies.
        BlockPos water = new BlockPos(12, 64, 0);
        put(level, byEntity, Host.tsoBlock("lavaice"));
        put(level, byPlayer, Host.tsoBlock("watervoidmatter"));
        put(level, far, Host.tsoBlock("waterhemostone"));
        put(level, water, Blocks.f_49990_);
        Host.spawn(level, "wanderingamalgamation", 0, 64, 0).m_6074_();
        assertSame(Blocks.f_49991_, at(level, byEntity));
        assertSame(Blocks.f_49990_, at(level, byPlayer));
        assertSame(Host.tsoBlock("waterhemostone"), at(level, far));
        assertTrue(level.m_7726_().changedBlocks.contains(water));
    }

    @Test
    void onlyCreativeBreaksAndRightClickDissolvesAtTickEnd() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = Host.join(server, "SoggyBreaker", 0, 64, 0);
        BlockPos pos = new BlockPos(1, 64, 0);
        put(level, pos, Host.tsoBlock("lavahemostone"));
        // Survival breaking is refused. The right click does not change the block at once; the
        // change lands only after server.tick.
        assertFalse(player.destroyBlock(pos));
        rightClick(player, pos);
        assertSame(Host.tsoBlock("lavahemostone"), at(level, pos));
        server.tick();
        assertSame(Blocks.f_49991_, at(level, pos));

        put(level, pos, Host.tsoBlock("waterice"));
        // Creative breaking is allowed. The mode goes back to survival for the rest of the test.
        player.setGameMode(GameType.CREATIVE);
        assertTrue(player.destroyBlock(pos));
        player.setGameMode(GameType.SURVIVAL);
        put(level, pos, Host.tsoBlock("waterice"));
        // With SOGGY_BLOCK_FIX false, a right click plus a tick leaves the block in place, and
        // survival breaking then succeeds.
        DorneVoConfig.SOGGY_BLOCK_FIX.set(false);
        try {
            rightClick(player, pos);
            server.tick();
            assertTrue(player.destroyBlock(pos));
        } finally {
            DorneVoConfig.SOGGY_BLOCK_FIX.set(null);
        }
    }

    @Test
    void sweepEvery200TicksUntilTheLevelUnloads() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        Host.join(server, "SoggySweeper", 0, 64, 0);
        // near lies close to the player at the origin. registered is set through BlockSphereFilter
        // after a capture at 900.5 65 900.5. dropped is set the same way just before
        // server.m_7041_.
        BlockPos near = new BlockPos(30, 66, -30), registered = new BlockPos(900, 64, 900), dropped = new BlockPos(-900, 64, 900);
        put(level, near, Host.tsoBlock("waterice"));
        BlockState voidmatter = Host.tsoBlock("lavavoidmatter").m_49966_();
        BlockSphereFilter.capturePos(level, 900.5, 65.0, 900.5, null, null);
        assertTrue(BlockSphereFilter.filterSetBlock(level, registered, voidmatter, 3));
        // Two hundred ticks reach one sweep. Both near and registered come out as plain blocks,
        // even though registered is far from any player.
        for (int i = 0; i < 200; i++) server.tick();
        assertSame(Blocks.f_49990_, at(level, near));
        assertSame(Blocks.f_49991_, at(level, registered));

        assertTrue(BlockSphereFilter.filterSetBlock(level, dropped, voidmatter, 3));
        server.m_7041_();
        // After m_7041_, another 200 ticks leave dropped unchanged, because the sweep no longer
        // reaches it.
        for (int i = 0; i < 200; i++) server.tick();
        assertSame(Host.tsoBlock("lavavoidmatter"), at(level, dropped));
    }

    @Test
    void brokenMossIsSavedPerLevel() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = Host.join(server, "MossBreaker", 0, 64, 0);
        BlockPos moss = new BlockPos(2, 64, 0), untracked = new BlockPos(3, 64, 0);
        put(level, moss, Host.tsoBlock("unknownmoss"));
        put(level, untracked, Host.tsoBlock("unknownmoss"));
        // Breaking moss records its position in this level's data only. A separate ServerLevel for
        // another dimension does not see it.
        assertTrue(player.destroyBlock(moss));
        assertTrue(TaintedScarHandler.isPlayerBroken(level, moss));
        assertFalse(TaintedScarHandler.isPlayerBroken(new ServerLevel(server, Level.f_46429_), moss));
        // With TAINTEDSCAR_FIX false, the break is not recorded.
        DorneVoConfig.TAINTEDSCAR_FIX.set(false);
        try {
            player.destroyBlock(untracked);
        } finally {
            DorneVoConfig.TAINTEDSCAR_FIX.set(null);
        }
        assertFalse(TaintedScarHandler.isPlayerBroken(level, untracked));
        // After m_78151_, the disk map must hold a broken_moss tag under dornevo_taintedscar. A
        // level rebuilt from that same map must read the position back.
        level.m_8895_().m_78151_();
        assertTrue(level.m_8895_().disk.get("dornevo_taintedscar").m_128441_("broken_moss"));
        ServerLevel reloaded = new ServerLevel(server, level.m_46472_(), new DimensionDataStorage(level.m_8895_().disk));
        assertTrue(TaintedScarHandler.isPlayerBroken(reloaded, moss));
    }

    @Test
    void stuckWalledEntityMovesNearTheNearestPlayer() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        level.setGameTime(40_000);
        Host.join(server, "StuckHelper", 20.5, 64, 10.5);
        // One stone sits under the helper, and two sit beside walled's spot at 10.5 64 10.5, on
        // the low-z side and the high-z side. open, at -10.5, has nothing next to it.
        put(level, new BlockPos(20, 63, 10), Blocks.STONE);
        put(level, new BlockPos(10, 64, 9), Blocks.STONE);
        put(level, new BlockPos(10, 65, 11), Blocks.STONE);
        Entity walled = Host.spawn(level, "voideddisciple", 10.5, 64, 10.5);
        Entity open = Host.spawn(level, "amalgamation", -10.5, 64, 10.5);
        OmenconfigConfiguration.BLOCKBREAKING.set(false);
        try {
            // With TSO's BLOCKBREAKING false, after 160 ticks walled stands at the helper's
            // position 20.5 64 10.5, while open has not moved.
            for (int i = 0; i < 160; i++) server.tick();
            assertEquals(new Vec3(20.5, 64, 10.5), walled.m_20182_());
            assertEquals(new Vec3(-10.5, 64, 10.5), open.m_20182_());
        } finally {
            // TSO's setting is cached for a few ticks from the last read: read it back once more.
            OmenconfigConfiguration.BLOCKBREAKING.set(null);
            level.setGameTime(50_000);
            server.tick();
        }
    }
}
