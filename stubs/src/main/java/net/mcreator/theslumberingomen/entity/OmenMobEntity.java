// Stand-in for The Slumbering Omen's creatures: every TSO entity type makes one of these.
package net.mcreator.theslumberingomen.entity;

import net.mcreator.theslumberingomen.procedures.DarakuEntityIsHurtProcedure;
import net.mcreator.theslumberingomen.procedures.TSOrusherOnEntityTickUpdateProcedure;
import net.mcreator.theslumberingomen.procedures.TheslumberingomenEntityIsHurtProcedure;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class OmenMobEntity extends Mob {
    public OmenMobEntity(EntityType<? extends OmenMobEntity> type, Level level) {
        super(type, level);
    }

    /** The Omen and Daraku run their hurt procedures as they are hurt, before taking the damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        String id = m_6095_().getName();
        if (id.equals("theslumberingomen")) {
            TheslumberingomenEntityIsHurtProcedure.execute(f_19853_, m_20185_(), m_20186_(), m_20189_(), this);
        } else if (id.equals("truedaraku")) {
            DarakuEntityIsHurtProcedure.execute(f_19853_, m_20185_(), m_20186_(), m_20189_(), this, source.m_7639_());
        }
        return super.m_6469_(source, amount);
    }

    /** The rusher runs its tick procedure every tick. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_6095_().getName().equals("ts_orusher")) {
            TSOrusherOnEntityTickUpdateProcedure.execute(f_19853_, m_20185_(), m_20186_(), m_20189_(), this);
        }
    }
}
