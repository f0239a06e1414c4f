// Stand-in for The Slumbering Omen's chainblade heat meter (stage three) HUD overlay: places itself from the screen size and records each draw.
package net.mcreator.theslumberingomen.client.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber({Dist.CLIENT})
public class OverheatmeterthreeOverlay {
    public static final List<int[]> DRAWS = new ArrayList<>();

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        int posX = w / 2;
        int posY = h / 2;
        DRAWS.add(new int[] {posX + 95, posY + 60});
    }
}
