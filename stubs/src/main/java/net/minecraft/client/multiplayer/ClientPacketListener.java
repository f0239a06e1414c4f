// Stand-in for Minecraft's ClientPacketListener: the client's connection; records the packets it sends.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    /** Every packet sent to the server, in order. */
    public final List<Packet<?>> sentPackets = new ArrayList<>();
}
