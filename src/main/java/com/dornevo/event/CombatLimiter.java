/*
 * Limits boss fights on a server to one live entity per group. ENTITY_TO_GROUP maps each entity
 * type id to a group. onEntityJoin cancels a join when that group already has an entry in
 * activeFightCounts, and onEntityLeave removes the entry. The counts live in one static map shared
 * by every instance, and onServerStarting empties it. A cancelled join sends a chat notice to
 * players in a box around the entity. All three handlers are instance methods, so an instance must
 * be registered on the event bus for any of them to run.
 */
package com.dornevo.event;

import com.dornevo.config.DorneVoConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class CombatLimiter {

    /**
     * Keys are full ids as ResourceLocation.toString() gives them, namespace and path. Several ids
     * share a group, so the phases or variants of one boss count as the same fight: ts_ochase and
     * ts_orusher both map to omen.
     */
    private static final Map<String, String> ENTITY_TO_GROUP = new LinkedHashMap<>();

    static {
        for (String id : new String[]{"ts_ochase", "ts_orusher"})
            ENTITY_TO_GROUP.put("the_slumbering_omen:" + id, "omen");

        for (String id : new String[]{"darakuchase", "darakuyoink", "darakucarry"})
            ENTITY_TO_GROUP.put("the_slumbering_omen:" + id, "daraku");

        for (String id : new String[]{"thelostchase", "thelostjumpscare", "thelostgrab"})
            ENTITY_TO_GROUP.put("the_slumbering_omen:" + id, "thelost");

        for (String id : new String[]{"theoverseerchase", "theoverseerchasephasetwo"})
            ENTITY_TO_GROUP.put("the_slumbering_omen:" + id, "overseer");

        for (String id : new String[]{"vantablackchase", "vantablackchaserespawned",
                "vantablackchasephasetwo", "vantablackchasephasetworespawned"})
            ENTITY_TO_GROUP.put("the_slumbering_omen:" + id, "vantablack");

        for (String id : new String[]{"glykarischase", "glykarisbrokenchase"})
            ENTITY_TO_GROUP.put("the_slumbering_omen:" + id, "glykaris");

        ENTITY_TO_GROUP.put("the_slumbering_omen:kurakaichase", "kurakai");

        // The duo fight spawns both bosses at once, so each of the two has a slot of its own.
        ENTITY_TO_GROUP.put("the_slumbering_omen:makarovcombat", "makarov");
        ENTITY_TO_GROUP.put("the_slumbering_omen:cresaliacombat", "cresalia");

        for (String id : new String[]{"distortis", "distortischase"})
            ENTITY_TO_GROUP.put("the_slumbering_omen:" + id, "distortis");

        ENTITY_TO_GROUP.put("the_slumbering_omen:distortedstalkerchase", "distortedstalker");
        ENTITY_TO_GROUP.put("the_slumbering_omen:nyctosisdistortchase", "nyctosis");
    }

    /**
     * Keyed by group name. makarov and cresalia share one label, so the notice reads the same for
     * either. A group with no entry falls back to its raw name in notifyNearbyPlayers.
     */
    private static final Map<String, String> GROUP_DISPLAY_NAMES = new LinkedHashMap<>();
    static {
        GROUP_DISPLAY_NAMES.put("omen",            "The Slumbering Omen");
        GROUP_DISPLAY_NAMES.put("daraku",          "Daraku");
        GROUP_DISPLAY_NAMES.put("thelost",         "The Lost");
        GROUP_DISPLAY_NAMES.put("overseer",        "The Overseer");
        GROUP_DISPLAY_NAMES.put("vantablack",      "Vantablack");
        GROUP_DISPLAY_NAMES.put("glykaris",        "Glykaris");
        GROUP_DISPLAY_NAMES.put("kurakai",         "Kurakai");
        GROUP_DISPLAY_NAMES.put("makarov",         "Makarov & Cresalia");
        GROUP_DISPLAY_NAMES.put("cresalia",        "Makarov & Cresalia");
        GROUP_DISPLAY_NAMES.put("distortis",       "Distortis");
        GROUP_DISPLAY_NAMES.put("distortedstalker","The Distorted Stalker");
        GROUP_DISPLAY_NAMES.put("nyctosis",        "Nyctosis");
    }

    /**
     * Maps a group name to its live count. A join stores a value only when none is present, and a
     * leave removes the entry once the value would reach zero, so a present key means that group's
     * fight is in progress. ConcurrentHashMap makes compute atomic per key.
     */
    private static final Map<String, Integer> activeFightCounts = new ConcurrentHashMap<>();

    // On dedicated servers, only one fight per group may be active at a time
    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        // Read on every call, so turning MULTIPLAYER_FIX off stops both counting and blocking. An
        // entry made before the switch stays until a leave with the fix on, or until the next
        // server start.
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) return;
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel sl))       return;
        if (!sl.m_7654_().m_6982_())                             return;

        ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (typeKey == null) return;

        // Looks up by the full id string, so the_slumbering_omen:darakuyoink resolves to daraku.
        // Types not in the map return null and are not tracked.
        String group = ENTITY_TO_GROUP.get(typeKey.toString());
        if (group == null) return;

        int current = activeFightCounts.getOrDefault(group, 0);
        // Any id of an active group is refused, not only the same one: darakucarry joining while
        // darakuchase is live is cancelled, because both resolve to daraku.
        if (current > 0) {
            event.setCanceled(true);
            notifyNearbyPlayers(event, group);
            return;
        }

        // current is 0 here, so this always stores 1.
        activeFightCounts.put(group, current + 1);
    }

    @SubscribeEvent
    public void onEntityLeave(EntityLeaveLevelEvent event) {
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) return;
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel sl))       return;
        if (!sl.m_7654_().m_6982_())                             return;

        ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (typeKey == null) return;

        String group = ENTITY_TO_GROUP.get(typeKey.toString());
        if (group == null) return;

        // Returning null from compute removes the key. A count of 1, or a missing key, therefore
        // leaves no entry, and only values above 1 are decremented. The removal reason is not
        // checked, so any leave frees the slot.
        activeFightCounts.compute(group, (k, v) -> (v != null && v > 1) ? v - 1 : null);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // The map is static, so entries from an earlier server run in the same process would
        // otherwise keep blocking joins.
        activeFightCounts.clear();
    }

    /**
     * Sends the refusal to each player in the same level whose position lies inside a box 300
     * wide, 100 tall and 300 deep, centred on the refused entity.
     */
    private static void notifyNearbyPlayers(EntityJoinLevelEvent event, String group) {
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        String displayName = GROUP_DISPLAY_NAMES.getOrDefault(group, group);
        Component msg =
            Component.m_237113_("\u00a77" + displayName + " battle is already being fought on this server.");
        double ex = event.getEntity().m_20185_();
        double ey = event.getEntity().m_20186_();
        double ez = event.getEntity().m_20189_();
        // Half-extents are 150, 50 and 150. For an entity at y=64, players between y=14 and y=114
        // are reached.
        AABB box = new AABB(ex - 150, ey - 50, ez - 150, ex + 150, ey + 50, ez + 150);
        for (ServerPlayer player : sl.m_8795_(p -> box.m_82393_(p.m_20185_(), p.m_20186_(), p.m_20189_())))
            player.m_213846_(msg);
    }
}
