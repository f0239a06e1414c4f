package com.dornevo.util;

import com.dornevo.KeyStateTracker;

import java.util.UUID;

import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Side-safe replacement for {@code Screen.m_96638_()} (shift down)
 * and {@code Screen.m_96637_()} (control down).
 *
 * <p><b>Client:</b> reads the key state via {@link ClientKeyState}.
 *
 * <p><b>Server:</b> looks up the key state of the entity in
 * {@link #CURRENT_ENTITY_UUID} through {@link KeyStateTracker}.
 */
public class KeyboardProxy {

    // Cached once at class-load time; never changes during a session.
    private static final boolean DEDICATED_SERVER =
            FMLEnvironment.dist.isDedicatedServer();

    /**
     * UUID of the entity whose key state {@link #hasShiftDown()} /
     * {@link #hasControlDown()} report on a dedicated server.
     */
    public static final ThreadLocal<UUID> CURRENT_ENTITY_UUID = new ThreadLocal<>();

    // ------------------------------------------------------------------
    // Replacements for Screen.m_96638_() / Screen.m_96637_()
    // ------------------------------------------------------------------

    /**
     * Drop-in for {@code Screen.m_96638_()}.
     * On the dedicated server returns the tracked state for
     * {@link #CURRENT_ENTITY_UUID}, or {@code false} if none is set.
     */
    public static boolean hasShiftDown() {
        // DEDICATED_SERVER is false in single-player too, so the integrated server reads the local
        // keyboard, not the tracked entity.
        if (!DEDICATED_SERVER) {
            return ClientKeyState.hasShiftDown();
        }
        // The value is per-thread. A UUID left set by an earlier caller on this thread is still
        // used here.
        UUID uuid = CURRENT_ENTITY_UUID.get();
        // With no entity set, the key counts as not held.
        if (uuid == null) return false;
        return KeyStateTracker.isShiftDown(uuid);
    }

    /**
     * Drop-in for {@code Screen.m_96637_()}.
     * On the dedicated server returns the tracked state for
     * {@link #CURRENT_ENTITY_UUID}, or {@code false} if none is set.
     */
    public static boolean hasControlDown() {
        if (!DEDICATED_SERVER) {
            return ClientKeyState.hasControlDown();
        }
        // This follows the same per-thread rule as hasShiftDown, where a stale UUID is still used.
        UUID uuid = CURRENT_ENTITY_UUID.get();
        if (uuid == null) return false;
        return KeyStateTracker.isCtrlDown(uuid);
    }

}
