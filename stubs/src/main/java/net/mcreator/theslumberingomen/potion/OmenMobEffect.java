// Stand-in for The Slumbering Omen's status effects: each is a plain harmful effect known by its id.
package net.mcreator.theslumberingomen.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class OmenMobEffect extends MobEffect {
    public OmenMobEffect() {
        super(MobEffectCategory.HARMFUL, 0x2A0F3D);
    }
}
