// Stand-in for Minecraft's ServerChunkCache: records the block changes to be resent to clients.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class ServerChunkCache {
    /** Positions marked for resending, in order. */
    public final List<BlockPos> changedBlocks = new ArrayList<>();

    public void m_8450_(BlockPos pos) {
        changedBlocks.add(pos.m_7949_());
    }
}
