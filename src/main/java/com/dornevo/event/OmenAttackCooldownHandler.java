/*
 * Throttles configured attack entities server-wide with two independent checks driven by join and
 * leave events. The cooldown check lets one listed entity through at a time. Once the last one is
 * killed or discarded, it refuses further joins until a random number of seconds has passed, and
 * each refusal strips two trigger effects from all players. The duration check records the time
 * the first listed entity joined. The public tick method then discards every listed entity once
 * they have outlived the configured maximum, unless some player has the aggravator effect. All
 * counters are static and are reset in onServerStarting.
 */
package com.dornevo.event;

import com.dornevo.config.DorneVoConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class OmenAttackCooldownHandler {

    private static final ResourceLocation JUMPSCARETRIGGER_RL =
        new ResourceLocation("the_slumbering_omen", "jumpscaretrigger");
    private static final ResourceLocation JUMPSCARETOOTRIGGER_RL =
        new ResourceLocation("the_slumbering_omen", "jumpscaretootrigger");
    private static final ResourceLocation AGGRAVATOR_RL =
        new ResourceLocation("the_slumbering_omen", "aggravator");

    private static final Random RANDOM = new Random();

    /**
     * Count of live cooldown-listed entities. cooldownEndTick is the time before which new ones
     * are refused, and 0 means no cooldown is pending.
     */
    private static int cooldownActiveCount = 0;
    private static long cooldownEndTick = 0;

    private static int durationActiveCount = 0;
    /**
     * -1 while no duration-listed entity is tracked. Otherwise it holds the time the first entity
     * of the current batch joined.
     */
    private static long durationAttackStartTick = -1;

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (typeKey == null) return;
        String typeStr = typeKey.toString();

        // Read through the server's m_129783_ rather than from sl, the same source onEntityLeave
        // uses, so it is comparable with cooldownEndTick.
        final long now = sl.m_7654_().m_129783_().m_46467_();

        // Block new attacks while one is active or the cooldown has not expired
        if (DorneVoConfig.SPAWN_COOLDOWN_ENABLED.get()
                && DorneVoConfig.SPAWN_COOLDOWN_ENTITIES.get().contains(typeStr)) {
            // A live attack and a pending cooldown both cancel the join, so only one listed entity
            // gets through at a time.
            if (cooldownActiveCount > 0 || now < cooldownEndTick) {
                event.setCanceled(true);
                // Clears the trigger effects from every player in every level of the server, not
                // only the level where the join was refused.
                clearTriggerEffects(sl);
                return;
            }
            cooldownActiveCount++;
        }

        if (DorneVoConfig.SPAWN_DURATION_ENABLED.get()
                && DorneVoConfig.SPAWN_DURATION_ENTITIES.get().contains(typeStr)) {
            // Only the first of overlapping entities sets the start, so a variant joining
            // mid-attack does not extend the timer.
            if (durationActiveCount == 0) durationAttackStartTick = now;
            durationActiveCount++;
        }
    }

    @SubscribeEvent
    public void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (typeKey == null) return;
        String typeStr = typeKey.toString();

        if (DorneVoConfig.SPAWN_COOLDOWN_ENABLED.get()
                && DorneVoConfig.SPAWN_COOLDOWN_ENTITIES.get().contains(typeStr)) {
            // Clamped at 0, so leaves of entities that joined while the check was disabled cannot
            // push the count negative.
            cooldownActiveCount = Math.max(0, cooldownActiveCount - 1);
            // Only a killed or discarded entity ends the attack. A chunk unload or dimension change
            // starts no cooldown, so the same entity may join again.
            Entity.RemovalReason reason = event.getEntity().m_146911_();
            if (cooldownActiveCount == 0
                    && (reason == Entity.RemovalReason.KILLED || reason == Entity.RemovalReason.DISCARDED)) {
                // Cooldown seconds are uniform between minSec and maxSec inclusive, and maxSec is
                // raised to minSec when configured lower. For example, min 60 and max 120 draw
                // nextInt(61), giving 60 to 120 seconds, which is 1200 to 2400 ticks at 20 per
                // tick-second.
                int minSec = DorneVoConfig.SPAWN_COOLDOWN_MIN_SECONDS.get();
                int maxSec = Math.max(minSec, DorneVoConfig.SPAWN_COOLDOWN_MAX_SECONDS.get());
                int cooldownSec = maxSec > minSec
                    ? minSec + RANDOM.nextInt(maxSec - minSec + 1)
                    : minSec;
                // The 20L literal keeps the multiplication in long.
                cooldownEndTick = sl.m_7654_().m_129783_().m_46467_() + (cooldownSec * 20L);
            }
        }

        if (DorneVoConfig.SPAWN_DURATION_ENABLED.get()
                && DorneVoConfig.SPAWN_DURATION_ENTITIES.get().contains(typeStr)) {
            durationActiveCount = Math.max(0, durationActiveCount - 1);
            // Unlike the cooldown, any removal reason ends the duration tracking.
            if (durationActiveCount == 0) durationAttackStartTick = -1;
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        cooldownActiveCount = 0;
        cooldownEndTick = 0;
        durationActiveCount = 0;
        durationAttackStartTick = -1;
    }

    // Discards attack entities that have outlived the configured maximum duration
    public static void tick(long gameTime, MinecraftServer server) {
        // Returns until a tracked attack has started. A configured maximum of 0 or less turns the
        // limit off.
        if (!DorneVoConfig.SPAWN_DURATION_ENABLED.get()) return;
        if (durationAttackStartTick < 0) return;

        final int maxSec = DorneVoConfig.SPAWN_DURATION_MAX_SECONDS.get();
        if (maxSec <= 0) return;

        // With a start of 1000 and maxSec 30, discarding happens on the first call with gameTime
        // 1600 or more.
        if (gameTime - durationAttackStartTick < maxSec * 20L) return;

        // The start tick is kept while any player has the aggravator effect, so the check repeats
        // on each later call until it clears.
        if (isAggravatorActive(server)) return;

        List<Entity> toDiscard = new ArrayList<>();
        List<? extends String> targets = DorneVoConfig.SPAWN_DURATION_ENTITIES.get();

        for (ServerLevel level : server.m_129785_()) {
            // Matches are collected first and discarded after the loop, so entities are not
            // removed while m_8583_ is being iterated.
            toDiscard.clear();
            Set<ResourceLocation> discardedTypes = new HashSet<>();
            for (Entity e : level.m_8583_()) {
                ResourceLocation rl = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
                if (rl != null && targets.contains(rl.toString())) {
                    toDiscard.add(e);
                    discardedTypes.add(rl);
                }
            }
            toDiscard.forEach(Entity::m_146870_);
            // SoundFix.stopForType is called once for each type discarded in this level.
            if (DorneVoConfig.SOUNDS_FIX.get())
                for (ResourceLocation type : discardedTypes)
                    SoundFix.stopForType(type, level);
        }

        // Reset even before any leave event runs, so the next attack needs a new first join to
        // start the timer. durationActiveCount is left to the leave handler.
        durationAttackStartTick = -1;
    }

    private static boolean isAggravatorActive(MinecraftServer server) {
        // Returns false when the aggravator effect is not registered.
        MobEffect aggravator = ForgeRegistries.MOB_EFFECTS.getValue(AGGRAVATOR_RL);
        if (aggravator == null) return false;
        for (ServerLevel level : server.m_129785_())
            for (ServerPlayer player : level.m_6907_())
                if (player.m_21023_(aggravator)) return true;
        return false;
    }

    private static void clearTriggerEffects(ServerLevel level) {
        // Both effects are looked up on each call, and an unregistered one is skipped.
        MobEffect trigger = ForgeRegistries.MOB_EFFECTS.getValue(JUMPSCARETRIGGER_RL);
        MobEffect tooTrigger = ForgeRegistries.MOB_EFFECTS.getValue(JUMPSCARETOOTRIGGER_RL);
        for (ServerLevel sl : level.m_7654_().m_129785_()) {
            for (ServerPlayer player : sl.m_6907_()) {
                if (trigger != null) player.m_21195_(trigger);
                if (tooTrigger != null) player.m_21195_(tooTrigger);
            }
        }
    }
}
