package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.FillUtils;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The Slumbering Omen: Rusher EntityTick procedure dispatches commands through
 * {@link Commands#m_230957_(CommandSourceStack, String)}. Commands mentioning
 * {@code waterhemostone} are replaced, when the player-stuck fix is enabled,
 * by {@link FillUtils#frostWalkerFill} with radius 3 around the command
 * source's position.
 */
@Mixin(
    targets = "net.mcreator.theslumberingomen.procedures.TSOrusherOnEntityTickUpdateProcedure",
    remap = false
)
public class MixinTSOrusherProcedure {

    /**
     * Every m_230957_ call in execute is redirected. The command text decides which one gets
     * replaced.
     */
    @Redirect(
        method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"
        ),
        remap = false
    )
    private static int redirectCommand(Commands commands, CommandSourceStack source, String command) {
        if (!DorneVoConfig.PLAYER_STUCK_FIX.get()) {
            return commands.m_230957_(source, command);
        }
        // Only the waterhemostone command is replaced; other commands pass through.
        if (command.contains("waterhemostone")) {
            // The level and position are taken from the command source, not from execute's own
            // arguments.
            ServerLevel level = source.m_81372_();
            Block waterhemostone = ForgeRegistries.BLOCKS
                    .getValue(new ResourceLocation("the_slumbering_omen", "waterhemostone"));
            // If the lookup gives null, nothing is filled and 0 becomes the command result.
            if (waterhemostone == null) return 0;
            Vec3 pos = source.m_81371_();
            // The radius is fixed at 3 whatever area the original command named. The fill result
            // is returned as the command result.
            return FillUtils.frostWalkerFill(level,
                pos.f_82479_, pos.f_82480_, pos.f_82481_, 3,
                waterhemostone, Blocks.f_49990_);
        }
        // All other commands are dispatched unchanged.
        return commands.m_230957_(source, command);
    }
}
