/*
 * Thin static front for TaintedScarSavedData that loads the level's saved data on each call and
 * marks or queries a block position in it.
 */
package com.dornevo.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class TaintedScarHandler {
    public static void markPlayerBroken(ServerLevel level, BlockPos pos) {
        TaintedScarSavedData.get(level).markBroken(pos);
    }

    public static boolean isPlayerBroken(ServerLevel level, BlockPos pos) {
        return TaintedScarSavedData.get(level).isBroken(pos);
    }
}
