// Stand-in for The Slumbering Omen's roofmatter tick: it grows moss above and wakes a tainted scar there.
package net.mcreator.theslumberingomen.procedures;

import net.mcreator.theslumberingomen.init.TheSlumberingOmenModBlocks;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;

public class RoofmatterUpdateTickrProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z) {
        BlockPos above = new BlockPos(x, y + 1, z);
        Block moss = TheSlumberingOmenModBlocks.get("unknownmoss");
        if (moss != null && world.m_8055_(above).m_60795_()) {
            world.m_7731_(above, moss.m_49966_(), 3);
        }
        if (world instanceof ServerLevel level) {
            EntityType<?> type = TheSlumberingOmenModEntities.get("taintedscar");
            Entity scar = type != null ? type.m_20615_(level) : null;
            if (scar != null) {
                scar.m_7678_(x + 0.5, y + 1, z + 0.5, 0F, 0F);
                world.m_7967_(scar);
            }
        }
    }
}
