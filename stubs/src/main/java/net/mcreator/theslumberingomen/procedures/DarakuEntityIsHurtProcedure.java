// Stand-in for The Slumbering Omen's procedure run when Daraku is hurt: it breaks loose and gives chase.
package net.mcreator.theslumberingomen.procedures;

import net.mcreator.theslumberingomen.init.TheSlumberingOmenModEntities;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class DarakuEntityIsHurtProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
        if (entity == null || sourceentity == null) return;
        if (!(sourceentity instanceof Player)) return;
        if (world instanceof ServerLevel level) {
            CommandSourceStack source = new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(),
                    entity.m_20155_(), level, 4, entity.m_7755_().getString(), entity.m_5446_(),
                    level.m_7654_(), entity);
            level.m_7654_().m_129892_().m_230957_(source, "/fill ~2 ~-1 ~2 ~-2 ~2 ~-2 air destroy");
            entity.m_146870_();
            EntityType<?> type = TheSlumberingOmenModEntities.get("darakuchase");
            Entity chase = type != null ? type.m_20615_(level) : null;
            if (chase != null) {
                chase.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360F, 0F);
                level.m_7967_(chase);
            }
        }
        sourceentity.m_20334_(0, 0.8, 0);
    }
}
