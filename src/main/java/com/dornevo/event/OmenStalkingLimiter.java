/*
 * Allows at most one jumpscare entity of one fixed type at a time across every level of the
 * server, using a static counter shared by the join and leave handlers. A join that passes the
 * gates either raises the counter from zero or, if one is already counted, is canceled and two
 * trigger effects are stripped from all players. Leaves lower the counter and server start resets
 * it. Both handlers apply the same gates, including the spawn-cooldown check, so each counted join
 * can be matched by a counted leave.
 */
package com.dornevo.event;

import com.dornevo.config.DorneVoConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * MULTIPLAYER-FIX: On dedicated servers, only permit 1 active Jumpscare across all
 * dimensions at a time.
 *
 * Defers to the spawn cooldown when spawn-cooldown is enabled and its list contains
 * the Jumpscare RL.
 */
public class OmenStalkingLimiter {

    private static final ResourceLocation JUMPSCARE_RL =
            new ResourceLocation("the_slumbering_omen", "ts_ojumpscare");
    private static final ResourceLocation JUMPSCARETRIGGER_RL =
            new ResourceLocation("the_slumbering_omen", "jumpscaretrigger");
    private static final ResourceLocation JUMPSCARETOOTRIGGER_RL =
            new ResourceLocation("the_slumbering_omen", "jumpscaretootrigger");

    /**
     * Static, so it is shared by every level and every instance of this class, and it outlives a
     * single server run in the same JVM.
     */
    private static int activeJumpscareCount = 0;

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) return;
        if (event.getLevel().m_5776_()) return;

        ResourceLocation typeKey =
                ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (!JUMPSCARE_RL.equals(typeKey)) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        if (!sl.m_7654_().m_6982_()) return;

        // Defer entirely when spawn-cooldown will handle this entity type
        if (isHandledBySpawnCooldown()) return;

        // A canceled join never increments, so only admitted entities are counted: with the count
        // at 1, a second join is canceled and the count stays 1.
        if (activeJumpscareCount > 0) {
            event.setCanceled(true);
            // The denied level is only used to reach its server; effects are cleared in every
            // level.
            clearTriggerEffects(sl);
            return;
        }
        activeJumpscareCount++;
    }

    @SubscribeEvent
    public void onEntityLeave(EntityLeaveLevelEvent event) {
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) return;
        if (event.getLevel().m_5776_()) return;

        ResourceLocation typeKey =
                ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (!JUMPSCARE_RL.equals(typeKey)) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        if (!sl.m_7654_().m_6982_()) return;
        if (isHandledBySpawnCooldown()) return;

        // Floored at zero so that a leave with no matching counted join, such as an entity
        // admitted before the reset in onServerStarting, cannot drive the count negative.
        activeJumpscareCount = Math.max(0, activeJumpscareCount - 1);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        activeJumpscareCount = 0;
    }

    /**
     * Checked in both join and leave; if it gave different answers between the two, joins and
     * leaves would no longer pair up in the counter.
     */
    private static boolean isHandledBySpawnCooldown() {
        return DorneVoConfig.SPAWN_COOLDOWN_ENABLED.get()
                && DorneVoConfig.SPAWN_COOLDOWN_ENTITIES.get()
                        .contains(JUMPSCARE_RL.toString());
    }

    private static void clearTriggerEffects(ServerLevel denied) {
        MobEffect trigger = ForgeRegistries.MOB_EFFECTS.getValue(JUMPSCARETRIGGER_RL);
        MobEffect tooTrigger = ForgeRegistries.MOB_EFFECTS.getValue(JUMPSCARETOOTRIGGER_RL);
        for (ServerLevel sl : denied.m_7654_().m_129785_()) {
            for (ServerPlayer player : sl.m_6907_()) {
                // A null lookup means that effect is not registered, so it is skipped rather than
                // passed on.
                if (trigger != null) player.m_21195_(trigger);
                if (tooTrigger != null) player.m_21195_(tooTrigger);
            }
        }
    }
}
