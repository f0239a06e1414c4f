package com.dornevo.util;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Wrappers around client-only key-state queries.
 * <p>
 * Only call this on the client; {@link KeyboardProxy} checks the
 * distribution before using it.
 */
@OnlyIn(Dist.CLIENT)
public class ClientKeyState {

    /** Returns true if a shift key is currently held (client-only). */
    public static boolean hasShiftDown() {
        // Screen is used only inside this class, and KeyboardProxy calls it only when not on a
        // dedicated server.
        return Screen.m_96638_();
    }

    /** Returns true if a control key is currently held (client-only). */
    public static boolean hasControlDown() {
        return Screen.m_96637_();
    }
}
