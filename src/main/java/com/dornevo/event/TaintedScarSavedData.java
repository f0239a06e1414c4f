/*
 * Persists a per-level set of block positions. It writes them as a long array under "broken_moss"
 * and rebuilds the set from that array on load.
 */
package com.dornevo.event;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class TaintedScarSavedData extends SavedData {
    /**
     * Key under which the level's data storage files this data.
     */
    private static final String NAME = "dornevo_taintedscar";
    private final Set<BlockPos> brokenMoss = new HashSet<>();

    /**
     * Passes the loader, the empty constructor and NAME to the level's data storage, so one
     * instance is shared per level.
     */
    public static TaintedScarSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(TaintedScarSavedData::load, TaintedScarSavedData::new, NAME);
    }

    public static TaintedScarSavedData load(CompoundTag tag) {
        TaintedScarSavedData data = new TaintedScarSavedData();
        for (long l : tag.m_128467_("broken_moss")) {
            data.brokenMoss.add(BlockPos.m_122022_(l));
        }
        return data;
    }

    /**
     * Each position is stored as the long from m_121878_, the same form load decodes with
     * m_122022_.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        long[] longs = new long[brokenMoss.size()];
        int i = 0;
        for (BlockPos pos : brokenMoss) {
            longs[i++] = pos.m_121878_();
        }
        tag.m_128388_("broken_moss", longs);
        return tag;
    }

    public void markBroken(BlockPos pos) {
        // m_77762_ runs only when add inserted a new entry, so marking the same position twice has
        // no further effect.
        if (brokenMoss.add(pos.m_7949_())) {
            m_77762_();
        }
    }

    public boolean isBroken(BlockPos pos) {
        return brokenMoss.contains(pos);
    }
}
