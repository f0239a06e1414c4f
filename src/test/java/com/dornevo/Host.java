package com.dornevo;

import net.mcreator.theslumberingomen.init.TheSlumberingOmenModBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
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
    static Entity spawn(Level level, String id, double x, double y, double z) {
        Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("the_slumbering_omen", id)).m_20615_(level);
        entity.m_6034_(x, y, z);
        return level.m_7967_(entity) ? entity : null;
    }

    /** One of TSO's dimensions ("abyssal_void", "the_distortion", "resting_grounds"). */
    static ResourceKey<Level> tsoDimension(String dimension) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")),
                new ResourceLocation("the_slumbering_omen", dimension));
    }

    /** The server's level of one of TSO's dimensions. */
    static ServerLevel tsoLevel(MinecraftServer server, String dimension) {
        return server.m_129880_(tsoDimension(dimension));
    }

    static Block tsoBlock(String id) {
        return TheSlumberingOmenModBlocks.get(id);
    }

    /** A fresh stand-in client (the Minecraft singleton) on the given GLFW window, its player at 0 64 0 in the overworld. */
    static Minecraft client(long window) {
        Loader.start();
        Minecraft mc = new Minecraft(window);
        mc.f_91073_ = new ClientLevel(Level.f_46428_);
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, "Client");
        mc.f_91074_.m_6034_(0, 64, 0);
        return mc;
    }
}
