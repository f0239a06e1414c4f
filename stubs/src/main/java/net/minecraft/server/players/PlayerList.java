// Stand-in for Minecraft's PlayerList: logs players in and out of a server.
package net.minecraft.server.players;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    /** Logs the player in and adds it to the level (which fires EntityJoinLevelEvent). */
    public void placeNewPlayer(ServerPlayer player, ServerLevel level) {
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Logs the player out and takes it out of its level. */
    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }
}
