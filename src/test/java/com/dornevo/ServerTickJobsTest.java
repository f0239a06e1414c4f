/*
 * Checks jobs the mod runs on server ticks. Tasks queued with DorneVo.queueTask run once, at the
 * end of the next tick, even when an earlier task throws. The darastunned effect is removed unless
 * the player's playerstunned score is above zero. The overheatone effect is removed from players
 * who carry no chainblade anywhere.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModItems;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModMobEffects;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;
import com.dornevo.config.DorneVoConfig;

class ServerTickJobsTest {
    @Test
    void queuedTasksRunAtTickEndDespiteAFailingOne() {
        MinecraftServer server = Host.server();
        long before = server.m_129783_().m_46467_();
        List<Long> ranAt = new ArrayList<>();
        // This first task throws, yet the second must still run, so one failure does not stop the
        // queue.
        DorneVo.queueTask(() -> { throw new IllegalStateException("boom"); });
        DorneVo.queueTask(() -> ranAt.add(server.m_129783_().m_46467_()));
        // Queuing a task runs nothing.
        assertTrue(ranAt.isEmpty());
        server.tick();
        // The level clock advances between START and END: the task saw the ticked level.
        assertEquals(List.of(before + 1), ranAt);
        // The second tick runs nothing new, so each task runs only once.
        server.tick();
        assertEquals(1, ranAt.size());
    }

    @Test
    void stunEndsWhenTheStunScoreIsZeroOrLess() {
        MinecraftServer server = Host.server();
        MobEffect stunned = TheSlumberingOmenModMobEffects.get("darastunned");
        ServerPlayer still = Host.join(server, "StunStill", 0, 64, 0);
        ServerPlayer free = Host.join(server, "StunFree", 5, 64, 0);
        ServerPlayer noObjective = Host.join(server, "StunNoObj", 9, 64, 0);
        noObjective.m_7292_(new MobEffectInstance(stunned, 200));
        // With no playerstunned objective yet, the player is treated like one with a score of zero
        // or less.
        server.tick();
        assertFalse(noObjective.m_21023_(stunned));

        var board = server.m_129783_().m_6188_();
        var objective = board.m_83436_("playerstunned", ObjectiveCriteria.f_83588_, Component.m_237113_("s"), ObjectiveCriteria.RenderType.INTEGER);
        // Only still gets a score, 3. free has no score on the objective and loses the effect.
        board.m_83471_(still.m_6302_(), objective).m_83402_(3);
        still.m_7292_(new MobEffectInstance(stunned, 200));
        free.m_7292_(new MobEffectInstance(stunned, 200));
        server.tick();
        assertTrue(still.m_21023_(stunned));
        assertFalse(free.m_21023_(stunned));

        // With MULTIPLAYER_FIX false, the stun is left alone.
        DorneVoConfig.MULTIPLAYER_FIX.set(false);
        try {
            free.m_7292_(new MobEffectInstance(stunned, 200));
            server.tick();
            assertTrue(free.m_21023_(stunned));
        } finally {
            DorneVoConfig.MULTIPLAYER_FIX.set(null);
        }
    }

    @Test
    void heatEndsWithoutAChainbladeInItemsArmorOrOffhand() {
        MinecraftServer server = Host.server();
        MobEffect heat = TheSlumberingOmenModMobEffects.get("overheatone");
        ItemStack blade = new ItemStack(TheSlumberingOmenModItems.get("chainblade"));
        ServerPlayer none = Host.join(server, "HeatNone", 0, 64, 0);
        ServerPlayer items = Host.join(server, "HeatItems", 2, 64, 0);
        ServerPlayer armor = Host.join(server, "HeatArmor", 4, 64, 0);
        ServerPlayer offhand = Host.join(server, "HeatOffhand", 6, 64, 0);
        // Each of the three holders keeps the blade in a different place: inventory slot 20, the
        // head slot, or the off hand. Any one of them is enough to keep the effect.
        items.m_150109_().f_35974_.set(20, blade);
        armor.m_8061_(EquipmentSlot.HEAD, blade);
        offhand.m_8061_(EquipmentSlot.OFFHAND, blade);
        for (ServerPlayer p : List.of(none, items, armor, offhand)) p.m_7292_(new MobEffectInstance(heat, 200));
        server.tick();
        assertFalse(none.m_21023_(heat));
        assertTrue(items.m_21023_(heat) && armor.m_21023_(heat) && offhand.m_21023_(heat));
    }
}
