// Stand-in for Minecraft's KeyMapping: a key binding with a down state, found by its key when the keyboard reports it.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<Integer, KeyMapping> f_90810_ = new HashMap<>();
    private boolean isDown;

    public KeyMapping(String name, int key, String category) {
        f_90810_.put(key, this);
    }

    /** The keyboard handler reports a key going down or up to the mapping bound to it. */
    public static void m_90837_(int key, boolean down) {
        KeyMapping mapping = f_90810_.get(key);
        if (mapping != null) mapping.m_7249_(down);
    }

    public void m_7249_(boolean down) {
        this.isDown = down;
    }

    public boolean m_90857_() {
        return isDown;
    }
}
