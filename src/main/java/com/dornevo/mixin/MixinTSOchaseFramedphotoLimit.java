/*
 * Wraps TSOchaseRightClickedOnEntityProcedure.execute with a HEAD hook and a TAIL hook that share
 * the thread-local HAD_FRAMEDPHOTO. On a ServerLevel with MULTIPLAYER_FIX on, the head hook
 * records whether the source entity's stack from m_21205_ is framedphotoo. It cancels the call
 * when FramedphotoState already reports the level as used. The tail hook runs only when the body
 * reaches its final return. It then reads the flag and marks the level used, so the photograph
 * works once for as long as FramedphotoState keeps that mark.
 */
package com.dornevo.mixin;

import com.dornevo.FramedphotoState;
import com.dornevo.config.DorneVoConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Limits {@code TSOchaseRightClickedOnEntityProcedure} when the source entity
 * holds {@code the_slumbering_omen:framedphotoo}.
 *
 * <ul>
 *   <li>If {@link FramedphotoState} already reports the photograph as used, the
 *       procedure is cancelled and a player source gets a message.</li>
 *   <li>Otherwise the procedure runs and the use is recorded in
 *       {@link FramedphotoState} at its end.</li>
 *   <li>Only on a {@code ServerLevel}, and only while
 *       {@code DorneVoConfig.MULTIPLAYER_FIX} is enabled.</li>
 * </ul>
 */
@Mixin(targets = "net.mcreator.theslumberingomen.procedures.TSOchaseRightClickedOnEntityProcedure",
        remap = false)
public class MixinTSOchaseFramedphotoLimit {

    /**
     * Compared with equals against the held item's registry key, so a null key simply fails to
     * match.
     */
    private static final ResourceLocation FRAMEDPHOTOO_RL =
            new ResourceLocation("the_slumbering_omen", "framedphotoo");

    /** Thread-local recording whether the current call involves framedphotoo. */
    private static final ThreadLocal<Boolean> HAD_FRAMEDPHOTO = ThreadLocal.withInitial(() -> false);

    @Inject(
        method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)V",
        at = @At("HEAD"),
        cancellable = true,
        remap = false)
    private static void checkFramedphotoLimit(LevelAccessor world, double x, double y, double z,
                                              Entity entity, Entity sourceentity, CallbackInfo ci) {
        // Reset first so that a value left on this thread by an earlier call, such as one that
        // never reached TAIL, cannot leak into this call.
        HAD_FRAMEDPHOTO.set(false);
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) return;

        if (world instanceof ServerLevel sl) {
            boolean holdingFramedphoto = false;
            // A source that is not a LivingEntity has no held item checked and counts as not
            // holding the photograph.
            if (sourceentity instanceof LivingEntity le) {
                ItemStack held = le.m_21205_();
                ResourceLocation heldKey = ForgeRegistries.ITEMS.getKey(held.m_41720_());
                holdingFramedphoto = FRAMEDPHOTOO_RL.equals(heldKey);
            }
            // Stored before the used check so the tail hook knows whether this call should record
            // a use.
            HAD_FRAMEDPHOTO.set(holdingFramedphoto);
            if (!holdingFramedphoto) return;

            if (FramedphotoState.isUsed(sl)) {
                if (sourceentity instanceof Player player) {
                    player.m_213846_(Component.m_237113_(
                        "The Slumbering Omen no longer responds to the photograph."
                    ));
                }
                // Cancelling at HEAD skips both the body and the TAIL hook, so a refused attempt
                // records nothing.
                ci.cancel();
            }
        }
    }

    @Inject(
        method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)V",
        at = @At("TAIL"),
        remap = false)
    private static void markFramedphotoUsed(LevelAccessor world, double x, double y, double z,
                                            Entity entity, Entity sourceentity, CallbackInfo ci) {
        // If the option is turned off between the two hooks, the flag stays set until the next
        // head hook resets it.
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) return;
        if (!HAD_FRAMEDPHOTO.get()) return;
        // Cleared before marking, so a second TAIL on this thread without a new HEAD marks
        // nothing.
        HAD_FRAMEDPHOTO.remove();

        // The head hook sets the flag only for a ServerLevel, so this check mainly narrows the
        // type for setUsed.
        if (world instanceof ServerLevel sl) {
            FramedphotoState.setUsed(sl, true);
        }
    }
}
