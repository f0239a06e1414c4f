// Stand-in for Forge's LivingSpawnEvent: spawn checks decided by the event result (DENY refuses).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class LivingSpawnEvent extends LivingEvent {
    private final Mob mob;

    public LivingSpawnEvent(Mob entity, LevelAccessor level) {
        super(entity);
        this.mob = entity;
    }

    @Override
    public Mob getEntity() {
        return mob;
    }

    public static class CheckSpawn extends LivingSpawnEvent {
        public CheckSpawn(Mob entity, LevelAccessor level) {
            super(entity, level);
        }
    }
}
