/*
 * Converts a fixed set of six block ids back into one of two restore blocks, either by age from a
 * per-level registry of positions or by scanning an area around a point. registerBlock appends
 * positions in first-seen order; dissolveOldest consumes that order from the front, dissolveAll
 * unregisters what it converts, and dissolveNearby leaves the registry alone, so its stale entries
 * are later dropped by dissolveOldest when it finds no mapped block there. Each of the three
 * dissolve methods does nothing while SOGGY_BLOCK_FIX is off, and each places the restore block's
 * default state with flag 2.
 */
package com.dornevo.event;

import com.dornevo.config.DorneVoConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tracks TSO soggy blocks and dissolves them back into the water or lava
 * they stand for.
 */
public class SoggyBlockHandler {

    private static ResourceLocation rl(String path) {
        return new ResourceLocation("the_slumbering_omen", path);
    }

    /**
     * Lookups go by exact id, so a block from the same namespace that is not listed here is left
     * untouched by every dissolve method.
     */
    private static final Map<ResourceLocation, Block> SOGGY_TO_RESTORE = new LinkedHashMap<>();
    static {
        SOGGY_TO_RESTORE.put(rl("waterhemostone"),   Blocks.f_49990_);
        SOGGY_TO_RESTORE.put(rl("waterice"),          Blocks.f_49990_);
        SOGGY_TO_RESTORE.put(rl("watervoidmatter"),   Blocks.f_49990_);
        SOGGY_TO_RESTORE.put(rl("lavahemostone"),     Blocks.f_49991_);
        SOGGY_TO_RESTORE.put(rl("lavaice"),           Blocks.f_49991_);
        SOGGY_TO_RESTORE.put(rl("lavavoidmatter"),    Blocks.f_49991_);
    }

    /**
     * Set.of gives an immutable set and throws at class initialisation if any entry is duplicated;
     * isSoggyEntity matches the full namespace:path string.
     */
    private static final Set<String> SOGGY_ENTITY_TYPES = Set.of(
        "the_slumbering_omen:theslumberingomen",
        "the_slumbering_omen:ts_ochase",
        "the_slumbering_omen:ts_orusher",
        "the_slumbering_omen:tsopursuit",
        "the_slumbering_omen:fakechaser",
        "the_slumbering_omen:to_sstalking",
        "the_slumbering_omen:to_sstalkingglow",
        "the_slumbering_omen:ts_ostalkingfreeze",
        "the_slumbering_omen:tsorythmstalk",
        "the_slumbering_omen:stalkinghide",
        "the_slumbering_omen:glykarischase",
        "the_slumbering_omen:glykarisbrokenchase",
        "the_slumbering_omen:glykarisrush",
        "the_slumbering_omen:thelostchase",
        "the_slumbering_omen:thelostjumpscare",
        "the_slumbering_omen:thelostgrab",
        "the_slumbering_omen:darakuchase",
        "the_slumbering_omen:darakuyoink",
        "the_slumbering_omen:darakucarry",
        "the_slumbering_omen:snowfallen",
        "the_slumbering_omen:snowfalleninjured",
        "the_slumbering_omen:snowfallenspike",
        "the_slumbering_omen:snowfallendespawn",
        "the_slumbering_omen:vantablackchase",
        "the_slumbering_omen:vantablackchaserespawned",
        "the_slumbering_omen:vantablackchasephasetwo",
        "the_slumbering_omen:vantablackchasephasetworespawned",
        "the_slumbering_omen:vantablackrush",
        "the_slumbering_omen:theoverseerchase",
        "the_slumbering_omen:theoverseerchasephasetwo",
        "the_slumbering_omen:makarovcombat",
        "the_slumbering_omen:cresaliacombat",
        "the_slumbering_omen:kurakaichase",
        "the_slumbering_omen:distortis",
        "the_slumbering_omen:distortischase",
        "the_slumbering_omen:distortedstalkerchase",
        "the_slumbering_omen:nyctosisdistortchase",
        "the_slumbering_omen:voideddisciple",
        "the_slumbering_omen:voideddisciplefe",
        "the_slumbering_omen:lowervoiddisciple",
        "the_slumbering_omen:lowervoiddisciplefe",
        "the_slumbering_omen:amalgamation",
        "the_slumbering_omen:queen",
        "the_slumbering_omen:queenphaseone",
        "the_slumbering_omen:queenphasetwo",
        "the_slumbering_omen:wanderingamalgamation",
        "the_slumbering_omen:wanderingamalgamationchase"
    );

    public static boolean isSoggyBlock(ResourceLocation id) { return SOGGY_TO_RESTORE.containsKey(id); }
    /**
     * Ids not in the map get f_50016_ instead of null.
     */
    public static Block  getRestoreBlock(ResourceLocation id) { return SOGGY_TO_RESTORE.getOrDefault(id, Blocks.f_50016_); }
    public static boolean isSoggyEntity(String typeKey) { return SOGGY_ENTITY_TYPES.contains(typeKey); }

    /**
     * Per-level LinkedHashMap keeps positions in the order they were first registered, which is
     * the age order dissolveOldest walks.
     */
    private static final Map<ServerLevel, LinkedHashMap<BlockPos, Long>> BLOCK_REGISTRY = new HashMap<>();

