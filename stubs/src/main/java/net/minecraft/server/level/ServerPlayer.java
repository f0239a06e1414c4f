// Stand-in for Minecraft's ServerPlayer: a player on the server with a connection and received chat.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    /** System (chat) messages sent to this player, in order. */
    public final List<Component> receivedMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    @Override
    public void m_213846_(Component message) {
        receivedMessages.add(message);
    }
}
