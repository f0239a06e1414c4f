// Stand-in for The Slumbering Omen's effect registry: the effects the Omen's creatures put on players.
package net.mcreator.theslumberingomen.init;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.theslumberingomen.TheSlumberingOmenMod;
import net.mcreator.theslumberingomen.potion.OmenMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheSlumberingOmenModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, TheSlumberingOmenMod.MODID);
    public static final Map<String, RegistryObject<MobEffect>> BY_NAME = new LinkedHashMap<>();

    private static final String[] EFFECTS = {"absolutedread", "veryverybadomen", "crushing_omen", "mash", "displaymash",
            "deepbleeding", "bleeding", "curseofradiance", "curseofgrounding", "frostbite", "potent_frostbite", "stun",
            "stunvulnerable", "markofthevoid", "exhaustion", "sleep", "darastunned", "overheatone", "aggravator",
            "jumpscaretrigger", "jumpscaretootrigger"};

    static {
        // Every effect is the same OmenMobEffect with one colour, while the mod gives each effect
        // its own class.
        for (String name : EFFECTS) BY_NAME.put(name, REGISTRY.register(name, OmenMobEffect::new));
    }

    /** The registered effect, or null when it is not (yet) registered. */
    public static MobEffect get(String name) {
        RegistryObject<MobEffect> effect = BY_NAME.get(name);
        return effect != null && effect.isPresent() ? effect.get() : null;
    }
}
