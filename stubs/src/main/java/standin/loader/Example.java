// The start: loads the mod on the stand-in host (the side the agent was started for), plays a short session
// and prints what the mod did.
package standin.loader;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

public class Example {
    public static void main(String[] args) {
        MinecraftServer server = Loader.startServer(FMLEnvironment.dist == Dist.DEDICATED_SERVER);
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, overworld, "Steve");
        player.m_6034_(0, 64, 0);
        server.m_6846_().placeNewPlayer(player, overworld);
        for (String effect : new String[]{"absolutedread", "stun", "overheatone"}) {
            player.m_7292_(new MobEffectInstance(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("the_slumbering_omen", effect)), 600));
        }
        System.out.println("Steve joined the overworld with effects " + effects(player));

        Entity chase = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("the_slumbering_omen", "ts_ochase")).m_20615_(overworld);
        chase.m_6034_(6, 64, 3);
        System.out.println("ts_ochase joins 7 blocks away: " + (overworld.m_7967_(chase) ? "added" : "refused"));
        for (int i = 0; i < 5; i++) {
            server.tick();
        }
        chase.m_6074_();
        System.out.println("ts_ochase killed: Steve keeps " + effects(player));
        server.tick();
        System.out.println("Commands the mod dispatched:");
        server.m_129892_().commandLines().forEach(c -> System.out.println("  " + c));
    }

    private static String effects(ServerPlayer player) {
        return player.m_21220_().stream().map(e -> ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_()).toString()).toList().toString();
    }
}
