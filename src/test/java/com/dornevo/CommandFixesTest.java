/*
 * Checks the command strings that TSO code sends and how the mod rewrites them, reading the last
 * dispatched line back from commandLines. Shadow step becomes an absolute teleport, and the
 * rusher's fill becomes a placement limited to a floor disc. A playsound aimed at every player
 * gets a distance limit of 80 blocks. Each test also turns its toggle off to show the command
 * dispatched as TSO wrote it.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.dornevo.config.DorneVoConfig;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModBlocks;
import net.mcreator.theslumberingomen.procedures.SetbonusOnKeyPressedProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Commands the mod rewrites on their way to the dispatcher. */
class CommandFixesTest {

    private static String last(Commands commands) {
        List<String> lines = commands.commandLines();
        // Throws if nothing has been dispatched yet.
        return lines.get(lines.size() - 1);
    }

    @Test
    void shadowStepBecomesAbsoluteTeleportAhead() {
        MinecraftServer server = Host.server();
        ServerPlayer player = Host.join(server, "Stepper", 10, 64, 10);
        // With 100 mana and m_146922_ given 90, the expected teleport is 4 blocks toward negative
        // x: from x 10 to 6.0000, with y and z unchanged, written with four decimals.
        player.getPersistentData().m_128347_("mana", 100);
        player.m_146922_(90F);
        SetbonusOnKeyPressedProcedure.execute(server.m_129783_(), 10, 64, 10, player);
        assertEquals("/tp @s 6.0000 64.0000 10.0000", last(server.m_129892_()));
        try {
            DorneVoConfig.SHADOW_STEP_FIX.set(false);
            SetbonusOnKeyPressedProcedure.execute(server.m_129783_(), 10, 64, 10, player);
            // With the toggle off, TSO's view-relative ^ ^ ^4 form is dispatched unchanged.
            assertEquals("/tp @s ^ ^ ^4", last(server.m_129892_()));
        } finally {
            DorneVoConfig.SHADOW_STEP_FIX.set(null);
        }
    }

    @Test
    void rusherFillBecomesFloorDiscOtherCommandsPass() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        // Fills a 9 by 3 by 9 box around the rusher with one block, so the placed stone can be
        // told apart from it.
        for (BlockPos p : BlockPos.m_121976_(-4, 63, -4, 4, 65, 4)) level.m_7731_(p, Blocks.f_49990_.m_49966_(), 3);
        assertNotNull(Host.spawn(level, "ts_orusher", 0.5, 65, 0.5));
        int before = server.m_129892_().commandLines().size();
        // During one tick the only line of the rusher's that reaches the dispatcher is the
        // slowness effect, because the fill is applied without appearing there.
        server.tick();
        assertEquals(List.of("/effect give @a[distance=..6] minecraft:slowness 2 1 true"),
                server.m_129892_().commandLines().subList(before, server.m_129892_().commandLines().size()));
        int stone = 0;
        for (BlockPos p : BlockPos.m_121976_(-4, 63, -4, 4, 65, 4)) {
            if (level.m_8055_(p).m_60713_(TheSlumberingOmenModBlocks.get("waterhemostone"))) {
                // Every placed block must be at y 64 with x²+z² ≤ 9.
                assertTrue(p.m_123342_() == 64 && p.m_123341_() * p.m_123341_() + p.m_123343_() * p.m_123343_() <= 9, p.toString());
                stone++;
            }
        }
        // Counting x²+z² ≤ 9 row by row: x 0 gives 7, x ±1 gives 5 each, x ±2 gives 5 each and x
        // ±3 gives 1 each, so 7+10+10+2 = 29.
        assertEquals(29, stone, "disc of radius 3");
        try {
            DorneVoConfig.PLAYER_STUCK_FIX.set(false);
            server.tick();
            List<String> lines = server.m_129892_().commandLines();
            // With the toggle off, the second to last dispatched line is the fill, still naming
            // waterhemostone.
            assertTrue(lines.get(lines.size() - 2).contains("waterhemostone"), "toggle off: dispatched as TSO wrote it");
        } finally {
            DorneVoConfig.PLAYER_STUCK_FIX.set(null);
        }
    }

    @Test
    void playsoundToEveryoneIsLimitedTo80BlocksOnce() {
        Commands commands = Host.server().m_129892_();
        // Leading and trailing spaces are trimmed along with the rewrite, and the call returns 1.
        assertEquals(1, commands.m_230957_(null, "  /playsound the_slumbering_omen:roar hostile @a ~ ~ ~ "));
        assertEquals("/playsound the_slumbering_omen:roar hostile @a[distance=..80] ~ ~ ~", last(commands));
        int size = commands.commandLines().size();
        // A command that already has a limit, one that is not a playsound, and one not aimed at @a
        // all pass through unchanged.
        for (String kept : List.of("playsound x master @a[distance=..5]", "say @a hello", "playsound x master @p")) {
            commands.m_230957_(null, kept);
            assertEquals(kept, last(commands));
        }
        // Each of the three adds exactly one line.
        assertEquals(size + 3, commands.commandLines().size(), "each dispatched once");
        try {
            DorneVoConfig.SOUNDS_FIX.set(false);
            commands.m_230957_(null, "playsound x master @a");
            assertEquals("playsound x master @a", last(commands));
        } finally {
            DorneVoConfig.SOUNDS_FIX.set(null);
        }
    }
}
