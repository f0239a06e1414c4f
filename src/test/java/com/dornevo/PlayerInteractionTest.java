/*
 * Covers two player-facing behaviours. Using a TSO guide book in air opens it, recorded in
 * GuideBookItem.OPENED, while other items pass, unless GUIDEBOOKS_FIX is off. Key state stored for
 * a player is dropped at logout, and KeyboardProxy answers for whichever player is being ticked.
 * Assumptions skip the client half of the first test and the dedicated-server half of the second
 * on the other side. A static listener records, per player name, what KeyboardProxy reported
 * during that player's tick.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModItems;
import net.mcreator.theslumberingomen.item.GuideBookItem;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.KeyboardProxy;

class PlayerInteractionTest {
    @Test
    void bookUsedInAirRunsUseOnBlockOnly() {
        ServerPlayer reader = Host.join(Host.server(), "BookReader", 0, 64, 0);
        // The book sits in the off hand, so this also shows an opening works from either hand.
        reader.m_21008_(InteractionHand.OFF_HAND, new ItemStack(TheSlumberingOmenModItems.get("beastiary")));
        assertEquals(InteractionResult.SUCCESS, reader.useItem(InteractionHand.OFF_HAND));
        assertTrue(GuideBookItem.OPENED.contains(new GuideBookItem.Opening("beastiary", reader)));
        reader.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TheSlumberingOmenModItems.get("chainblade")));
        // A chainblade is not a guide book, so its use passes.
        assertEquals(InteractionResult.PASS, reader.useItem(InteractionHand.MAIN_HAND));
        assertPlainUseWithFixOff(reader);

        // On the client the event handler stands aside and the woven Item use reroutes the book.
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.CLIENT);
        LocalPlayer local = Host.client(0L).f_91074_;
        local.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TheSlumberingOmenModItems.get("bookofinfusions")));
        assertEquals(InteractionResult.SUCCESS, local.useItem(InteractionHand.MAIN_HAND));
        assertTrue(GuideBookItem.OPENED.contains(new GuideBookItem.Opening("bookofinfusions", local)));
        assertPlainUseWithFixOff(local);
    }

    /**
     * Used by both the server and the client player. With GUIDEBOOKS_FIX false, using
     * grimoireofire passes and no opening is recorded. The reset to null runs in finally even when
     * the assertion fails.
     */
    private static void assertPlainUseWithFixOff(Player reader) {
        reader.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TheSlumberingOmenModItems.get("grimoireofire")));
        DorneVoConfig.GUIDEBOOKS_FIX.set(false);
        try {
            assertEquals(InteractionResult.PASS, reader.useItem(InteractionHand.MAIN_HAND));
        } finally {
            DorneVoConfig.GUIDEBOOKS_FIX.set(null);
        }
        assertFalse(GuideBookItem.OPENED.contains(new GuideBookItem.Opening("grimoireofire", reader)));
    }

    /**
     * Filled by the static listener below and keyed by player name. A player's latest tick
     * overwrites its earlier entry.
     */
    private static final Map<String, Boolean> SHIFT_IN_POST_TICK = new HashMap<>();

    static {
        MinecraftForge.EVENT_BUS.addListener(TickEvent.PlayerTickEvent.class, e ->
                SHIFT_IN_POST_TICK.put(e.player.m_6302_(), KeyboardProxy.hasShiftDown()));
    }

    @Test
    void keysForgottenAtLogoutAndProxyAnswersForTickedPlayer() {
        MinecraftServer server = Host.server();
        ServerPlayer leaving = Host.join(server, "ProxyLeaver", 0, 64, 0);
        // Once this player logs out, the tracker must report shift as up for its UUID.
        KeyStateTracker.update(leaving.m_20148_(), true, true);
        server.m_6846_().m_11286_(leaving);
        assertFalse(KeyStateTracker.isShiftDown(leaving.m_20148_()));

        // The rest runs only on a dedicated server. Each ticked player must see its own tracked
        // shift state. Outside any player tick the proxy answers false.
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.DEDICATED_SERVER);
        ServerPlayer shifting = Host.join(server, "ProxyShift", 0, 64, 0);
        Host.join(server, "ProxyIdle", 9, 64, 0);
        KeyStateTracker.update(shifting.m_20148_(), true, false);
        server.tick();
        assertTrue(SHIFT_IN_POST_TICK.get("ProxyShift"));
        assertFalse(SHIFT_IN_POST_TICK.get("ProxyIdle"));
        assertFalse(KeyboardProxy.hasShiftDown());
    }
}
