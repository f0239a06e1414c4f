/*
 * Short-circuits m_60815_ on block states while SOGGY_BLOCK_FIX is on. The state's block is looked
 * up in the Forge block registry. When the namespace is the_slumbering_omen and the path is one of
 * the six listed names, true is returned and the original method is skipped; any other block runs
 * the original unchanged.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * <b>BlockState solidity override.</b>
 *
 * <p>Forces {@code isSolid()} ({@code m_60815_}) on
 * {@code BlockBehaviour.BlockStateBase} to return {@code true} for the soggy
 * blocks of The Slumbering Omen while the soggy block fix is enabled.
 */
@Mixin(targets = "net.minecraft.world.level.block.state.BlockBehaviour$BlockStateBase")
public abstract class MixinSoggyBlockIsSolid {

    /**
     * Matched against the registry path only; the namespace is checked separately, so same-named
     * blocks from other mods are unaffected.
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
        method = "m_60815_",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void isSolidSoggy(CallbackInfoReturnable<Boolean> cir) {
        if (!DorneVoConfig.SOGGY_BLOCK_FIX.get()) return;
        Block block = ((BlockState) (Object) this).m_60734_();
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        // The null check covers getKey returning no id, in which case the original result is kept.
        if (id != null
                && "the_slumbering_omen".equals(id.m_135827_())
                && SOGGY_PATHS.contains(id.m_135815_())) {
            // setReturnValue cancels the target method, so the vanilla solidity logic never runs
            // for these blocks.
            cir.setReturnValue(true);
        }
    }
}
