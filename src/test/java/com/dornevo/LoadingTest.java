/*
 * Checks what loading the mod sets up. Both mods must be present, and the common and client config
 * specs must be registered under their file names. The mouse accessor and the key subscribers must
 * exist only on the client. Settings must be read from nested TOML tables, with range checks and
 * defaults. The shader blacklist message may go to darkmodeeverywhere only when immediatelyfast is
 * also loaded. Tests that write config files or add mod ids undo that in finally blocks.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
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
        // Only dornevo's configs are kept, in registration order. List equality compares order, so
        // COMMON must come before CLIENT.
        List<ModConfig> configs = ModLoadingContext.get().configs.stream().filter(c -> c.modId().equals("dornevo")).toList();
        assertEquals(List.of(new ModConfig(ModConfig.Type.COMMON, DorneVoConfig.SPEC, "dornevo", "dornevo.toml"),
                new ModConfig(ModConfig.Type.CLIENT, DorneVoClientConfig.SPEC, "dornevo", "dornevo-client.toml")), configs);
        boolean client = FMLEnvironment.dist == Dist.CLIENT;
        // MouseHandler implements IMousePosAccessor only where the client side's mixins were
        // applied, so the check must match the side flag.
        assertEquals(client, IMousePosAccessor.class.isAssignableFrom(MouseHandler.class));
        // The client subscribers listen only on the client: a shift change there is sent to the server.
        Minecraft mc = Host.client(0L);
        // The packet count is taken first, so the final check sees only what the two ticks below
        // add.
        int before = DorneVo.CHANNEL.sentToServer.size();
        try {
            // Holding shift for one tick and releasing it on the next gives a change the client
            // subscriber can report. The finally block clears HELD_KEYS even if a tick throws, so
            // no key stays held for later tests.
            InputConstants.HELD_KEYS.add(InputConstants.KEY_LSHIFT);
            mc.tick();
            InputConstants.HELD_KEYS.clear();
            mc.tick();
        } finally {
            InputConstants.HELD_KEYS.clear();
        }
        // On a dedicated server no subscriber listens, so nothing new may be sent.
        assertEquals(client, DorneVo.CHANNEL.sentToServer.size() > before);
    }

    @Test
    void settingsAreReadFromTheFilesAtTheirNestedPaths() throws Exception {
        ServerPlayer player = Host.join(Host.server(), "Reader", 0, 64, 0);
        MobEffect dread = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("the_slumbering_omen", "absolutedread"));
        Path common = Path.of("config", "dornevo.toml");
        Path client = Path.of("config", "dornevo-client.toml");
        Files.createDirectories(common.getParent());
        // minCooldown of -5 is outside the allowed range, and soggyBlockFix is left out entirely.
        // Both must read back their defaults.
        Files.writeString(common, "[fixes]\nmultiplayerFix = false\n[spawnSettings.entitiesCooldown]\nenabled = true\n"
                + "minCooldown = -5\n[structuresSettings]\nchance = 0.25\n");
        // The nested offsetX is applied only on the client. A dedicated server keeps 0.
        Files.writeString(client, "[moveGui.manaBar]\noffsetX = 7\n");
        try {
            Loader.loadConfigs();
            assertFalse(DorneVoConfig.MULTIPLAYER_FIX.get());
            assertTrue(DorneVoConfig.SPAWN_COOLDOWN_ENABLED.get());
            assertEquals(0, DorneVoConfig.SPAWN_COOLDOWN_MIN_SECONDS.get(), "out of range keeps the default");
            assertEquals(0.25, DorneVoConfig.STRUCTURE_CHANCE.get());
            assertTrue(DorneVoConfig.SOGGY_BLOCK_FIX.get(), "absent keeps the default");
            assertEquals(FMLEnvironment.dist == Dist.CLIENT ? 7 : 0, DorneVoClientConfig.MANA_GUI_OFFSET_X.get());
            // With multiplayerFix off, a chase that dies leaves the player's TSO effects.
            player.m_7292_(new MobEffectInstance(dread, 600));
            // Because multiplayerFix is false in the written file, killing this chase must leave
            // the player's effect in place.
            Host.spawn((ServerLevel) player.f_19853_, "ts_ochase", 3, 64, 0).m_6074_();
            assertTrue(player.m_21023_(dread));
        } finally {
            // Deleting both files and reloading brings back the defaults. The check after the
            // block confirms this for MULTIPLAYER_FIX.
            Files.delete(common);
            Files.delete(client);
            Loader.loadConfigs();
        }
        assertTrue(DorneVoConfig.MULTIPLAYER_FIX.get());
    }

    @Test
    void shaderBlacklistIsSentOnlyWithBothModsLoaded() {
        Loader.start();
        // Messages already queued for darkmodeeverywhere form the baseline, so the counts below
        // compare against it and not against zero.
        int before = InterModComms.getMessages("darkmodeeverywhere").size();
        ModList.get().loaded.add("darkmodeeverywhere");
        try {
            // With only darkmodeeverywhere loaded, posting the enqueue event must send nothing.
            Loader.MOD_BUSES.get("dornevo").post(new InterModEnqueueEvent());
            assertEquals(before, InterModComms.getMessages("darkmodeeverywhere").size());
            ModList.get().loaded.add("immediatelyfast");
            Loader.MOD_BUSES.get("dornevo").post(new InterModEnqueueEvent());
        } finally {
            // Both ids are removed even when an assertion fails, so no later test sees them as
            // loaded.
            ModList.get().loaded.removeAll(List.of("darkmodeeverywhere", "immediatelyfast"));
        }
        List<InterModComms.IMCMessage> sent = InterModComms.getMessages("darkmodeeverywhere");
        assertEquals(before + 1, sent.size());
        // The newest message is the one the second post added.
        InterModComms.IMCMessage message = sent.get(sent.size() - 1);
        assertEquals("dme-shaderblacklist", message.method());
        assertEquals("net.raphimc.immediatelyfast.feature.batching.BatchingRenderLayers", message.messageSupplier().get());
    }
}
