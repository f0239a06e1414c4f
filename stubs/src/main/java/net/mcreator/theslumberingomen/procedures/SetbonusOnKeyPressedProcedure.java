// Stand-in for The Slumbering Omen's set-bonus key procedure: the shadow step, paid for with mana.
package net.mcreator.theslumberingomen.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SetbonusOnKeyPressedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        CompoundTag data = entity.getPersistentData();
        double mana = data.m_128459_("mana");
        if (mana < 20) return;
        data.m_128347_("mana", mana - 20);
        if (entity.f_19853_ instanceof ServerLevel level && entity.m_20194_() != null) {
            entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
                    entity.m_20182_(), entity.m_20155_(), level, 4, entity.m_7755_().getString(),
                    entity.m_5446_(), entity.m_20194_(), entity), "/tp @s ^ ^ ^4");
        }
    }
}
