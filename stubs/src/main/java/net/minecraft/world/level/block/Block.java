// Stand-in for Minecraft's Block: default state, step-on hook and the block's tags.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    /** The tags this block belongs to (filled by whoever loads tags). */
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this, Map.of());
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }
}
