// Stand-in for The Slumbering Omen's mod class: registers its config and its content on the mod bus.
package net.mcreator.theslumberingomen;

import net.mcreator.theslumberingomen.configuration.OmenconfigConfiguration;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModBlocks;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModEntities;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModItems;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModMobEffects;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("the_slumbering_omen")
public class TheSlumberingOmenMod {
    public static final String MODID = "the_slumbering_omen";

    public TheSlumberingOmenMod() {
        // Only the block, item, entity type and effect registries and the config are registered in
        // this stub; the mod's own class also registers its other content, such as its sounds, and
        // sets up a network channel.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        TheSlumberingOmenModBlocks.REGISTRY.register(bus);
        TheSlumberingOmenModItems.REGISTRY.register(bus);
        TheSlumberingOmenModEntities.REGISTRY.register(bus);
        TheSlumberingOmenModMobEffects.REGISTRY.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, OmenconfigConfiguration.SPEC, "omenconfig.toml");
    }
}
