/*
 * Tests server-side spawn rules for TSO entities through Host.spawn, where a null result means the
 * spawn was refused. Several rules apply only on a dedicated server, so DEDICATED picks the
 * expected outcome in each case. There, a second fight of one group and a repeat jumpscare are
 * refused, while elsewhere they are allowed. Other tests cover dimension restrictions, the
 * blacklist, the attack cooldown measured in game time, the maximum chase duration and NPC
 * targeting. Each test puts its changed config values back to null in finally.
 */
package com.dornevo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModEntities;
import net.mcreator.theslumberingomen.init.TheSlumberingOmenModMobEffects;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Test;
import com.dornevo.config.DorneVoConfig;

class CombatRulesTest {
    /**
     * Read once when the class loads, so the tests assert against it on both distributions instead
     * of being skipped.
     */
    private static final boolean DEDICATED = FMLEnvironment.dist == Dist.DEDICATED_SERVER;

    @Test
    void dedicatedRefusesSecondFightOfAGroup() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        // FightNear at x 149 and FightFar at x 151 sit either side of the range for the refusal
        // message, so only the nearer player receives it.
        ServerPlayer inBox = Host.join(server, "FightNear", 149, 64, 0);
        ServerPlayer outside = Host.join(server, "FightFar", 151, 64, 0);
        Entity first = Host.spawn(level, "vantablackchase", 0, 64, 0);
        // Phase two belongs to the same fight as the first vantablackchase, so only a dedicated
        // server refuses it.
        assertEquals(DEDICATED, Host.spawn(level, "vantablackchasephasetwo", 0, 64, 0) == null);
        assertEquals(DEDICATED ? List.of("\u00a77Vantablack battle is already being fought on this server.") : List.of(),
                inBox.receivedMessages.stream().map(c -> c.getString()).toList());
        assertTrue(outside.receivedMessages.isEmpty());
        // darakuchase is a different fight, so it spawns.
        assertNotNull(Host.spawn(level, "darakuchase", 0, 64, 0));
        // The duo fight is one fight of two bosses: both join, a second duo does not.
        assertNotNull(Host.spawn(level, "makarovcombat", 0, 64, 0));
        assertNotNull(Host.spawn(level, "cresaliacombat", 0, 64, 0));
        assertEquals(DEDICATED, Host.spawn(level, "makarovcombat", 0, 64, 0) == null);
        // Once m_146870_ has been called on the first chaser, its fight is free and a new
        // vantablackchase spawns.
        first.m_146870_();
        assertNotNull(Host.spawn(level, "vantablackchase", 0, 64, 0));
    }

    @Test
    void dedicatedAllowsOneJumpscareUnlessCooldownListsIt() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        MobEffect trigger = TheSlumberingOmenModMobEffects.get("jumpscaretrigger");
        ServerPlayer scared = Host.join(server, "Scared", 0, 64, 0);
        // The scared player holds the trigger effect. On a dedicated server, refusing the second
        // jumpscare also takes that effect away; elsewhere the effect stays.
        scared.m_7292_(new MobEffectInstance(trigger, 100));
        Host.spawn(level, "ts_ojumpscare", 0, 64, 0);
        assertEquals(DEDICATED, Host.spawn(level, "ts_ojumpscare", 0, 64, 0) == null);
        assertEquals(!DEDICATED, scared.m_21023_(trigger));
        // With the spawn cooldown enabled, a further jumpscare spawns even on a dedicated server.
        DorneVoConfig.SPAWN_COOLDOWN_ENABLED.set(true);
        try {
            assertNotNull(Host.spawn(level, "ts_ojumpscare", 0, 64, 0));
        } finally {
            DorneVoConfig.SPAWN_COOLDOWN_ENABLED.set(null);
        }
    }

    @Test
    void restrictedTypesRefusedOutsideOverworld() {
        MinecraftServer server = Host.server();
        ServerLevel voidLevel = Host.tsoLevel(server, "abyssal_void");
        // A player is placed in the void level so that the refused direct spawn below has someone
        // to send the stopsound to.
        server.m_6846_().placeNewPlayer(new ServerPlayer(server, voidLevel, "VoidWalker"), voidLevel);
        // A natural spawn of ts_orusher outside the overworld is refused without dispatching any
        // command. A direct spawn is also refused, and that path dispatches a stopsound for the
        // scream aimed at VoidWalker.
        assertFalse(voidLevel.spawnNaturally((Mob) TheSlumberingOmenModEntities.get("ts_orusher").m_20615_(voidLevel)));
        assertTrue(server.m_129892_().commandLines().isEmpty());
        assertNull(Host.spawn(voidLevel, "ts_orusher", 0, 64, 0));
        assertTrue(server.m_129892_().commandLines().contains("/stopsound VoidWalker hostile the_slumbering_omen:tsoscream"));
        assertNotNull(Host.spawn(server.m_129783_(), "ts_owatching", 0, 64, 0));
    }

    @Test
    void blacklistDecidesWithOnlyOverworldOff() {
        ServerLevel distortion = Host.tsoLevel(Host.server(), "the_distortion");
        // With OMEN_ONLY_OVERWORLD off, the_distortion allows the spawn until its id is
        // blacklisted. Turning OMEN_SPAWN_FIX off then makes the blacklist ignored.
        DorneVoConfig.OMEN_ONLY_OVERWORLD.set(false);
        try {
            assertNotNull(Host.spawn(distortion, "ts_owatching", 0, 64, 0));
            DorneVoConfig.OMEN_DIMENSION_BLACKLIST.set(List.of("the_slumbering_omen:the_distortion"));
            assertNull(Host.spawn(distortion, "ts_owatching", 0, 64, 0));
            DorneVoConfig.OMEN_SPAWN_FIX.set(false);
            assertNotNull(Host.spawn(distortion, "ts_owatching", 0, 64, 0));
        } finally {
            DorneVoConfig.OMEN_ONLY_OVERWORLD.set(null);
            DorneVoConfig.OMEN_DIMENSION_BLACKLIST.set(null);
            DorneVoConfig.OMEN_SPAWN_FIX.set(null);
        }
    }

    @Test
    void attacksWaitForTheLiveOneAndTheCooldown() {
        ServerLevel level = Host.server().m_129783_();
        DorneVoConfig.SPAWN_COOLDOWN_ENABLED.set(true);
        DorneVoConfig.SPAWN_COOLDOWN_MIN_SECONDS.set(5);
        DorneVoConfig.SPAWN_COOLDOWN_MAX_SECONDS.set(10);
        try {
            Entity attack = Host.spawn(level, "theslumberingomen", 0, 64, 0);
            // Only one attack can be live at a time, so a second is refused while the first
            // exists.
            assertNull(Host.spawn(level, "theslumberingomen", 0, 64, 0));
            // An unloaded chunk that loads again brings the same attack back, with no cooldown.
            attack.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
            attack.m_146912_();
            assertTrue(level.m_7967_(attack));
            // The attack leaves at 1000. At 1099, 99 ticks or 4.95 seconds later, the 5-second
            // minimum has not passed, so a new attack is refused.
            level.setGameTime(1000);
            attack.m_146870_();
            level.setGameTime(1099);
            assertNull(Host.spawn(level, "theslumberingomen", 0, 64, 0));
            // At 1200, 200 ticks or 10 seconds after the leave, the maximum has passed, so the
            // spawn succeeds whatever value between 5 and 10 was picked. The new attack then
            // leaves again straight away.
            level.setGameTime(1200);
            Host.spawn(level, "theslumberingomen", 0, 64, 0).m_146870_();
            // A leave with no counted join keeps the count at 0; a max below the min gives the min.
            DorneVoConfig.SPAWN_COOLDOWN_ENABLED.set(false);
            // This attack is spawned with the cooldown off, so its join is not counted.
            Entity uncounted = Host.spawn(level, "theslumberingomen", 0, 64, 0);
            DorneVoConfig.SPAWN_COOLDOWN_ENABLED.set(true);
            // The maximum of 3 is below the minimum of 8, so the cooldown is 8 seconds, or 160
            // ticks. The leave at 2000 therefore blocks spawns through 2159, and 2160 is allowed.
            DorneVoConfig.SPAWN_COOLDOWN_MIN_SECONDS.set(8);
            DorneVoConfig.SPAWN_COOLDOWN_MAX_SECONDS.set(3);
            level.setGameTime(2000);
            uncounted.m_146870_();
            level.setGameTime(2159);
            assertNull(Host.spawn(level, "theslumberingomen", 0, 64, 0));
            level.setGameTime(2160);
            assertNotNull(Host.spawn(level, "theslumberingomen", 0, 64, 0));
            // The attack spawned at 2160 is live, so another is refused.
            assertNull(Host.spawn(level, "theslumberingomen", 0, 64, 0));
        } finally {
            DorneVoConfig.SPAWN_COOLDOWN_ENABLED.set(null);
            DorneVoConfig.SPAWN_COOLDOWN_MIN_SECONDS.set(null);
            DorneVoConfig.SPAWN_COOLDOWN_MAX_SECONDS.set(null);
        }
    }

    @Test
    void chasesPastMaxDurationDiscardedUnlessAggravated() {
        MinecraftServer server = Host.server();
        ServerLevel level = server.m_129783_();
        ServerPlayer angry = Host.join(server, "Aggravated", 0, 64, 0);
        MobEffect aggravator = TheSlumberingOmenModMobEffects.get("aggravator");
        DorneVoConfig.SPAWN_DURATION_ENABLED.set(true);
        DorneVoConfig.SPAWN_DURATION_MAX_SECONDS.set(5);
        // Both chases are listed for the 5-second limit, which is 100 ticks. darakuchase is placed
        // in resting_grounds, a different level from the ts_ochase.
        DorneVoConfig.SPAWN_DURATION_ENTITIES.set(List.of("the_slumbering_omen:ts_ochase", "the_slumbering_omen:darakuchase"));
        try {
            level.setGameTime(500);
            Entity chase = Host.spawn(level, "ts_ochase", 0, 64, 0);
            Entity other = Host.spawn(Host.tsoLevel(server, "resting_grounds"), "darakuchase", 0, 64, 0);
            // The chase spawned at 500. Time is set to 598, just under the 100-tick limit, and the
            // ticks that follow are where the limit is checked.
            level.setGameTime(598);
            server.tick();
            angry.m_7292_(new MobEffectInstance(aggravator, 100));
            server.tick();
            // While a player has the aggravator effect, the chase is kept past its limit.
            assertTrue(chase.m_6084_());
            angry.m_21195_(aggravator);
            server.tick();
            // Once the effect is removed, the next tick discards both listed chases, including the
            // one in the other level.
            assertEquals(Entity.RemovalReason.DISCARDED, chase.m_146911_());
            assertEquals(Entity.RemovalReason.DISCARDED, other.m_146911_());
        } finally {
            DorneVoConfig.SPAWN_DURATION_ENABLED.set(null);
            DorneVoConfig.SPAWN_DURATION_MAX_SECONDS.set(null);
            DorneVoConfig.SPAWN_DURATION_ENTITIES.set(null);
        }
    }

    @Test
    void protectedNpcIsNoTarget() {
        ServerLevel level = Host.server().m_129783_();
        Mob hunter = (Mob) Host.spawn(level, "opticstalker", 0, 64, 0);
        Mob npc = (Mob) Host.spawn(level, "docilerogue", 2, 64, 0);
        Mob prey = (Mob) Host.spawn(level, "amalgamation", 4, 64, 0);
        hunter.m_6710_(prey);
        // The m_6710_ call with the NPC is ignored, so m_5448_ still returns prey.
        hunter.m_6710_(npc);
        assertSame(prey, hunter.m_5448_());
        DorneVoConfig.NPC_PROTECTION_FIX.set(false);
        try {
            // With NPC_PROTECTION_FIX off, the same call makes the NPC the result of m_5448_.
            hunter.m_6710_(npc);
            assertSame(npc, hunter.m_5448_());
        } finally {
            DorneVoConfig.NPC_PROTECTION_FIX.set(null);
        }
    }
}
