/*
 * Checks how the mod changes Minecraft and TSO block code, one DorneVoConfig toggle at a time:
 * frosted ice melting, hemostone ticks dissolving soggy blocks, roofmatter adding a tainted scar,
 * soggy blocks' shape and step-on motion, and where TSO features may be placed. Each test runs the
 * same action with the toggle on and off and compares the results. Each test sets its toggle back
 * to null in a finally block. Within a test, what one loop pass leaves in the level stays for the
 * next pass.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.dornevo.config.DorneVoConfig;
import net.mcreator.theslumberingomen.procedures.LavahemostoneUpdateTickProcedure;
import net.mcreator.theslumberingomen.procedures.RoofmatterUpdateTickrProcedure;
import net.mcreator.theslumberingomen.procedures.WaterhemostoneUpdateTickProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import org.junit.jupiter.api.Test;

/** Minecraft and TSO block code as the mod weaves it. */
class WovenBlocksTest {

    @Test
    void frostedIceMeltsWhateverTheLight() {
        ServerLevel level = Host.server().m_129783_();
        BlockPos pos = new BlockPos(5, 64, 5);
        BlockState oldIce = Blocks.FROSTED_ICE.m_49966_().setValue("age", 3);
        // Darkness means a melt with the toggle on can't come from light, and with the toggle off
        // the age-3 ice must stay.
        level.lightLevels.put(pos, 0);
        try {
            for (boolean fix : new boolean[] {true, false}) {
                DorneVoConfig.FROST_WALKER_FIX.set(fix);
                // The ice is placed again each pass, so the off pass starts from ice and not from
                // the last pass's result.
                level.m_7731_(pos, oldIce, 3);
                Blocks.FROSTED_ICE.m_213897_(oldIce, level, pos, RandomSource.m_216335_(1));
                assertEquals(fix ? Blocks.f_49990_.m_49966_() : oldIce, level.m_8055_(pos), "fix " + fix);
            }
        } finally {
            DorneVoConfig.FROST_WALKER_FIX.set(null);
        }
    }

    @Test
    void hemostoneTicksDissolveAtMostSixSoggyBlocksNearby() {
        ServerLevel level = Host.server().m_129783_();
        try {
            // Columns 100 apart keep the counts apart. Column 100 uses water ice with the toggle
            // on, 200 lava ice with it on, and 300 water ice with it off.
            for (int x : new int[] {100, 200, 300}) {
                DorneVoConfig.SOGGY_BLOCK_FIX.set(x < 300);
                Block soggy = Host.tsoBlock(x == 200 ? "lavaice" : "waterice");
                // This gives eight distinct spots inside the counted box. dx 1 to 4 go to x+1 to
                // x+4 at z 1, dx 5 goes to x at z 2, and dx 6 to 8 go to x+1 to x+3 at z 2.
                for (int dx = 1; dx <= 8; dx++) level.m_7731_(new BlockPos(x + dx % 5, 64, dx / 5 + 1), soggy.m_49966_(), 3);
                if (x == 200) LavahemostoneUpdateTickProcedure.execute(level, x, 64, 0);
                else WaterhemostoneUpdateTickProcedure.execute(level, x, 64, 0);
                assertFalse(level.m_8055_(new BlockPos(x, 64, 0)).m_60795_(), "TSO's own tick ran");
                int left = 0;
                for (BlockPos p : BlockPos.m_121976_(x - 6, 63, -6, x + 6, 65, 6)) if (level.m_8055_(p).m_60713_(soggy)) left++;
                // With the toggle on, six of the eight blocks dissolve and two remain; with it
                // off, all eight remain.
                assertEquals(x < 300 ? 2 : 8, left);
            }
        } finally {
            DorneVoConfig.SOGGY_BLOCK_FIX.set(null);
        }
    }

    @Test
    void roofmatterScarIsNotAdded() {
        ServerLevel level = Host.server().m_129783_();
        AABB above = new AABB(new BlockPos(0, 71, 0)).m_82400_(2);
        try {
            // The on pass must run first. If the off pass ran first, its scar would still be in
            // the box when the on pass counts.
            for (boolean fix : new boolean[] {true, false}) {
                DorneVoConfig.TAINTEDSCAR_FIX.set(fix);
                RoofmatterUpdateTickrProcedure.execute(level, 0, 70, 0);
                assertSame(Host.tsoBlock("unknownmoss"), level.m_8055_(new BlockPos(0, 71, 0)).m_60734_(), "the rest of the tick runs");
                assertEquals(fix ? 0 : 1, level.m_6443_(Entity.class, above, e -> e.m_6095_().getName().equals("taintedscar")).size());
            }
        } finally {
            DorneVoConfig.TAINTEDSCAR_FIX.set(null);
        }
    }

