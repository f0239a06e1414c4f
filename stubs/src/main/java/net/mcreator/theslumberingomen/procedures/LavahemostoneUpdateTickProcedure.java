// Stand-in for The Slumbering Omen's lava hemostone tick: with no creature left on it, it melts back to lava.
package net.mcreator.theslumberingomen.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class LavahemostoneUpdateTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z) {
        BlockPos pos = new BlockPos(x, y, z);
        if (!world.m_6443_(LivingEntity.class, new AABB(pos).m_82400_(3), e -> true).isEmpty()) return;
        world.m_7731_(pos, Blocks.f_49991_.m_49966_(), 3);
    }
}
