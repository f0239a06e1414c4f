// Stand-in for Minecraft's BlockBehaviour: block properties, collision shape, fluid, tick, and the state base class.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Block states keep their integer properties in a sorted map and compare by owner identity and
 * values. Minecraft builds each state once and reuses it, but here every setValue makes a new
 * object, so states must be compared with equals rather than ==.
 */
public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    protected final boolean canOcclude;

    protected BlockBehaviour(Properties properties) {
        this.hasCollision = properties.hasCollision;
        this.canOcclude = properties.canOcclude;
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    public FluidState m_5888_(BlockState state) {
        return FluidState.EMPTY;
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;

        public static Properties of() {
            return new Properties();
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<String, Integer> values;

        protected BlockStateBase(Block owner, Map<String, Integer> values) {
            this.owner = owner;
            this.values = new TreeMap<>(values);
        }

        public Block m_60734_() {
            return owner;
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        public boolean m_60795_() {
            return owner instanceof AirBlock;
        }

        public boolean m_204336_(TagKey<Block> tag) {
            return owner.tags.contains(tag);
        }

        public FluidState m_60819_() {
            return owner.m_5888_((BlockState) this);
        }

        public boolean m_60815_() {
            return owner.hasCollision && owner.canOcclude && !m_60795_();
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return owner.m_5939_((BlockState) this, level, pos, CollisionContext.m_82749_());
        }

        /** An integer state property (e.g. frosted ice "age"), 0 when unset. */
        public int getValue(String property) {
            // Minecraft throws IllegalArgumentException for a property the state lacks, but here
            // an unknown name gives 0.
            return values.getOrDefault(property, 0);
        }

        public BlockState setValue(String property, int value) {
            Map<String, Integer> changed = new TreeMap<>(values);
            changed.put(property, value);
            return new BlockState(owner, changed);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlockStateBase s && s.owner == owner && s.values.equals(values);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(owner) * 31 + values.hashCode();
        }
    }
}
