/*
 * Tests two things. The first is where the cursor ends up when book screens open or turn a page on
 * a real GLFW window. The second is how TSO key mappings act with and without a server connection.
 * clientOnWindow must run first in the cursor test, because moveMouse and cursor both use the
 * window handle the client was built with, and that window is destroyed in finally. cursor returns
 * GLFW's position followed by the mouse handler's values, so every assert checks that both sides
 * agree.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.dornevo.config.DorneVoConfig;
import net.mcreator.theslumberingomen.client.gui.BeastiaryScreen;
import net.mcreator.theslumberingomen.client.gui.GrimoireofireScreen;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModKeyMappings;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The book cursor (on a real GLFW window: run under a display such as Xvfb) and the TSO key mappings. */
class ClientInputTest {
    /** A client on a visible 400x300 GLFW window, playing with no screen open (mouse grabbed). */
    private static Minecraft clientOnWindow() {
        // If GLFW cannot start, the test fails rather than being skipped.
        assertTrue(GLFW.glfwInit(), "GLFW needs a display");
        GLFW.glfwDefaultWindowHints();
        // No graphics API is requested, because the window is needed only for the cursor.
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_TRUE);
        long window = GLFW.glfwCreateWindow(400, 300, "client", 0L, 0L);
        assertNotEquals(0L, window);
        Minecraft mc = Host.client(window);
        // The size matches the GLFW window, so the centre the test expects is (200, 150).
        mc.m_91268_().width = 400;
        mc.m_91268_().height = 300;
        // The test starts with no screen open, so the next screen counts as opened from play.
        mc.m_91152_(null);
        return mc;
    }

    /** The user moves the mouse: GLFW moves the cursor and reports it to the mouse handler. */
    private static void moveMouse(Minecraft mc, double x, double y) {
        // Both GLFW's position and the handler are updated, as a real move would report them.
        GLFW.glfwSetCursorPos(mc.m_91268_().m_85439_(), x, y);
        mc.f_91067_.onMove(mc.m_91268_().m_85439_(), x, y);
    }

    /** The cursor as GLFW and as the mouse handler have it. */
    private static List<Double> cursor(Minecraft mc) {
        double[] x = new double[1], y = new double[1];
        GLFW.glfwGetCursorPos(mc.m_91268_().m_85439_(), x, y);
        return List.of(x[0], y[0], mc.f_91067_.m_91589_(), mc.f_91067_.m_91594_());
    }

    @Test
    void turningABookPageKeepsTheCursorWhereItWas() {
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.CLIENT);
        Minecraft mc = clientOnWindow();
        List<Double> centre = List.of(200.0, 150.0, 200.0, 150.0);
        try {
            mc.m_91152_(new BeastiaryScreen(0));
            moveMouse(mc, 321, 87);
            ((BeastiaryScreen) mc.f_91080_).turnPage(1);
            assertEquals(List.of(321.0, 87.0, 321.0, 87.0), cursor(mc));
            // Other screens, a book opened from play, and a page turned with guidebooksFix off leave it centred.
            mc.m_91152_(null);
            // An empty anonymous Screen stands for any screen that is not a book. Opening it from
            // play puts the cursor at the centre.
            mc.m_91152_(new Screen(Component.m_237113_("options")) {
            });
            assertEquals(centre, cursor(mc));
            mc.m_91152_(null);
            mc.m_91152_(new GrimoireofireScreen(0));
            assertEquals(centre, cursor(mc));
            // With GUIDEBOOKS_FIX off, turning the page recentres the cursor to (200, 150) even
            // though the mouse was moved first.
            DorneVoConfig.GUIDEBOOKS_FIX.set(false);
            moveMouse(mc, 321, 87);
            ((GrimoireofireScreen) mc.f_91080_).turnPage(1);
            assertEquals(centre, cursor(mc));
        } finally {
            DorneVoConfig.GUIDEBOOKS_FIX.set(null);
            GLFW.glfwDestroyWindow(mc.m_91268_().m_85439_());
        }
    }

    private static void press(boolean down) {
        // Sends each of the three raw key codes, in turn, to KeyMapping.m_90837_ with the same
        // down flag.
        for (int key : new int[] {82, 86, 71}) KeyMapping.m_90837_(key, down);
    }

    private static List<Boolean> keysDown() {
        return List.of(TheSlumberingOmenModKeyMappings.SETBONUS.m_90857_(), TheSlumberingOmenModKeyMappings.CASTSPELL.m_90857_(),
                TheSlumberingOmenModKeyMappings.CHAINPULL.m_90857_());
    }

    @Test
    void tsoKeysChangeNoStateWithoutAConnection() {
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.CLIENT);
        Minecraft mc = Host.client(0L);
        // SENT is cleared so it holds only what this test's presses send.
        TheSlumberingOmenModKeyMappings.SENT.clear();
        // With no connection, pressing the keys reports none of the mappings and sends nothing.
        press(true);
        assertEquals(List.of(false, false, false), keysDown());
        assertEquals(List.of(), TheSlumberingOmenModKeyMappings.SENT);
        // Once connected through a joined player, one press of the keys sends one entry per
        // mapping, in the same order as the key codes.
        mc.connect(Host.join(Host.server(), "Presser", 0, 64, 0));
        try {
            press(true);
            assertEquals(List.of("setbonus", "castspell", "chainpull"), TheSlumberingOmenModKeyMappings.SENT);
        } finally {
            mc.connect(null);
        }
        press(false);
        assertEquals(List.of(true, true, true), keysDown());
    }
}
