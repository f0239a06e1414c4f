// Stand-in for Minecraft's MinecraftServer: its levels, players, shared scoreboard and command dispatcher.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;

public class MinecraftServer {
    private final boolean dedicated;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Scoreboard scoreboard = new Scoreboard();
    private final Commands commands = new Commands();

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    /** Creates (or returns) the level of that dimension. */
    public ServerLevel addLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(this, d));
    }

    public boolean m_6982_() {
        return dedicated;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> m_129785_() {
        return new ArrayList<>(levels.values());
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Scoreboard m_129896_() {
        return scoreboard;
    }

    public Commands m_129892_() {
        return commands;
    }

    /** One server tick as the host runs it: the START event, every level and player, then the END event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        m_5703_(() -> true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Stopping the server: every level is unloaded (LevelEvent.Unload). */
    public void m_7041_() {
        for (ServerLevel level : m_129785_()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }

    /** Ticks every level once. */
    public void m_5703_(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : m_129785_()) {
            level.m_8793_(hasTimeLeft);
        }
    }
}
