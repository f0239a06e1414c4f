/*
 * On the END phase of each client tick, reads two modifier flags from Screen and sends a
 * KeyStateSyncPacket over DorneVo.CHANNEL. It sends only when either flag differs from the pair
 * last sent, so the server gets changes rather than a packet every tick.
 */
package com.dornevo.event;

import com.dornevo.KeyStateSyncPacket;
import com.dornevo.DorneVo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dornevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientKeyStateSender {

    /**
     * Both start false, so no packet goes out until one flag first turns true.
     */
    private static boolean lastShift = false;
    private static boolean lastCtrl  = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in a START and an END phase, and filtering to END sends at most one
        // packet per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (mc.m_91091_()) return;

        boolean shift = Screen.m_96638_();
        boolean ctrl  = Screen.m_96637_();

        // Only send a packet when the modifier state actually changes
        if (shift == lastShift && ctrl == lastCtrl) return;

        // Updated before sending, so the same pair is not sent again on the next tick.
        lastShift = shift;
        lastCtrl  = ctrl;

        DorneVo.CHANNEL.sendToServer(new KeyStateSyncPacket(shift, ctrl));
    }
}