    @Test
    void soggyBlocksSolidFullAndVoidmatterStepOnSuppressed() {
        ServerLevel level = Host.server().m_129783_();
        BlockPos pos = new BlockPos(0, 64, 0);
        Entity walker = Host.join(level.m_7654_(), "Walker", 0.5, 65, 0.5);
        try {
            for (boolean fix : new boolean[] {true, false}) {
                DorneVoConfig.SOGGY_BLOCK_FIX.set(fix);
                for (String name : List.of("waterice", "lavahemostone", "watervoidmatter")) {
                    // Both state queries follow the toggle for all three soggy blocks.
                    assertEquals(fix, Host.tsoBlock(name).m_49966_().m_60815_(), name);
                    assertSame(fix ? Shapes.m_83144_() : Shapes.m_83040_(), Host.tsoBlock(name).m_49966_().m_60812_(level, pos), name);
                }
                // The block f_49990_ gives false either way, so the toggle does not reach every
                // block.
                assertFalse(Blocks.f_49990_.m_49966_().m_60815_(), "other blocks keep their own");
                for (String name : List.of("watervoidmatter", "lavavoidmatter")) {
                    // Motion is zeroed before each step, so the value read afterwards comes from
                    // that step alone.
                    walker.m_20334_(0, 0, 0);
                    Host.tsoBlock(name).m_141947_(level, pos, Host.tsoBlock(name).m_49966_(), walker);
                    // With the toggle off, the stubs' own motions show: -0.4 for water voidmatter
                    // and 0.5 for lava voidmatter.
                    assertEquals(fix ? 0.0 : name.startsWith("water") ? -0.4 : 0.5, walker.m_20184_().f_82480_, 1e-9, name);
                }
            }
        } finally {
            DorneVoConfig.SOGGY_BLOCK_FIX.set(null);
        }
    }

    @Test
    void tsoFeaturesInOverworldObeyBiomeBlacklistAndChance() {
        ServerLevel overworld = Host.server().m_129783_();
        AtomicInteger placed = new AtomicInteger();
        // The feature counts each run and always succeeds, so placed equals the placements that
        // got through.
        ConfiguredFeature<?, ?> feature = new ConfiguredFeature<>((l, g, r, p) -> placed.incrementAndGet() > 0);
        PlacedFeature tso = placed(feature, "the_slumbering_omen"), other = placed(feature, "minecraft");
        BlockPos river = new BlockPos(16, 64, 16), plains = new BlockPos(32, 64, 32);
        overworld.biomes.put(river, new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(
                new ResourceLocation("worldgen/biome")), new ResourceLocation("minecraft", "river")), new Biome()));
        // Both sources use seed 7. random drives placement, while same replays its draws so the
        // test can predict each outcome.
        RandomSource random = RandomSource.m_216335_(7), same = RandomSource.m_216335_(7);
        try {
            DorneVoConfig.STRUCTURE_FREQUENCY_FIX.set(true);
            DorneVoConfig.STRUCTURE_CHANCE.set(1.0);
            // The chance is 1.0 here, so only the blacklist can refuse. The loop below assumes
            // this call drew nothing from random, or the two sources would fall out of step.
            assertFalse(tso.m_226357_(overworld, null, random, river), "blacklisted biome");
            DorneVoConfig.STRUCTURE_CHANCE.set(0.25);
            int expected = 0, kept = 0;
            for (int i = 0; i < 100; i++) {
                // Each round, a placement should be kept exactly when the float that same draws is
                // below 0.25.
                if (same.m_188501_() < 0.25F) expected++;
                if (tso.m_226357_(overworld, null, random, plains)) kept++;
            }
            assertEquals(expected, kept);
            // These bounds around the expected 25 in 100 keep the comparison above from being 0
            // against 0.
            assertTrue(expected > 10 && expected < 40);
            assertEquals(kept, placed.get(), "refused placements never reach the feature");
            assertTrue(other.m_226357_(overworld, null, random, river), "other namespaces untouched");
            assertTrue(tso.m_226357_(overworld.m_7654_().addLevel(Level.f_46429_), null, random, river), "other dimensions");
            DorneVoConfig.STRUCTURE_FREQUENCY_FIX.set(false);
            assertTrue(tso.m_226357_(overworld, null, random, river));
        } finally {
            DorneVoConfig.STRUCTURE_FREQUENCY_FIX.set(null);
            DorneVoConfig.STRUCTURE_CHANCE.set(null);
        }
    }

    /**
     * The feature is wrapped under a configured_feature key namespace:camp, so the two features
     * built here differ only in namespace.
     */
    private static PlacedFeature placed(ConfiguredFeature<?, ?> feature, String namespace) {
        return new PlacedFeature(new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(
                new ResourceLocation("worldgen/configured_feature")), new ResourceLocation(namespace, "camp")), feature));
    }
}
