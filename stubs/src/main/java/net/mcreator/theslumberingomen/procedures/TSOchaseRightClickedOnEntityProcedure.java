// Stand-in for The Slumbering Omen's chase right-click procedure: showing it the framed photo calms it away.
package net.mcreator.theslumberingomen.procedures;

import net.mcreator.theslumberingomen.init.TheSlumberingOmenModItems;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelAccessor;

public class TSOchaseRightClickedOnEntityProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
        if (entity == null || sourceentity == null) return;
        Item photo = TheSlumberingOmenModItems.get("framedphotoo");
        if (photo != null && sourceentity instanceof LivingEntity living && living.m_21205_().m_41720_() == photo) {
            entity.m_146870_();
        }
    }
}
