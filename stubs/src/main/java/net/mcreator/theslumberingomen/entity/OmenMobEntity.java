// Stand-in for The Slumbering Omen's creatures: every TSO entity type makes one of these.
package net.mcreator.theslumberingomen.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class OmenMobEntity extends Monster {
    public OmenMobEntity(EntityType<? extends OmenMobEntity> type, Level level) {
        super(type, level);
    }
}
