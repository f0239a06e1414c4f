/*
 * Teleports entities that have stopped moving and are walled in, to an escape position found near
 * the nearest player. It works only while `BLOCK_BREAKING_FIX` is on and `BlockBreakingHelper`
 * reports block breaking disabled; otherwise every tick clears all tracking. At each check, every
 * live entity that `SoggyBlockHandler.isSoggyEntity` accepts and that is not excluded is sampled.
 * Three UUID-keyed maps hold its last position, the time it last moved and the end of its teleport
 * cooldown. Entries go on level leave and on server start.
 */
package com.dornevo.event;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.BlockBreakingHelper;
import com.dornevo.util.BlockSphereFilter;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class StuckEntityHandler {

    /**
     * Checks run on ticks where a level's own time is a multiple of 20, so stuck time grows in
     * 20-tick steps: an entity that last moved at 1000 first qualifies at the 1120 check.
     */
    private static final int CHECK_INTERVAL = 20; // check every second
    private static final int STUCK_TICKS = 120; // 6 seconds of no movement
    /**
     * Compared between samples 20 ticks apart, so drift under 0.3 blocks per check still counts as
     * stuck.
     */
    private static final double STUCK_THRESHOLD = 0.3; // minimum distance that counts as movement
    private static final double SEARCH_RADIUS = 64.0;

    /**
     * Types skipped even when `isSoggyEntity` accepts them.
     */
    private static final Set<String> STUCK_EXCLUDED = Set.of(
            "the_slumbering_omen:thelostgrab",
            "the_slumbering_omen:darakucarry",
            "the_slumbering_omen:darakuyoink",
            "the_slumbering_omen:thelostjumpscare",
            "the_slumbering_omen:to_sstalking",
            "the_slumbering_omen:to_sstalkingglow",
            "the_slumbering_omen:ts_ostalkingfreeze",
            "the_slumbering_omen:tsorythmstalk",
            "the_slumbering_omen:stalkinghide",
            "the_slumbering_omen:fakechaser",
            "the_slumbering_omen:snowfallendespawn",
            "the_slumbering_omen:wanderingamalgamation"
    );

    /**
     * Keyed by entity UUID. An entity's entries go when it leaves its level, and all of them on
     * server start or while the fix is inactive.
     */
    private static final Map<UUID, Vec3> LAST_POS = new ConcurrentHashMap<>();
    /**
     * `LAST_MOVE` holds the level time of the last sample counted as movement; `TELEPORT_WAIT`
     * holds the time before which no new teleport is tried.
     */
    private static final Map<UUID, Long> LAST_MOVE = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> TELEPORT_WAIT = new ConcurrentHashMap<>();

    /**
     * The maps are static and so outlive a server stop within the same process; clearing drops
     * entries from an earlier run.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LAST_POS.clear();
        LAST_MOVE.clear();
        TELEPORT_WAIT.clear();
    }

    /**
     * Fires for every entity, so removal is not limited to tracked types; for untracked ids it
     * does nothing.
     */
    @SubscribeEvent
    public void onEntityLeave(EntityLeaveLevelEvent event) {
        UUID id = event.getEntity().m_20148_();
        LAST_POS.remove(id);
        LAST_MOVE.remove(id);
        TELEPORT_WAIT.remove(id);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (DorneVoConfig.BLOCK_BREAKING_FIX.get() && BlockBreakingHelper.isBlockBreakingDisabled()) {
            for (ServerLevel level : event.getServer().m_129785_()) {
                long now = level.m_46467_();
                if (now % CHECK_INTERVAL != 0) continue;

                for (Entity entity : level.m_8583_()) {
                    ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
                    if (typeKey == null) continue;
                    String typeStr = typeKey.toString();

                    if (!SoggyBlockHandler.isSoggyEntity(typeStr)) continue;
                    if (!entity.m_6084_()) continue;
                    if (STUCK_EXCLUDED.contains(typeStr)) continue;

                    UUID id = entity.m_20148_();
                    Vec3 pos = entity.m_20182_();
                    Vec3 prev = LAST_POS.get(id);

                    // A first sighting only records a baseline and the current time as last
                    // movement.
                    if (prev == null) {
                        LAST_POS.put(id, pos);
                        LAST_MOVE.put(id, now);
                        continue;
                    }

                    double moved = pos.m_82554_(prev);
                    // Movement resets both the baseline position and the stuck timer.
                    if (moved >= STUCK_THRESHOLD) {
                        LAST_POS.put(id, pos);
                        LAST_MOVE.put(id, now);
                        continue;
                    }

                    // The default of now makes a missing time count as zero ticks stuck.
                    long lastMove = LAST_MOVE.getOrDefault(id, now);
                    long stuckFor = now - lastMove;

                    if (stuckFor < STUCK_TICKS) continue;

                    long cooldownEnd = TELEPORT_WAIT.getOrDefault(id, 0L);
                    if (now < cooldownEnd) continue;

                    Player nearest = level.m_45930_(entity, SEARCH_RADIUS);
                    // With no player within 64 blocks the entity stays eligible and is tried again
                    // at the next check.
                    if (nearest == null) continue;

                    // Count sides blocked by a solid, fluid-free block at foot or head height
                    BlockPos ep = entity.m_20183_();
                    int solidWalls = 0;
                    for (BlockPos adj : new BlockPos[]{ep.m_122012_(), ep.m_122019_(), ep.m_122029_(), ep.m_122024_()}) {
                        boolean footWalled = !level.m_8055_(adj).m_60795_() && level.m_8055_(adj).m_60819_().m_76178_();
                        boolean headWalled = !level.m_8055_(adj.m_7494_()).m_60795_() && level.m_8055_(adj.m_7494_()).m_60819_().m_76178_();
                        if (footWalled || headWalled) solidWalls++;
                    }
                    // At least two of the four checked sides must be walled; an entity in open
                    // ground, with 0, is left alone.
                    if (solidWalls < 2) continue;

                    // The escape position is searched around the nearest player, not the entity;
                    // null means a retry next check.
                    BlockPos target = BlockSphereFilter.findEscapePos(level, nearest.m_20183_());
                    if (target == null) continue;

                    // Adding 0.5 to x and z places the entity at the block's horizontal centre.
                    entity.m_6021_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5);
                    // Re-baselining on the new spot restarts the 120-tick count; with now at 2000,
                    // the cooldown blocks another teleport until 2200.
                    LAST_POS.put(id, entity.m_20182_());
                    LAST_MOVE.put(id, now);
                    TELEPORT_WAIT.put(id, now + 200L); // 10 sec cooldown
                }
            }
        } else {
            // While the fix is inactive the maps are emptied every tick, so tracking restarts from
            // scratch when it turns on again.
            LAST_POS.clear();
            LAST_MOVE.clear();
            TELEPORT_WAIT.clear();
        }
    }
}
