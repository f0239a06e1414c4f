// Stand-in for Minecraft's MobEffect: an effect type (identity is what counts).
package net.minecraft.world.effect;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) {
    }
}
