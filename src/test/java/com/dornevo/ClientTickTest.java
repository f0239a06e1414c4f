/*
 * Drives client ticks to check two per-tick behaviours. The first is that shift and ctrl state is
 * sent to the server only when it changes, and only outside single player with both a level and a
 * player present. The second is that mana in the player's persistent data regenerates up to a cap
 * set by the worn armour. sent counts packets queued on the mod channel, so comparing counts shows
 * how many ticks sent something. KeyStateTracker is read to confirm that the values reached the
 * server.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/** Client ticks: shift/ctrl sent to the server, and mana. */
class ClientTickTest {
    private static int sent() {
        return DorneVo.CHANNEL.sentToServer.size();
    }

    @Test
    void shiftAndCtrlChangesReachTheServerOnce() {
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.CLIENT);
        MinecraftServer server = Host.server();
        ServerPlayer onServer = Host.join(server, "Typist", 0, 64, 0);
        Minecraft mc = Host.client(0L);
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        mc.connect(onServer);
        try {
            InputConstants.HELD_KEYS.clear();
            // A tick with no keys held sets the baseline, so before counts only earlier sends.
            mc.tick();
            int before = sent();
            InputConstants.HELD_KEYS.add(InputConstants.KEY_LSHIFT);
            // Nothing is sent in single player, without a level or without a player.
            mc.singleplayerServer = server;
            // Each of the three ticks that follow has shift held but is missing one condition
            // (single player, no level, no player), so none of them sends.
            mc.tick();
            mc.singleplayerServer = null;
            mc.f_91073_ = null;
            mc.tick();
            mc.f_91073_ = level;
            mc.f_91074_ = null;
            mc.tick();
            assertEquals(before, sent());
            assertFalse(KeyStateTracker.isShiftDown(onServer.m_20148_()));
            mc.f_91074_ = player;
            // Two ticks with the same shift state produce one send, because the second tick sees
            // no change.
            mc.tick();
            mc.tick();
            assertEquals(before + 1, sent());
            assertTrue(KeyStateTracker.isShiftDown(onServer.m_20148_()));
            assertFalse(KeyStateTracker.isCtrlDown(onServer.m_20148_()));
            // Adding right control changes the state again, so the next tick sends ctrl as true.
            InputConstants.HELD_KEYS.add(InputConstants.KEY_RCONTROL);
            mc.tick();
            assertTrue(KeyStateTracker.isCtrlDown(onServer.m_20148_()));
        } finally {
            mc.connect(null);
            InputConstants.HELD_KEYS.clear();
        }
    }

    private static void wear(Player player, String feet, String legs, String chest, String head) {
        String[] ids = {feet, legs, chest, head};
        EquipmentSlot[] slots = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
        for (int i = 0; i < 4; i++) {
            // Each slot gets the item registered under the given id in the the_slumbering_omen
            // namespace.
            player.m_8061_(slots[i], new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("the_slumbering_omen", ids[i]))));
        }
    }

    /** Sets mana, ticks the client n times and answers the mana then. */
    private static double manaAfter(Minecraft mc, double mana, int ticks) {
        CompoundTag nbt = mc.f_91074_.getPersistentData();
        // Mana is written as a double and read back from the same tag once the ticks have run.
        nbt.m_128347_("mana", mana);
        for (int i = 0; i < ticks; i++) mc.tick();
        return nbt.m_128459_("mana");
    }

    @Test
    void manaRegeneratesToTheWornSetsCapAndMagicheldCountsDownToOne() {
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.CLIENT);
        Minecraft mc = Host.client(0L);
        // With no set worn, two ticks take 199.5 to 200.5. With the void cloth set the same two
        // ticks take 299.5 to 300.5, so the cap is 100 higher.
        assertEquals(200.5, manaAfter(mc, 199.5, 2));
        wear(mc.f_91074_, "voicclothmage_boots", "voicclothmage_leggings", "radiantvoidcloth_chestplate", "voicclothmage_helmet");
        assertEquals(300.5, manaAfter(mc, 299.5, 2));
        wear(mc.f_91074_, "followermagegear_boots", "followermagegear_leggings", "followermagegear_chestplate", "followermagegear_helmet");
        mc.f_91074_.getPersistentData().m_128347_("magicheld", 3.0);
        // In the full follower set with magicheld at 3, three ticks raise mana from 238 to 240 and
        // count magicheld down to 1.
        assertEquals(240.0, manaAfter(mc, 238.0, 3));
        assertEquals(1.0, mc.f_91074_.getPersistentData().m_128459_("magicheld"));
        // Swapping only the boots breaks the follower set, and a tick then leaves mana at 230.
        wear(mc.f_91074_, "amethystrobes_boots", "followermagegear_leggings", "followermagegear_chestplate", "followermagegear_helmet");
        assertEquals(230.0, manaAfter(mc, 230.0, 1));
        // While paused, and later with no level, a tick leaves mana unchanged at 10.
        mc.paused = true;
        assertEquals(10.0, manaAfter(mc, 10.0, 1));
        mc.paused = false;
        mc.f_91073_ = null;
        assertEquals(10.0, manaAfter(mc, 10.0, 1));
    }
}
