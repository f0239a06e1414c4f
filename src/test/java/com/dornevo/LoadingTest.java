package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.MouseHandler;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Test;
import standin.loader.Loader;

import com.dornevo.config.DorneVoClientConfig;
import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.IMousePosAccessor;

class LoadingTest {
    @Test
    void hostLoadsTheModWithItsConfigsAndTheMixinsOfItsSide() {
        Loader.start();
        assertTrue(ModList.get().isLoaded("dornevo"));
        assertTrue(ModList.get().isLoaded("the_slumbering_omen"));
        List<ModConfig> configs = ModLoadingContext.get().configs.stream().filter(c -> c.modId().equals("dornevo")).toList();
        assertEquals(List.of(new ModConfig(ModConfig.Type.COMMON, DorneVoConfig.SPEC, "dornevo", "dornevo.toml"),
                new ModConfig(ModConfig.Type.CLIENT, DorneVoClientConfig.SPEC, "dornevo", "dornevo-client.toml")), configs);
        boolean client = FMLEnvironment.dist == Dist.CLIENT;
        assertEquals(client, IMousePosAccessor.class.isAssignableFrom(MouseHandler.class));
    }
}
