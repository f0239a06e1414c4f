package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.KeyboardProxy;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Names in this mixin are used exactly as written, without remapping, because remap is false here
 * and on the redirect.
 */
@Mixin(
    targets = "net.minecraftforge.event.ForgeEventFactory",
    remap = false
)
public class MixinPlayerTickScreenFix {

    private static final Logger LOGGER = LogManager.getLogger("TSOFix-ScreenFix");

    // ── onPlayerPostTick redirect ─────────────────────────────────────────────
    // Wraps the post of the player tick event:
    //   1. Stores the ticked ServerPlayer's UUID in KeyboardProxy for the
    //      duration of the post.
    //   2. Catches a RuntimeException about the DEDICATED_SERVER dist so the
    //      server survives; the failing handler simply does nothing that tick.

    @Redirect(
        method = "onPlayerPostTick(Lnet/minecraft/world/entity/player/Player;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraftforge/eventbus/api/IEventBus;post(Lnet/minecraftforge/eventbus/api/Event;)Z",
            remap = false
        ),
        remap = false
    )
    private static boolean safePostPlayerTick(IEventBus bus, Event event) {
        // With the fix off the post runs unwrapped: no UUID is set and no exception is caught.
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) {
            return bus.post(event);
        }

        // Set the UUID of the player being ticked so KeyboardProxy knows
        // which player it is serving during this post().
        if (event instanceof TickEvent.PlayerTickEvent pte && pte.player instanceof ServerPlayer sp) {
            // Only server players set a value. For any other event the finally block still clears
            // whatever this thread held.
            KeyboardProxy.CURRENT_ENTITY_UUID.set(sp.m_20148_());
        }

        try {
            return bus.post(event);
        } catch (RuntimeException e) {
            String msg = e.getMessage();
            // The match is on message text only. Any other RuntimeException, or one with a null
            // message, is rethrown.
            if (msg != null && msg.contains("for invalid dist DEDICATED_SERVER")) {
                LOGGER.warn("ScreenFix: caught DEDICATED_SERVER exception during PlayerTickEvent for '{}'. Coremod may have missed a Screen call — check for new procedures.",
                    event instanceof TickEvent.PlayerTickEvent pte2 ? pte2.player.m_7755_().getString() : "?");
                // false is handed back as the post result, as if no handler had cancelled the
                // event.
                return false;
            }
            throw e;
        } finally {
            // Cleared in finally so the UUID never carries into a later post on this thread, even
            // when the exception is rethrown.
            KeyboardProxy.CURRENT_ENTITY_UUID.remove();
        }
    }
}
