/*
 * Short-circuits m_5939_ on BlockBehaviour, which receives the state, level, position and
 * collision context. While SOGGY_BLOCK_FIX is on, a state whose block id is in the
 * the_slumbering_omen namespace with one of six listed paths gets Shapes.m_83144_() returned, and
 * the original method is skipped. It uses the same namespace-and-path test as
 * MixinSoggyBlockIsSolid but reads the block from the state parameter instead of from this.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * <b>Shape-based solidity.</b>
 *
 * <p>Makes {@code m_5939_} on {@link BlockBehaviour} return a full-block
 * collision shape for the soggy blocks of The Slumbering Omen while the
 * soggy block fix is enabled.
 */
@Mixin(BlockBehaviour.class)
public class MixinSoggyBlockSolid {

    /**
     * These are the same six paths as in MixinSoggyBlockIsSolid; changing one list without the
     * other makes the two overrides disagree for that block.
     */
    private static final Set<String> SOGGY_PATHS = Set.of(
        "watervoidmatter",
        "waterice",
        "waterhemostone",
        "lavavoidmatter",
        "lavaice",
        "lavahemostone"
    );

    @Inject(
        method = "m_5939_",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void solidifySoggyBlock(
        BlockState state,
        BlockGetter level,
        BlockPos pos,
        CollisionContext context,
        CallbackInfoReturnable<VoxelShape> cir
    ) {
        if (!DorneVoConfig.SOGGY_BLOCK_FIX.get()) return;
        // Level, position and context are ignored, so every placement of a matching block gets the
        // same shape.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (id != null
                && "the_slumbering_omen".equals(id.m_135827_())
                && SOGGY_PATHS.contains(id.m_135815_())) {
            // Returning here cancels the target, so the original shape is never computed for
            // matching blocks.
            cir.setReturnValue(Shapes.m_83144_());
        }
    }
}
