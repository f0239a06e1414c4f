// Stand-in for Minecraft's Screen: a GUI screen; shift/control state read from the keyboard.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Screen {
    /**
     * The title is dropped here, unlike Minecraft's Screen, which keeps it as its title.
     */
    protected Screen(Component title) {
    }

    public static boolean m_96638_() {
        long window = windowHandle();
        return InputConstants.m_84830_(window, InputConstants.KEY_LSHIFT) || InputConstants.m_84830_(window, InputConstants.KEY_RSHIFT);
    }

    public static boolean m_96637_() {
        long window = windowHandle();
        return InputConstants.m_84830_(window, InputConstants.KEY_LCONTROL) || InputConstants.m_84830_(window, InputConstants.KEY_RCONTROL);
    }

    private static long windowHandle() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null ? 0L : mc.m_91268_().m_85439_();
    }
}
