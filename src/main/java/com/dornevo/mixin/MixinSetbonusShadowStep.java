/*
 * Intercepts the command dispatch inside SetbonusOnKeyPressedProcedure's execute while
 * SHADOW_STEP_FIX is on. It replaces the exact relative-teleport string with an absolute /tp built
 * from the source entity's position and angle. Every other command, and this command when there is
 * no source entity, is dispatched unchanged.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The Slumbering Omen: SetbonusOnKeyPressedProcedure runs
 * {@code /tp @s ^ ^ ^4}. We replace that command with an absolute teleport
 * 4 blocks forward along the source entity's yaw, keeping its current height.
 */
@Mixin(
    targets = "net.mcreator.theslumberingomen.procedures.SetbonusOnKeyPressedProcedure",
    remap = false
)
public class MixinSetbonusShadowStep {
    @Redirect(
        method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"
        ),
        remap = false
    )
    private static int fixedShadowStep(Commands commands, CommandSourceStack source, String command) {
        if (!DorneVoConfig.SHADOW_STEP_FIX.get()) {
            return commands.m_230957_(source, command);
        }
        // Only an exact string match is rewritten, so extra spaces or a different distance fall
        // through to the original dispatch.
        if ("/tp @s ^ ^ ^4".equals(command)) {
            Entity entity = source.m_81373_();
            if (entity != null) {
                // 0.017453292 is pi/180, which turns degrees into radians. For an angle of 90,
                // yawRad is about 1.5708, so dx is -4 and dz is about 0: the entity moves 4 blocks
                // toward negative x.
                float yawRad = entity.m_146908_() * 0.017453292F;
                double dx = -Math.sin(yawRad) * 4.0;
                double dz = Math.cos(yawRad) * 4.0;
                // Locale.ROOT keeps the decimal separator a dot whatever the JVM locale is,
                // because a comma would break command parsing.
                command = String.format(Locale.ROOT,
                    "/tp @s %.4f %.4f %.4f",
                    entity.m_20185_() + dx,
                    entity.m_20186_(),
                    entity.m_20189_() + dz);
            }
        }
        return commands.m_230957_(source, command);
    }
}
