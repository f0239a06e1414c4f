// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; records the packets sent to the client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    /** Every packet sent to this player's client, in order. */
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
    }

    public void m_9829_(Packet<?> packet) {
        sentPackets.add(packet);
    }
}
