package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.KeyboardProxy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(
    targets = "net.minecraft.world.entity.player.Player",
    remap = false
)
public class MixinPlayerTouchSafeApply {

    /**
     * Wraps only the entity.m_6123_(player) call inside m_36277_. Dist errors are handled the same
     * way as in safePostPlayerTick.
     */
    @Redirect(
        method = "m_36277_(Lnet/minecraft/world/entity/Entity;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;m_6123_(Lnet/minecraft/world/entity/player/Player;)V"
        ),
        remap = false
    )
    private void safePlayerTouch(Entity entity, Player player) {
        // With the fix off the call is made plainly, with no UUID and no dismount check.
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) {
            entity.m_6123_(player);
            return;
        }

        // Capture the vehicle BEFORE the touch call so a dismount caused by
        // the call can be detected afterwards.
        Entity vehicleBefore = player.m_20202_();

        if (player instanceof ServerPlayer sp) {
            KeyboardProxy.CURRENT_ENTITY_UUID.set(sp.m_20148_());
        }
        try {
            entity.m_6123_(player);
        } catch (RuntimeException ex) {
            // Swallow only the DEDICATED_SERVER dist error; rethrow everything else.
            String msg = ex.getMessage();
            // A null message counts as unrelated and is rethrown.
            if (msg == null || !msg.contains("for invalid dist DEDICATED_SERVER")) {
                throw ex;
            }
        } finally {
            // Cleared before the dismount check, so the teleport below runs with no UUID set.
            KeyboardProxy.CURRENT_ENTITY_UUID.remove();
        }

        // If the call dismounted the player from a the_slumbering_omen entity
        // whose id contains "daraku", move the player one block up.
        if (vehicleBefore != null && player.m_20202_() == null && player instanceof ServerPlayer sp) {
            // getKey can return null, so the type is null-checked before its namespace and path
            // are read.
            ResourceLocation vehicleType = ForgeRegistries.ENTITY_TYPES.getKey(vehicleBefore.m_6095_());
            if (vehicleType != null
                    && "the_slumbering_omen".equals(vehicleType.m_135827_())
                    && vehicleType.m_135815_().contains("daraku")) {
                // Only y changes, by 1.0, e.g. 64.0 to 65.0. This also runs when a dist error was
                // swallowed above.
                sp.m_6021_(sp.m_20185_(), sp.m_20186_() + 1.0D, sp.m_20189_());
            }
        }
    }
}
