// Stand-in for Minecraft's FrostedIceBlock: ice that ages and melts to water when light is high enough.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class FrostedIceBlock extends Block {
    public static final String AGE = "age";
    public static final int MAX_AGE = 3;

    public FrostedIceBlock(Properties properties) {
        super(properties);
    }

    /** Random tick: ages (and finally melts) when bright enough; the light read is the only light check. */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if ((random.m_188503_(3) == 0 || fewerNeighboursThan(level, pos, 4))
                && level.m_46803_(pos) > 11 - state.getValue(AGE)) {
            slightlyMelt(state, level, pos);
        }
    }

    private boolean slightlyMelt(BlockState state, ServerLevel level, BlockPos pos) {
        int age = state.getValue(AGE);
        if (age < MAX_AGE) {
            level.m_7731_(pos, state.setValue(AGE, age + 1), 2);
            return false;
        }
        level.m_7731_(pos, Blocks.f_49990_.m_49966_(), 3);
        return true;
    }

    private boolean fewerNeighboursThan(ServerLevel level, BlockPos pos, int limit) {
        int count = 0;
        for (Direction d : Direction.values()) {
            if (level.m_8055_(pos.m_121945_(d)).m_60713_(this) && ++count >= limit) return false;
        }
        return true;
    }
}
