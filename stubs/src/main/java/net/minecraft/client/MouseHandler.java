// Stand-in for Minecraft's MouseHandler: the client's idea of the cursor position, centred when the mouse is grabbed or released.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft f_91503_;
    private double f_91507_;
    private double f_91508_;
    private boolean f_91520_;

    public MouseHandler(Minecraft minecraft) {
        this.f_91503_ = minecraft;
    }

    public double m_91589_() {
        return f_91507_;
    }

    public double m_91594_() {
        return f_91508_;
    }

    /** grabMouse: playing with no screen open; the cursor is put in the window's centre. */
    public void m_91601_() {
        if (f_91520_) return;
        f_91520_ = true;
        center();
    }

    /** releaseMouse: a screen opened; the cursor is put in the window's centre. */
    public void m_91602_() {
        if (!f_91520_) return;
        f_91520_ = false;
        center();
    }

    private void center() {
        Window window = f_91503_.m_91268_();
        f_91507_ = window.width / 2;
        f_91508_ = window.height / 2;
        if (window.m_85439_() != 0L) GLFW.glfwSetCursorPos(window.m_85439_(), f_91507_, f_91508_);
    }

    /** GLFW cursor callback: the window reports a new cursor position. */
    public void onMove(long window, double x, double y) {
        if (window == f_91503_.m_91268_().m_85439_()) {
            this.f_91507_ = x;
            this.f_91508_ = y;
        }
    }
}
