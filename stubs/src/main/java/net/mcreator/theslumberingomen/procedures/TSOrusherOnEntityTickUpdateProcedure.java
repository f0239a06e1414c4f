// Stand-in for The Slumbering Omen's rusher tick: it freezes the water under it into hemostone and slows players near it.
package net.mcreator.theslumberingomen.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class TSOrusherOnEntityTickUpdateProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        if (world instanceof ServerLevel level) {
            CommandSourceStack source = new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_,
                    level, 4, "", Component.m_237113_(""), level.m_7654_(), null);
            level.m_7654_().m_129892_().m_230957_(source,
                    "/fill ~-3 ~-2 ~-3 ~3 ~1 ~3 the_slumbering_omen:waterhemostone replace minecraft:water");
            level.m_7654_().m_129892_().m_230957_(source,
                    "/effect give @a[distance=..6] minecraft:slowness 2 1 true");
        }
    }
}
