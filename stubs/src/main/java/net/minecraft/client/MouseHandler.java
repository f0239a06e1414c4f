// Stand-in for Minecraft's MouseHandler: the client's idea of the cursor position.
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft f_91503_;
    private double f_91507_;
    private double f_91508_;

    public MouseHandler(Minecraft minecraft) {
        this.f_91503_ = minecraft;
    }

    public double m_91589_() {
        return f_91507_;
    }

    public double m_91594_() {
        return f_91508_;
    }

    /** GLFW cursor callback: the window reports a new cursor position. */
    public void onMove(long window, double x, double y) {
        if (window == f_91503_.m_91268_().m_85439_()) {
            this.f_91507_ = x;
            this.f_91508_ = y;
        }
    }
}
