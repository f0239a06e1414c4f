package com.dornevo.event;

import com.dornevo.config.DorneVoConfig;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * NPC Protection Handler.
 *
 * Prevents the listed TSO NPCs from being set as anyone's attack target.
 * Cancels LivingChangeTargetEvent whenever the new target is a protected NPC.
 *
 * NPCs can still target other entities; only targeting a protected NPC is blocked.
 */
public class TSONPCProtectionHandler {

    /** Every TSO entity registry ID that must never be a target. */
    private static final Set<String> PROTECTED_NPCS = Set.of(
        "the_slumbering_omen:tiso",
        "the_slumbering_omen:darakunpc",
        "the_slumbering_omen:darakufriendlynpc",
        "the_slumbering_omen:npcglykaris",
        "the_slumbering_omen:truedaraku",
        "the_slumbering_omen:friendlyscout",
        "the_slumbering_omen:docilepaladin",
        "the_slumbering_omen:voyagernodespawn",
        "the_slumbering_omen:docilecaretaker",
        "the_slumbering_omen:docilerogue",
        "the_slumbering_omen:docilescout",
        "the_slumbering_omen:docilescouthatchling",
        "the_slumbering_omen:dociledistortedscout",
        "the_slumbering_omen:docilefrozenscout",
        "the_slumbering_omen:nodespawnoculus",
        "the_slumbering_omen:nodespawngellius",
        "the_slumbering_omen:docileopticstalker",
        "the_slumbering_omen:scamperernodespawn",
        "the_slumbering_omen:babygellius",
        "the_slumbering_omen:distantonenodespawn",
        "the_slumbering_omen:altdistantonenodespawn",
        "the_slumbering_omen:slenderdistantonenodespawn",
        "the_slumbering_omen:docileplaguebearer",
        "the_slumbering_omen:docilepawn"
    );

    /**
     * HIGH priority puts the cancel in place before NORMAL or lower listeners run, so those that
     * do not receive canceled events never see a protected NPC being targeted.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onTargetChange(LivingChangeTargetEvent event) {
        // The config is read on every event, so toggling the fix takes effect right away.
        if (!DorneVoConfig.NPC_PROTECTION_FIX.get()) return;

        LivingEntity newTarget = event.getNewTarget();
        // Clearing a target (null) is never blocked.
        if (newTarget == null) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES
            .getKey(newTarget.m_6095_());

        // Types with no registry key are never protected. The match uses the full "namespace:path"
        // string, so list entries must include the namespace.
        if (id != null && PROTECTED_NPCS.contains(id.toString()))
            event.setCanceled(true);
    }
}
