// Stand-in for Minecraft's ServerLevel: a server dimension with its server, players, saved data and ticking.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        this(server, dimension, new DimensionDataStorage());
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public Scoreboard m_6188_() {
        return server.m_129896_();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public Iterable<Entity> m_8583_() {
        return new ArrayList<>(entities);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p) players.add(p);
        }
        return players;
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> found = new ArrayList<>();
        for (ServerPlayer p : m_6907_()) {
            if (filter.test(p)) found.add(p);
        }
        return found;
    }

    /** Natural spawning of a mob: LivingSpawnEvent.CheckSpawn first (DENY refuses it), then the mob is added. */
    public boolean spawnNaturally(Mob mob) {
        mob.f_19853_ = this;
        var check = new LivingSpawnEvent.CheckSpawn(mob, this);
        MinecraftForge.EVENT_BUS.post(check);
        // A DEFAULT result is allowed outright here, whereas Minecraft then applies the mob's own
        // spawn-rule and obstruction checks.
        return check.getResult() != Event.Result.DENY && m_7967_(mob);
    }

    /** One level tick: the clock advances and every entity still present ticks. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        // Only the clock and entity ticks run here; Minecraft's level tick also handles weather,
        // time of day, chunks and scheduled block ticks.
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
    }
}
