/*
 * Recomputes two volatile flags at the end of each client tick and reads them whenever a sound
 * starts, muting vanilla background music when either is set. cachedInTsoDim is true when the
 * current level's dimension ID is in TSO_DIMENSIONS. cachedCombatNearby is true, outside those
 * dimensions only, when a listed combat entity is within 50 blocks of the player. onPlaySound
 * passes every sound in the TSO namespace to TSOSoundTracker. For vanilla MUSIC sounds it sets the
 * raw volume to 0 through IVolumeAccessor. The flags therefore reflect the most recent completed
 * tick, and both are reset to false whenever the config switch is off or no level or player
 * exists.
 */
package com.dornevo.event;

import com.dornevo.config.DorneVoConfig;
import com.dornevo.util.IVolumeAccessor;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Vanilla Music Suppressor - TSO Sections
 *
 * Mutes vanilla Minecraft background music while the player is
 * inside a TSO dimension or within 50 blocks of a TSO combat entity.
 **/
@Mod.EventBusSubscriber(modid = "dornevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class TSOSoundVolumeHandler {

    // ── TSO dimension set ────────────────────────────────────────────
    private static final Set<String> TSO_DIMENSIONS = Set.of(
        "the_slumbering_omen:abyssal_void",
        "the_slumbering_omen:the_distortion",
        "the_slumbering_omen:resting_grounds"
    );

    /**
     * TSO entity registry IDs whose presence within COMBAT_SUPPRESS_RANGE
     * triggers music suppression.
     */
    private static final Set<String> COMBAT_ENTITY_TYPES = Set.of(

        // ── Ochase / Orusher ──────────────────────────────────────────
        "the_slumbering_omen:ts_ochase",
        "the_slumbering_omen:ts_orusher",

        // ── Daraku ────────────────────────────────────────────────────
        "the_slumbering_omen:darakuchase",
        "the_slumbering_omen:darakuyoink",
        "the_slumbering_omen:darakucarry",

        // ── The Lost ──────────────────────────────────────────────────
        "the_slumbering_omen:thelostchase",
        "the_slumbering_omen:thelostjumpscare",
        "the_slumbering_omen:thelostgrab",

        // ── The Overseer ──────────────────────────────────────────────
        "the_slumbering_omen:theoverseerchase",
        "the_slumbering_omen:theoverseerchasephasetwo",

        // ── Vanta Black ───────────────────────────────────────────────
        "the_slumbering_omen:vantablackchase",
        "the_slumbering_omen:vantablackchasephasetwospawned",
        "the_slumbering_omen:vantablackchaserespawned",
        "the_slumbering_omen:vantablackchasephasetworespawned",
        "the_slumbering_omen:vantablackchasephasetwo",

        // ── Glykaris ──────────────────────────────────────────────────
        "the_slumbering_omen:glykarisbrokenchase",

        // ── Kurakai ───────────────────────────────────────────────────
        "the_slumbering_omen:kurakaichase",

        // ── Makarov / Cresalia ───────────────────────────────────────
        "the_slumbering_omen:makarovcombat",
        "the_slumbering_omen:cresaliacombat",

        // ── Distortis ────────────────────────────────────────────────
        "the_slumbering_omen:distortischase",
        "the_slumbering_omen:distortis",

        // ── Distorted Stalker ────────────────────────────────────────
        "the_slumbering_omen:distortedstalkerchase",

        // ── Nyctosis (Distort) ───────────────────────────────────────
        "the_slumbering_omen:nyctosisdistortchase",

        // ── TSO pursuit ──────────────────────────────────────────────
        "the_slumbering_omen:tsopursuit",

        "the_slumbering_omen:glykarischase"
    );

    /** Aggro detection radius in blocks */
    private static final double COMBAT_SUPPRESS_RANGE    = 50.0;
    /**
     * Squared once so that the loop can compare squared distances and take no square root: 50 * 50
     * = 2500.
     */
    private static final double COMBAT_SUPPRESS_RANGE_SQ = COMBAT_SUPPRESS_RANGE * COMBAT_SUPPRESS_RANGE;

    // ── Per tick cached state ────────────────────────────────────────
    private static volatile boolean cachedInTsoDim    = false;
    /**
     * Written only by onClientTick and read by onPlaySound; volatile makes each write visible to
     * whichever thread reads the flags.
     */
    private static volatile boolean cachedCombatNearby = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so filtering to END runs the checks
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // With the fix disabled both flags are cleared, so no stale true value survives to
        // suppress music.
        if (!DorneVoConfig.SOUNDS_FIX.get()) {
            cachedInTsoDim    = false;
            cachedCombatNearby = false;
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // With no level or player loaded, nothing can be checked, so both flags fall back to
        // false.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            cachedInTsoDim    = false;
            cachedCombatNearby = false;
            return;
        }

        // ── 1. TSO dimension check ───────────────────────────────────
        cachedInTsoDim = TSO_DIMENSIONS.contains(
            mc.f_91073_.m_46472_().m_135782_().toString());

        // ── 2. Combat proximity check ────────────────────────────────
        // Skipped entirely if player is already in a TSO dimension.
        if (cachedInTsoDim) {
            // Inside a TSO dimension music is already suppressed, because onPlaySound ORs the two
            // flags, so the entity scan is skipped and the combat flag is cleared.
            cachedCombatNearby = false;
            return;
        }

        double px = mc.f_91074_.m_20185_();
        double py = mc.f_91074_.m_20186_();
        double pz = mc.f_91074_.m_20189_();

        // AABB pre filter. Only entities inside this cube are distance checked.
        AABB box = new AABB(
            px - COMBAT_SUPPRESS_RANGE, py - COMBAT_SUPPRESS_RANGE, pz - COMBAT_SUPPRESS_RANGE,
            px + COMBAT_SUPPRESS_RANGE, py + COMBAT_SUPPRESS_RANGE, pz + COMBAT_SUPPRESS_RANGE
        );

        // found stays false when no matching entity is in range, which clears a previous tick's
        // true value.
        boolean found = false;
        // The query excludes no entity (null) and keeps only entities inside the box whose
        // registry key is in COMBAT_ENTITY_TYPES; an entity type with no key is rejected.
        for (Entity e : mc.f_91073_.m_6249_(null, box, entity -> {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            return key != null && COMBAT_ENTITY_TYPES.contains(key.toString());
        })) {
            // The cube's corners reach about 86.6 blocks away, so this check trims it to a
            // 50-block sphere: an entity offset by (40, 40, 0) gives 1600 + 1600 = 3200 > 2500 and
            // is skipped. The loop stops at the first match.
            if (e.m_20280_(mc.f_91074_) <= COMBAT_SUPPRESS_RANGE_SQ) { found = true; break; }
        }

        cachedCombatNearby = found;
    }

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        // A missing sound or location returns before any tracking or muting.
        if (sound == null) return;

        ResourceLocation loc = sound.m_7904_();
        if (loc == null) return;

        String ns = loc.m_135827_();

        // Register TSO sounds so TSOSoundTracker knows what is live
        if ("the_slumbering_omen".equals(ns)) {
            // TSOSoundTracker keeps only those of these sounds whose source is MUSIC, which
            // includes AMBIENT combat tracks remapped by MixinAbstractSoundInstance.
            TSOSoundTracker.onSoundStarted(sound);
        }

        // Only vanilla music is touched; sounds from other namespaces or other categories play
        // unchanged.
        if ("minecraft".equals(ns) && sound.m_8070_() == SoundSource.MUSIC) {
            // The sound keeps playing at volume 0 rather than being cancelled; instances that do
            // not implement IVolumeAccessor are left untouched.
            if (DorneVoConfig.SOUNDS_FIX.get() &&
                    (cachedInTsoDim || cachedCombatNearby) &&
                    sound instanceof IVolumeAccessor acc) {
                // Soft suppression: the sound still plays, but at volume 0.
                acc.dornevo_setRawVolume(0f);
            }
        }
    }
}
