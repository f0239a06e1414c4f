/*
 * Stores a per-player bit mask of two keys in a concurrent map: shift is bit 1, ctrl is bit 2.
 * update replaces the whole mask, so shift alone stores 1 and both keys store 3.
 */
package com.dornevo;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class KeyStateTracker {
    private static final ConcurrentHashMap<UUID, Integer> STATES = new ConcurrentHashMap<>();

    public static void update(UUID uuid, boolean shift, boolean ctrl) {
        int flags = (shift ? 1 : 0) | (ctrl ? 2 : 0);
        STATES.put(uuid, flags);
    }

    public static boolean isShiftDown(UUID uuid) {
        Integer flags = STATES.get(uuid);
        // An unknown or removed UUID reads as not pressed.
        return flags != null && (flags & 1) != 0;
    }

    public static boolean isCtrlDown(UUID uuid) {
        Integer flags = STATES.get(uuid);
        return flags != null && (flags & 2) != 0;
    }

    public static void remove(UUID uuid) {
        STATES.remove(uuid);
    }
}