    /**
     * putIfAbsent keeps the first timestamp and queue position, so registering the same position
     * again does not move it to the back.
     */
    public static void registerBlock(ServerLevel level, BlockPos pos) {
        BLOCK_REGISTRY.computeIfAbsent(level, k -> new LinkedHashMap<>())
                      .putIfAbsent(pos.m_7949_(), level.m_46467_());
    }

    public static void unregisterBlock(ServerLevel level, BlockPos pos) {
        var reg = BLOCK_REGISTRY.get(level);
        if (reg != null) reg.remove(pos);
    }

    /**
     * Only real conversions count toward maxBlocks. Example with entries A (not passing m_46749_),
     * B (mapped block), C, and maxBlocks 1: A is skipped and kept, B is removed and converted so
     * dissolved becomes 1, and the loop stops with C still queued.
     */
    public static void dissolveOldest(ServerLevel level, int maxBlocks) {
        if (!DorneVoConfig.SOGGY_BLOCK_FIX.get()) return;
        var reg = BLOCK_REGISTRY.get(level);
        if (reg == null || reg.isEmpty()) return;
        int dissolved = 0;
        Iterator<Map.Entry<BlockPos, Long>> iter = reg.entrySet().iterator();
        // A maxBlocks of zero or less converts nothing and removes nothing.
        while (iter.hasNext() && dissolved < maxBlocks) {
            BlockPos pos = iter.next().getKey();
            // Continuing before iter.remove keeps the entry so it can be tried on a later call.
            if (!level.m_46749_(pos)) continue;
            // Removed before the block is inspected, so entries whose block is no longer a mapped
            // one leave the registry without counting.
            iter.remove();
            BlockState state = level.m_8055_(pos);
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            if (id != null && "the_slumbering_omen".equals(id.m_135827_())) {
                Block restore = SOGGY_TO_RESTORE.get(id);
                // Same namespace but not in the map: the entry is already gone and the block stays
                // as it is.
                if (restore == null) continue;
                level.m_7731_(pos, restore.m_49966_(), 2);
                dissolved++;
            } else if (state.m_60713_(Blocks.f_49990_) || state.m_60713_(Blocks.f_49991_)) {
                // Already fluid: resend the block to clients
                level.m_7726_().m_8450_(pos);
            }
        }
    }

    /**
     * Drops every entry for the level without changing any block.
     */
    public static void clearRegistry(ServerLevel level) { BLOCK_REGISTRY.remove(level); }

    public static void dissolveAll(ServerLevel level, BlockPos center) {
        dissolveAll(level, center, 16);
    }

    /**
     * Scans a box of (2r+1) by (2r+1) columns and 11 layers; the default radius of 16 gives 33 ×
     * 33 × 11 = 11,979 positions. There is no cap on conversions.
     */
    public static void dissolveAll(ServerLevel level, BlockPos center, int xzRadius) {
        if (!DorneVoConfig.SOGGY_BLOCK_FIX.get()) return;
        int cx = center.m_123341_(), cy = center.m_123342_(), cz = center.m_123343_();
        for (int dx = -xzRadius; dx <= xzRadius; dx++)
            for (int dz = -xzRadius; dz <= xzRadius; dz++)
                for (int dy = -5; dy <= 5; dy++) {
                    BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);
                    if (!level.m_46749_(pos)) continue;
                    BlockState state = level.m_8055_(pos);
                    ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                    if (id != null && "the_slumbering_omen".equals(id.m_135827_())) {
                        Block restore = SOGGY_TO_RESTORE.get(id);
                        if (restore != null) {
                            level.m_7731_(pos, restore.m_49966_(), 2);
                            // Keeps the registry in step so dissolveOldest does not later count
                            // this position; the freshly built BlockPos matches the stored key by
                            // coordinates.
                            unregisterBlock(level, pos);
                        }
                    } else if (state.m_60713_(Blocks.f_49990_) || state.m_60713_(Blocks.f_49991_)) {
                        level.m_7726_().m_8450_(pos);
                    }
                }
    }

    /**
     * Scans a three-layer slab around the centre, skipping the centre itself, and stops after max
     * conversions. The limit is checked after each conversion, so a max of zero or less still
     * converts the first match found. Converted positions are not unregistered.
     */
    public static void dissolveNearby(ServerLevel level, BlockPos center, int radius, int max) {
        if (!DorneVoConfig.SOGGY_BLOCK_FIX.get()) return;
        int cx = center.m_123341_(), cy = center.m_123342_(), cz = center.m_123343_();
        int n = 0;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -1; dy <= 1; dy++) {
                    if (dx == 0 && dz == 0 && dy == 0) continue;
                    BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);
                    if (!level.m_46749_(pos)) continue;
                    BlockState state = level.m_8055_(pos);
                    ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                    if (id == null || !"the_slumbering_omen".equals(id.m_135827_())) continue;
                    Block restore = SOGGY_TO_RESTORE.get(id);
                    if (restore == null) continue;
                    level.m_7731_(pos, restore.m_49966_(), 2);
                    n++;
                    if (n >= max) return;
                }
            }
        }
    }
}
