package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The Slumbering Omen: skips the level.addFreshEntity(...) call in the
 * Roofmatter update tick procedure when the taintedscar fix is enabled,
 * reporting success without adding the entity.
 */
@Mixin(
    targets = "net.mcreator.theslumberingomen.procedures.RoofmatterUpdateTickrProcedure",
    remap = false
)
public class MixinRoofmatterUpdateTickrProcedure {
    /**
     * Only the m_7967_ call is redirected. The rest of execute still runs.
     */
    @Redirect(
        method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDD)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/LevelAccessor;m_7967_(Lnet/minecraft/world/entity/Entity;)Z"
        ),
        remap = false
    )
    private static boolean skipAddFreshEntity(LevelAccessor world, Entity entity) {
        if (DorneVoConfig.TAINTEDSCAR_FIX.get()) {
            // true is returned so the procedure sees success, even though the entity is never
            // added.
            return true;
        }
        // With the fix off the entity is added normally and its result is passed through.
        return world.m_7967_(entity);
    }
}
