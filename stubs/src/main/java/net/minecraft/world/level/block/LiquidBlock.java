// Stand-in for Minecraft's LiquidBlock: water and lava, whose states carry a fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluid = new FluidState(false);

    public LiquidBlock(Properties properties) {
        super(properties);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return fluid;
    }
}
