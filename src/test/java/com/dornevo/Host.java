package com.dornevo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import standin.loader.Loader;

/** Test helper: a fresh stand-in server of the running side, with players and TSO entities in it. */
final class Host {
    private Host() {
    }

    static MinecraftServer server() {
        return Loader.startServer(FMLEnvironment.dist == Dist.DEDICATED_SERVER);
    }

    static ServerPlayer join(MinecraftServer server, String name, double x, double y, double z) {
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.m_6034_(x, y, z);
        server.m_6846_().placeNewPlayer(player, level);
        return player;
    }

    /** Creates a TSO entity by its id (without namespace) and adds it to the level; null when it was refused. */
    static Entity spawn(ServerLevel level, String id, double x, double y, double z) {
        Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("the_slumbering_omen", id)).m_20615_(level);
        entity.m_6034_(x, y, z);
        return level.m_7967_(entity) ? entity : null;
    }
}
