// Stand-in for Minecraft's DamageSource: the cause of damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    public static final DamageSource OUT_OF_WORLD = new DamageSource("outOfWorld");

    private final Entity attacker;

    public DamageSource(String msgId) {
        this(msgId, null);
    }

    private DamageSource(String msgId, Entity attacker) {
        this.attacker = attacker;
    }

    /** A player's attack. */
    public static DamageSource m_19344_(Player player) {
        return new DamageSource("player", player);
    }

    /** The entity behind the damage, null when none. */
    public Entity m_7639_() {
        return attacker;
    }
}
