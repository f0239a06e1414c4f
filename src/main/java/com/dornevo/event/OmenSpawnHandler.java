package com.dornevo.event;

import com.dornevo.config.DorneVoConfig;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Prevents Omen entities from spawning or joining in blacklisted dimensions
 * (or outside the overworld when restricted to it).
 * Covers both direct joins and checkSpawn-gated spawns.
 */
public class OmenSpawnHandler {

    /**
     * Compared with equals, so only this exact namespace and path counts as the overworld in
     * only-overworld mode.
     */
    private static final ResourceLocation OVERWORLD = new ResourceLocation("minecraft", "overworld");

    // ── Entities that join the world ──────────────────────────────────────────

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!DorneVoConfig.OMEN_SPAWN_FIX.get()) return;

        ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (typeKey == null) return;
        List<? extends String> restricted = DorneVoConfig.OMEN_ENTITY_IDS.get();
        // Types are matched by their full "namespace:path" string. Types not in the list, or with
        // no registry key, are never blocked.
        if (!restricted.contains(typeKey.toString())) return;

        ResourceLocation dimId = event.getEntity().f_19853_.m_46472_().m_135782_();

        boolean block;
        // When only-overworld is on, the dimension blacklist is not consulted at all.
        if (DorneVoConfig.OMEN_ONLY_OVERWORLD.get()) {
            // Allow only overworld; block everything else
            block = !OVERWORLD.equals(dimId);
        } else {
            block = DorneVoConfig.OMEN_DIMENSION_BLACKLIST.get().contains(dimId.toString());
        }

        if (block) {
            event.setCanceled(true);
            // Stop any sound tied to this entity type in this level
            if (event.getLevel() instanceof ServerLevel sl) {
                SoundFix.stopForType(typeKey, sl);
            }
        }
    }

    // ── Entities that pass the spawn-check gate (mob spawners, natural-ish) ───

    @SubscribeEvent
    public void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
        // Same type and dimension rules as onEntityJoinLevel; keep the two in step so both spawn
        // routes agree.
        if (!DorneVoConfig.OMEN_SPAWN_FIX.get()) return;

        ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (typeKey == null) return;
        List<? extends String> restricted = DorneVoConfig.OMEN_ENTITY_IDS.get();
        if (!restricted.contains(typeKey.toString())) return;

        ResourceLocation dimId = event.getEntity().f_19853_.m_46472_().m_135782_();

        boolean block;
        if (DorneVoConfig.OMEN_ONLY_OVERWORLD.get()) {
            block = !OVERWORLD.equals(dimId);
        } else {
            block = DorneVoConfig.OMEN_DIMENSION_BLACKLIST.get().contains(dimId.toString());
        }

        if (block) {
            // This event is decided by its result rather than by cancelling, so DENY is what
            // refuses the spawn.
            event.setResult(Event.Result.DENY);
        }
    }
}
