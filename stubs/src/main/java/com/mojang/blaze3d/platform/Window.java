// Stand-in for Mojang's Window: holds the GLFW window handle the client sets, its size and the GUI-scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    public long handle;
    /** The window's size in screen pixels. */
    public int width = 854;
    public int height = 480;
    public int guiScaledWidth = 427;
    public int guiScaledHeight = 240;

    public Window(long handle) {
        this.handle = handle;
    }

    public long m_85439_() {
        return handle;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
