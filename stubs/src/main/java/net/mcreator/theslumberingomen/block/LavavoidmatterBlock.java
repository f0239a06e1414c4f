// Stand-in for The Slumbering Omen's lava voidmatter: molten soggy ground that flings whatever steps on it up.
package net.mcreator.theslumberingomen.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class LavavoidmatterBlock extends Block {
    public LavavoidmatterBlock() {
        super(BlockBehaviour.Properties.of().m_60910_());
    }

    @Override
    public void m_141947_(Level world, BlockPos pos, BlockState blockstate, Entity entity) {
        super.m_141947_(world, pos, blockstate, entity);
        entity.m_20334_(0, 0.5, 0);
    }
}
