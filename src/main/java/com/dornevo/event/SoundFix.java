/*
 * Stops and restores music for players around configured entity types. One static table maps
 * entity type ids to `/stopsound` command lists, and another maps dimension ids to a music track.
 * When a listed entity dies, its commands run for every player in the level. When one joins, music
 * stops for players within 20 blocks. When one leaves, players within 50 blocks get a combat end
 * time. The server tick counts down scheduled dimension music (set on login, dimension change or
 * combat expiry) and replays it with `/playsound` unless a listed living entity is within 50
 * blocks. Every handler returns at once while `SOUNDS_FIX` is off.
 */
package com.dornevo.event;

import com.dornevo.config.DorneVoConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundFix {

    public static final Map<String, List<String>> STOP_COMMANDS = new LinkedHashMap<>();
    /**
     * Dimension id string to the track replayed there; a dimension missing here gets no scheduled
     * music, and a due replay is dropped if the player is then standing in such a dimension.
     */
    private static final Map<String, ResourceLocation> DIMENSION_MUSIC = new LinkedHashMap<>();

    /**
     * Only forwards the entity; `runStopSounds` filters out non-server levels and unlisted types.
     */
    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        if (!DorneVoConfig.SOUNDS_FIX.get()) return;
        runStopSounds(event.getEntity());
    }

    /**
     * Leaving does not stop sounds directly; it gives each player within 50 blocks (squared
     * distance compared with 2500) an end time 60 ticks ahead. `Math::max` means a repeat only
     * extends it: existing 1100 and new 1060 keeps 1100, existing 1030 becomes 1060.
     */
    @SubscribeEvent
    public void onEntityLeave(EntityLeaveLevelEvent event) {
        if (!DorneVoConfig.SOUNDS_FIX.get()) return;
        Entity entity = event.getEntity();
        // The `ServerLevel` pattern both skips client levels and supplies the player list and
        // clock used below.
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        var typeKey = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Null keys and types absent from `STOP_COMMANDS` leave all timers untouched.
        if (typeKey == null || !STOP_COMMANDS.containsKey(typeKey.toString())) return;

        double ex = event.getEntity().m_20185_(), ey = event.getEntity().m_20186_(), ez = event.getEntity().m_20189_();
        double rangeSq = 50.0 * 50.0;
        long expiry = sl.m_46467_() + 60;
        // Nearby players get their music reset once the combat window expires
        for (var player : sl.m_6907_()) {
            double dx = player.m_20185_() - ex, dy = player.m_20186_() - ey, dz = player.m_20189_() - ez;
            if (dx * dx + dy * dy + dz * dz <= rangeSq) {
                playerCombatEndTimes.merge(player.m_20148_(), expiry, Math::max);
            }
        }
    }

    public static void stopForType(ResourceLocation typeKey, ServerLevel level) {
        if (!DorneVoConfig.SOUNDS_FIX.get()) return;
        List<String> commands = STOP_COMMANDS.get(typeKey.toString());
        if (commands == null || commands.isEmpty()) return;

        // With nobody in the level there is no one to target, so the dispatcher lookup is skipped.
        if (level.m_6907_().isEmpty()) return;
        var dispatcher = level.m_7654_().m_129892_();
        for (var player : level.m_6907_()) {
            String name = player.m_7755_().getString();
            var src = new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), Vec2.f_82462_,
                    level, 4, "SoundFix", Component.m_237113_("SoundFix"), level.m_7654_(), null);
            for (String cmd : commands) {
                // Run each command targeted at this player only
                String perPlayer = cmd.replace("@a", name);
                try {
                    dispatcher.m_230957_(src, perPlayer);
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Per-player countdown in server ticks, paired by UUID with `pendingMusicId`. Both are written
     * together, and the track is removed when its countdown reaches zero. Scheduling again for a
     * player overwrites the track and restarts the count.
     */
    private final Map<UUID, Integer> pendingMusicTicks = new ConcurrentHashMap<>();
    private final Map<UUID, ResourceLocation> pendingMusicId = new ConcurrentHashMap<>();

    /**
     * Sends a stop packet only for the departed dimension's track in the `MUSIC` source, then
     * schedules the destination's track. Example: moving from abyssal_void to resting_grounds
     * stops forestofstars and queues hostilesanctuary 100 ticks later. Unmapped dimensions cause
     * neither step.
     */
    @SubscribeEvent
    public void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!DorneVoConfig.SOUNDS_FIX.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        String fromKey = event.getFrom().m_135782_().toString();
        ResourceLocation musicId = DIMENSION_MUSIC.get(fromKey);
        if (musicId != null) {
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                    musicId, SoundSource.MUSIC));
        }

        String toKey = event.getTo().m_135782_().toString();
        ResourceLocation toMusic = DIMENSION_MUSIC.get(toKey);
        if (toMusic != null) {
            scheduleDimensionMusic(player, toMusic);
        }
    }

    /**
     * Queues the track for the dimension the player logs into, if that dimension is mapped.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!DorneVoConfig.SOUNDS_FIX.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        String dimKey = player.f_19853_.m_46472_().m_135782_().toString();
        ResourceLocation music = DIMENSION_MUSIC.get(dimKey);
        if (music != null) {
            scheduleDimensionMusic(player, music);
        }
    }

    /**
     * 100-tick delay, counted down by `onServerTick`; replaces any earlier pending entry for this
     * player.
     */
    private void scheduleDimensionMusic(ServerPlayer player, ResourceLocation musicId) {
        pendingMusicTicks.put(player.m_20148_(), 100);
        pendingMusicId.put(player.m_20148_(), musicId);
    }

    /**
     * Player UUID to the level game time at which the combat window ends; written by
     * `onEntityLeave`, and removed by the tick handler once due.
     */
    private final Map<UUID, Long> playerCombatEndTimes = new ConcurrentHashMap<>();

    /**
     * Runs two passes in the END phase: it counts down pending music, then expires combat windows.
     * A window expiring here queues music with 60 ticks, which the first pass starts counting on
     * the next tick.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!DorneVoConfig.SOUNDS_FIX.get()) return;

        if (!pendingMusicTicks.isEmpty()) {
            var it = pendingMusicTicks.entrySet().iterator();
            while (it.hasNext()) {
                var entry = it.next();
                // With 100 scheduled, the value reaches 0 on the 100th tick, and only then does
                // the replay branch run.
                int remaining = entry.getValue() - 1;
                if (remaining > 0) {
                    entry.setValue(remaining);
                } else {
                    // The entry is removed before the checks below, so a replay skipped for nearby
                    // combat or an unmapped dimension is not retried.
                    it.remove();
                    UUID id = entry.getKey();
                    ResourceLocation music = pendingMusicId.remove(id);
                    if (music == null) continue;
                    // The player is searched for by UUID in each level, and the loop breaks after
                    // the first level where they are found.
                    for (var level : event.getServer().m_129785_()) {
                        var player = (ServerPlayer) level.m_46003_(id);
                        if (player == null) continue;
                        String dimNow = player.f_19853_.m_46472_().m_135782_().toString();
                        // Only membership of the current dimension is checked; the track played is
                        // the one stored when scheduling.
                        if (!DIMENSION_MUSIC.containsKey(dimNow) || isCombatActiveNear(level, player)) continue;
                        var dispatcher = event.getServer().m_129892_();
                        var src = new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), Vec2.f_82462_,
                                (ServerLevel) player.f_19853_, 4, "DimensionMusic", player.m_5446_(),
                                event.getServer(), null);
                        String name = player.m_7755_().getString();
                        try {
                            // All music for the player is stopped first so the replayed track does
                            // not overlap a playing one.
                            dispatcher.m_230957_(src, "/stopsound " + name + " music");
                        } catch (Exception ignored) {}
                        try {
                            dispatcher.m_230957_(src, "/playsound " + music + " music " + name);
                        } catch (Exception ignored) {}
                        break;
                    }
                }
            }
        }

        if (!playerCombatEndTimes.isEmpty()) {
            // Current time against which every stored end time is compared; entries at or before
            // it are due.
            long now = event.getServer().m_129783_().m_46467_();
            var cit = playerCombatEndTimes.entrySet().iterator();
            while (cit.hasNext()) {
                var entry = cit.next();
                // A due entry is removed whether or not anything follows. If listed combat is
                // still within 50 blocks, the player keeps their sounds and no retry happens.
                // Otherwise music and ambient stop and the dimension track is queued for 60 ticks.
                if (entry.getValue() <= now) {
                    cit.remove();
                    UUID playerId = entry.getKey();
                    for (var lvl : event.getServer().m_129785_()) {
                        var p = (ServerPlayer) lvl.m_46003_(playerId);
                        if (p == null) continue;
                        if (!isCombatActiveNear(lvl, p)) {
                            stopMusicForPlayer(p, lvl);
                            String dimKey = p.f_19853_.m_46472_().m_135782_().toString();
                            ResourceLocation music = DIMENSION_MUSIC.get(dimKey);
                            if (music != null) {
                                pendingMusicTicks.put(p.m_20148_(), 60);
                                pendingMusicId.put(p.m_20148_(), music);
                            }
                        }
                        // Stops searching other levels once the player is found, whichever branch
                        // ran.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Uses the player's bounding box grown by 50 on every side, a box rather than the sphere
     * distance used in `onEntityLeave`. It returns true on the first entity of a listed type that
     * is a `LivingEntity` and passes the predicate's final check.
     */
    private static boolean isCombatActiveNear(ServerLevel level, ServerPlayer player) {
        AABB box = player.m_20191_().m_82400_(50.0);
        for (var ent : level.m_6249_(null, box, e -> {
            var k = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
            return k != null && STOP_COMMANDS.containsKey(k.toString()) &&
                    (e instanceof LivingEntity le) && le.m_6084_();
        })) return true;
        return false;
    }

    /**
     * Stops both music and ambient for one player; separate tries keep a failure in the first from
     * skipping the second.
     */
    private static void stopMusicForPlayer(ServerPlayer player, ServerLevel level) {
        String name = player.m_7755_().getString();
        var dispatcher = level.m_7654_().m_129892_();
        var src = new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), Vec2.f_82462_,
                level, 4, "MusicFix", player.m_5446_(), level.m_7654_(), null);
        try { dispatcher.m_230957_(src, "/stopsound " + name + " music"); } catch (Exception ignored) {}
        try { dispatcher.m_230957_(src, "/stopsound " + name + " ambient"); } catch (Exception ignored) {}
    }


    /**
     * When a listed entity enters a server level, only music (not ambient or hostile) is stopped,
     * and only for players within 20 blocks (squared distance compared with 400).
     */
    @SubscribeEvent
    public void onEntityJoinForMusic(EntityJoinLevelEvent event) {
        if (!DorneVoConfig.SOUNDS_FIX.get()) return;
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        var typeKey = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (typeKey == null) return;
        if (!STOP_COMMANDS.containsKey(typeKey.toString())) return;

        if (sl.m_6907_().isEmpty()) return;
        double ex = event.getEntity().m_20185_(), ey = event.getEntity().m_20186_(), ez = event.getEntity().m_20189_();
        double rangeSq = 20.0 * 20.0;
        var dispatcher = sl.m_7654_().m_129892_();
        for (var player : sl.m_6907_()) {
            double dx = player.m_20185_() - ex, dy = player.m_20186_() - ey, dz = player.m_20189_() - ez;
            if (dx * dx + dy * dy + dz * dz > rangeSq) continue;
            String name = player.m_7755_().getString();
            var src = new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), Vec2.f_82462_,
                    sl, 4, "MusicFix", player.m_5446_(), sl.m_7654_(), null);
            try { dispatcher.m_230957_(src, "/stopsound " + name + " music"); } catch (Exception ignored) {}
        }
    }

    static {
        // Fills both tables at class load. The loops give several type ids the same `List.of`
        // command list, and these lists cannot be modified afterwards.
        DIMENSION_MUSIC.put("the_slumbering_omen:abyssal_void", new ResourceLocation("the_slumbering_omen", "forestofstars"));
        DIMENSION_MUSIC.put("the_slumbering_omen:the_distortion", new ResourceLocation("the_slumbering_omen", "seepingvoid"));
        DIMENSION_MUSIC.put("the_slumbering_omen:resting_grounds", new ResourceLocation("the_slumbering_omen", "hostilesanctuary"));
        for (String id : List.of("the_slumbering_omen:ts_ochase", "the_slumbering_omen:ts_orusher")) {
            STOP_COMMANDS.put(id, List.of("/stopsound @a music", "/stopsound @a hostile the_slumbering_omen:tsoscream", "/stopsound @a hostile the_slumbering_omen:bossfightupdated", "/stopsound @a hostile the_slumbering_omen:paranoia", "/stopsound @a hostile the_slumbering_omen:betterdrumchasetheme", "/stopsound @a ambient"));
        }
        for (String id : List.of("the_slumbering_omen:darakuchase", "the_slumbering_omen:darakuyoink", "the_slumbering_omen:darakucarry")) {
            STOP_COMMANDS.put(id, List.of("/stopsound @a hostile the_slumbering_omen:darakuscream", "/stopsound @a music the_slumbering_omen:puredarknessfix", "/stopsound @a music the_slumbering_omen:darakuthemeovercharged", "/stopsound @a ambient"));
        }
        for (String id : List.of("the_slumbering_omen:thelostchase", "the_slumbering_omen:thelostjumpscare", "the_slumbering_omen:thelostgrab")) {
            STOP_COMMANDS.put(id, List.of("/stopsound @a music", "/stopsound @a hostile the_slumbering_omen:newerlostscreech", "/stopsound @a hostile the_slumbering_omen:bossfightupdated", "/stopsound @a hostile the_slumbering_omen:aberrantnew", "/stopsound @a ambient"));
        }
        for (String id : List.of("the_slumbering_omen:theoverseerchase", "the_slumbering_omen:theoverseerchasephasetwo")) {
            STOP_COMMANDS.put(id, List.of("/stopsound @a music", "/stopsound @a hostile the_slumbering_omen:thelostscream", "/stopsound @a hostile the_slumbering_omen:overseeralarmsmall", "/stopsound @a hostile the_slumbering_omen:overseeralarmbig", "/stopsound @a hostile the_slumbering_omen:bossfightupdated", "/stopsound @a hostile the_slumbering_omen:annihilate", "/stopsound @a ambient"));
        }
        for (String id : List.of("the_slumbering_omen:vantablackchase", "the_slumbering_omen:vantablackchaserespawned", "the_slumbering_omen:vantablackchasephasetworespawned", "the_slumbering_omen:vantablackchasephasetwo")) {
            STOP_COMMANDS.put(id, List.of("/stopsound @a hostile the_slumbering_omen:vantablackscream", "/stopsound @a music the_slumbering_omen:ancientrampageloud", "/stopsound @a music the_slumbering_omen:ancientrampagelong", "/stopsound @a ambient"));
        }
        STOP_COMMANDS.put("the_slumbering_omen:glykarischase", List.of("/stopsound @a music the_slumbering_omen:everwinter", "/stopsound @a ambient"));
        STOP_COMMANDS.put("the_slumbering_omen:glykarisbrokenchase", List.of("/stopsound @a hostile the_slumbering_omen:glykarisscreamreal", "/stopsound @a music the_slumbering_omen:everwinter", "/stopsound @a music the_slumbering_omen:everwinterdesperation", "/stopsound @a ambient"));
        STOP_COMMANDS.put("the_slumbering_omen:tsopursuit", List.of("/stopsound @a music the_slumbering_omen:pursuittheme", "/stopsound @a music", "/stopsound @a ambient"));
        STOP_COMMANDS.put("the_slumbering_omen:distortedstalkerchase", List.of("/stopsound @a music the_slumbering_omen:starvetheme", "/stopsound @a ambient"));
        for (String id : List.of("the_slumbering_omen:kurakai", "the_slumbering_omen:kurakaichase", "the_slumbering_omen:makarovcombat", "the_slumbering_omen:cresaliacombat", "the_slumbering_omen:distortischase", "the_slumbering_omen:distortis")) {
            STOP_COMMANDS.put(id, List.of("/stopsound @a music", "/stopsound @a ambient"));
        }
        STOP_COMMANDS.put("the_slumbering_omen:nyctosisdistortchase", List.of("/stopsound @a music", "/stopsound @a ambient"));
        for (String id : List.of("the_slumbering_omen:snowfallen", "the_slumbering_omen:snowfalleninjured", "the_slumbering_omen:snowfallenspike", "the_slumbering_omen:snowfallendespawn")) {
            STOP_COMMANDS.put(id, List.of("/stopsound @a music the_slumbering_omen:blizzard", "/stopsound @a ambient the_slumbering_omen:snowfallenlong", "/stopsound @a ambient"));
        }
    }

    /**
     * Resolves the entity's type id and forwards only for server levels and listed types;
     * `stopForType` repeats the config and list lookups.
     */
    private void runStopSounds(Entity entity) {
        if (!(entity.f_19853_ instanceof ServerLevel level)) return;

        var typeKey = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (typeKey == null) return;

        if (!STOP_COMMANDS.containsKey(typeKey.toString())) return;

        stopForType(typeKey, level);
    }
}
