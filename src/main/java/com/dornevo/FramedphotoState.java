/*
 * Keeps one world-wide flag as the score of a fixed pseudo-player name under its own objective in
 * the level's scoreboard, so it is saved with the scoreboard. Reading never creates the objective
 * and reads false without it; writing creates it on first use.
 */
package com.dornevo;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public final class FramedphotoState {

    private static final String OBJECTIVE = "dornevo_fp";
    private static final String GLOBAL_PLAYER = "_TSOFIX_FP_";

    private FramedphotoState() {
    }

    public static boolean isUsed(ServerLevel level) {
        Scoreboard sb = level.m_6188_();
        Objective obj = sb.m_83477_(OBJECTIVE);
        if (obj == null) {
            return false;
        }
        // Any score of 1 or more reads as true; setUsed itself writes only 1 or 0.
        return sb.m_83471_(GLOBAL_PLAYER, obj).m_83400_() >= 1;
    }

    public static void setUsed(ServerLevel level, boolean used) {
        Scoreboard sb = level.m_6188_();
        Objective obj = sb.m_83477_(OBJECTIVE);
        if (obj == null) {
            obj = sb.m_83436_(OBJECTIVE, ObjectiveCriteria.f_83588_, Component.m_237113_(OBJECTIVE),
                    ObjectiveCriteria.RenderType.INTEGER);
        }
        sb.m_83471_(GLOBAL_PLAYER, obj).m_83402_(used ? 1 : 0);
    }
}
