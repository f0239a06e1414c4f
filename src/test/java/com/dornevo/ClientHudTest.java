/*
 * Drives the client GUI and reads back where overlays recorded their draws, and checks a GeckoLib
 * item render path. draw clears each overlay's DRAWS list, renders once at a 400 by 200 scaled
 * size, and returns the first recorded position of the mana bar followed by the five chain meters.
 * offsets writes the four client config offsets. Each test is skipped unless it runs on the client
 * distribution, and every config value is put back to null in finally.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.dornevo.config.DorneVoClientConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import net.mcreator.theslumberingomen.client.screens.ManabarguiOverlay;
import net.mcreator.theslumberingomen.client.screens.OverheatOverlay;
import net.mcreator.theslumberingomen.client.screens.OverheatmeterfourOverlay;
import net.mcreator.theslumberingomen.client.screens.OverheatmeteroneOverlay;
import net.mcreator.theslumberingomen.client.screens.OverheatmeterthreeOverlay;
import net.mcreator.theslumberingomen.client.screens.OverheatmetertwoOverlay;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib3.renderers.geo.GeoItemRenderer;

/** HUD offsets, and GeckoLib item rendering beside ImmediatelyFast. */
class ClientHudTest {
    /**
     * The list order matters: overlay i here becomes row i+1 of draw's result, with the base meter
     * first and meters one to four after it.
     */
    private static final List<List<int[]>> METERS = List.of(OverheatOverlay.DRAWS, OverheatmeteroneOverlay.DRAWS,
            OverheatmetertwoOverlay.DRAWS, OverheatmeterthreeOverlay.DRAWS, OverheatmeterfourOverlay.DRAWS);

    /** Draws the HUD of a 400x200 GUI once (centre 200 100) and answers where the mana bar and the five meters went. */
    private static int[][] draw() {
        Minecraft mc = Host.client(0L);
        mc.m_91268_().guiScaledWidth = 400;
        mc.m_91268_().guiScaledHeight = 200;
        ManabarguiOverlay.DRAWS.clear();
        METERS.forEach(List::clear);
        mc.renderGui();
        // Only the first draw of each overlay is kept, so an overlay that drew nothing would make
        // the get call throw.
        int[][] at = new int[6][];
        at[0] = ManabarguiOverlay.DRAWS.get(0);
        for (int i = 0; i < 5; i++) at[i + 1] = METERS.get(i).get(0);
        return at;
    }

    private static void offsets(Integer manaX, Integer manaY, Integer chainX, Integer chainY) {
        DorneVoClientConfig.MANA_GUI_OFFSET_X.set(manaX);
        DorneVoClientConfig.MANA_GUI_OFFSET_Y.set(manaY);
        DorneVoClientConfig.CHAIN_METER_GUI_OFFSET_X.set(chainX);
        DorneVoClientConfig.CHAIN_METER_GUI_OFFSET_Y.set(chainY);
    }

    @Test
    void manaBarAndChainMetersAreDrawnAtTheConfiguredOffsets() {
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.CLIENT);
        // Worked example: TSO draws the mana bar at (109, 160), and offsets 10 and -5 move it to
        // (119, 155). Each meter moves from x 295 by -7 to 288, and its y moves by +3, for example
        // 190 to 193.
        offsets(10, -5, -7, 3);
        try {
            assertArrayEquals(new int[][] {{119, 155}, {288, 193}, {288, 183}, {288, 173}, {288, 163}, {288, 153}}, draw());
            // Toggled off, the overlays stay where TSO draws them.
            DorneVoClientConfig.MANA_GUI_FIX.set(false);
            DorneVoClientConfig.CHAIN_METER_GUI_FIX.set(false);
            assertArrayEquals(new int[][] {{109, 160}, {295, 190}, {295, 180}, {295, 170}, {295, 160}, {295, 150}}, draw());
        } finally {
            offsets(null, null, null, null);
            DorneVoClientConfig.MANA_GUI_FIX.set(null);
            DorneVoClientConfig.CHAIN_METER_GUI_FIX.set(null);
        }
    }

    @Test
    void geckoItemRenderingEndsNoBatchWhileImmediatelyFastIsLoaded() {
        Assumptions.assumeTrue(FMLEnvironment.dist == Dist.CLIENT);
        Host.client(0L);
        // A fresh buffer source counts how often its batch is ended. The first render, done with
        // ImmediatelyFast absent, ends exactly one batch.
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        GeoItemRenderer renderer = new GeoItemRenderer();
        renderer.m_108829_(new ItemStack(Items.f_41852_), ItemTransforms.TransformType.GUI, new PoseStack(), buffers, 0, 0);
        assertEquals(1, buffers.endBatchCount);
        // ImmediatelyFast is marked as loaded by adding its id to the loaded set. added records
        // whether this test put it there, so finally removes it only in that case.
        boolean added = ModList.get().loaded.add("immediatelyfast");
        try {
            renderer.m_108829_(new ItemStack(Items.f_41852_), ItemTransforms.TransformType.GUI, new PoseStack(), buffers, 0, 0);
            // The count stays at 1, so the second render ends no batch of its own.
            assertEquals(1, buffers.endBatchCount);
        } finally {
            if (added) ModList.get().loaded.remove("immediatelyfast");
        }
    }
}
