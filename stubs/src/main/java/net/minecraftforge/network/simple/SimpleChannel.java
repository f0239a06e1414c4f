// Stand-in for Forge's SimpleChannel: indexed messages encoded to bytes, decoded and handled for the server player.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    // The server-side player of this client's connection; null while the client is not connected.
    private static volatile ServerPlayer serverPlayer;

    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
    // Every message given to sendToServer, in order, delivered or not.
    public final List<Object> sentToServer = Collections.synchronizedList(new ArrayList<>());

    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    /**
     * The channel name is ignored in this stub.
     */
    public SimpleChannel(ResourceLocation name) {
    }

    public static void setServerPlayer(ServerPlayer player) {
        serverPlayer = player;
    }

    public synchronized <MSG> void registerMessage(int index, Class<MSG> messageType,
                                                   BiConsumer<MSG, FriendlyByteBuf> encoder,
                                                   Function<FriendlyByteBuf, MSG> decoder,
                                                   BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        Codec<MSG> codec = new Codec<>(index, encoder, decoder, messageConsumer);
        byIndex.put(index, codec);
        byClass.put(messageType, codec);
    }

    public <MSG> void sendToServer(MSG message) {
        Codec<MSG> codec = codecFor(message);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(codec.index());
        codec.encoder().accept(message, buf);
        sentToServer.add(message);
        ServerPlayer sender = serverPlayer;
        if (sender == null) return;
        // Forge's SimpleChannel sends the encoded bytes over the connection, but here they are
        // decoded and handled at once on the caller's thread, and they are dropped while there is
        // no server player.
        receiveOnServer(buf, sender);
    }

    @SuppressWarnings("unchecked")
    private synchronized <MSG> Codec<MSG> codecFor(MSG message) {
        return (Codec<MSG>) byClass.get(message.getClass());
    }

    private <MSG> void receiveOnServer(FriendlyByteBuf buf, ServerPlayer sender) {
        int index = buf.readUnsignedByte();
        @SuppressWarnings("unchecked")
        Codec<MSG> codec = (Codec<MSG>) byIndex.get(index);
        MSG decoded = codec.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        codec.handler().accept(decoded, () -> ctx);
    }
}
