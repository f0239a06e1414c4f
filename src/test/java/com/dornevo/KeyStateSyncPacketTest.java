package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;

class KeyStateSyncPacketTest {
    @Test
    void messageThroughTheChannelReachesTheTrackerForItsSender() {
        ServerPlayer sender = Host.join(Host.server(), "Sender", 0, 64, 0);
        assertFalse(KeyStateTracker.isShiftDown(sender.m_20148_()));
        SimpleChannel.setServerPlayer(sender);
        try {
            DorneVo.CHANNEL.sendToServer(new KeyStateSyncPacket(false, true));
        } finally {
            SimpleChannel.setServerPlayer(null);
        }
        assertFalse(KeyStateTracker.isShiftDown(sender.m_20148_()));
        assertTrue(KeyStateTracker.isCtrlDown(sender.m_20148_()));
        assertFalse(KeyStateTracker.isCtrlDown(UUID.randomUUID()));
    }
}
