/*
 * Two booleans travel from client to server. encode writes shift and then ctrl, and decode reads
 * them back in that same order. handle queues the update as work on the receiving side and passes
 * the sender's m_20148_ value with both flags to KeyStateTracker.update.
 */
package com.dornevo;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the client's shift and ctrl state to the server, which keeps it in {@link KeyStateTracker}.
 */
public class KeyStateSyncPacket {
    private final boolean shift;
    private final boolean ctrl;

    public KeyStateSyncPacket(boolean shift, boolean ctrl) {
        this.shift = shift;
        this.ctrl = ctrl;
    }

    /**
     * The write order must match decode, which takes the first boolean as shift and the second as
     * ctrl.
     */
    public static void encode(KeyStateSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.shift);
        buf.writeBoolean(msg.ctrl);
    }

    public static KeyStateSyncPacket decode(FriendlyByteBuf buf) {
        return new KeyStateSyncPacket(buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(KeyStateSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The tracker is updated inside queued work rather than during the call itself.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // With no sending player attached, the values are dropped and nothing is recorded.
            if (sender != null) {
                KeyStateTracker.update(sender.m_20148_(), msg.shift, msg.ctrl);
            }
        });
        // The packet is marked handled at once, before the queued update has had a chance to run.
        ctx.get().setPacketHandled(true);
    }
}
