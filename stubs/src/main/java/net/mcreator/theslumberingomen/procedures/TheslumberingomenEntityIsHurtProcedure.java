// Stand-in for The Slumbering Omen's procedure run when the Omen is hurt: it flees into a chase.
package net.mcreator.theslumberingomen.procedures;

import java.util.List;

import net.mcreator.theslumberingomen.init.TheSlumberingOmenModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TheslumberingomenEntityIsHurtProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        Vec3 center = new Vec3(x, y, z);
        List<Player> players = world.m_6443_(Player.class, new AABB(center, center).m_82400_(4), e -> true);
        if (!players.isEmpty() && world instanceof ServerLevel level) {
            entity.m_146870_();
            EntityType<?> type = TheSlumberingOmenModEntities.get("ts_ochase");
            Entity chase = type != null ? type.m_20615_(level) : null;
            if (chase != null) {
                chase.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360F, 0F);
                level.m_7967_(chase);
            }
            int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
            for (BlockPos pos : BlockPos.m_121976_(bx - 3, by - 3, bz - 3, bx + 3, by + 3, bz + 3)) {
                Block block = level.m_8055_(pos).m_60734_();
                if (block instanceof FenceBlock || block instanceof FenceGateBlock || block == Blocks.f_50183_) {
                    level.m_7471_(pos, false);
                }
            }
        }
        entity.m_20334_(0, 0.6, 0);
    }
}
