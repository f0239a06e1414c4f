// Stand-in for Mojang's InputConstants: key codes and which keys are held (a settable keyboard state).
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class InputConstants {
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;
    public static final int KEY_RSHIFT = 344;
    public static final int KEY_RCONTROL = 345;

    /** Key codes currently held down. */
    public static final Set<Integer> HELD_KEYS = ConcurrentHashMap.newKeySet();

    private InputConstants() {
    }

    public static boolean m_84830_(long window, int key) {
        return HELD_KEYS.contains(key);
    }
}
