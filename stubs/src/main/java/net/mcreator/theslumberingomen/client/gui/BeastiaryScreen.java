// Stand-in for The Slumbering Omen's beastiary book screen: one page on screen, turning closes it and opens the next page.
package net.mcreator.theslumberingomen.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BeastiaryScreen extends Screen {
    public final int page;

    public BeastiaryScreen(int page) {
        super(Component.m_237113_("beastiary"));
        this.page = page;
    }

    public void turnPage(int delta) {
        // The page's menu closes, then the server opens the next one.
        Minecraft.m_91087_().m_91152_(null);
        Minecraft.m_91087_().m_91152_(new BeastiaryScreen(Math.max(0, page + delta)));
    }
}
