// Stand-in for Forge's ForgeEventFactory: the player post-tick hook that posts PlayerTickEvent END.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

public class ForgeEventFactory {
    public static void onPlayerPostTick(Player player) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }
}
