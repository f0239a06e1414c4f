/*
 * Builds the common Forge config spec that switches individual gameplay fixes on and off and tunes
 * spawn, chase, structure and block-breaking behaviour. One static initializer walks a single
 * Builder through nested sections in order: a flat block of fix toggles, then dimension
 * restrictions with an entity-ID list, then cooldown and chase-duration subsections, then
 * structure rarity, then block-breaking rules. Each define returns a typed handle stored in a
 * public final constant, and SPEC is built last so it contains every entry. String lists get their
 * defaults from lambdas and are validated element by element.
 */
package com.dornevo.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class DorneVoConfig {

    /**
     * Assigned last in the static block, after every section has been popped, so it is built from
     * the complete set of entries.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * All ten toggles in this block default to true and sit directly under the fixes section; the
     * NPC key is spelled NPCProtectionFix rather than camelCase like the others, so config files
     * must use that exact spelling.
     */
    public static final ForgeConfigSpec.BooleanValue PLAYER_STUCK_FIX;
    public static final ForgeConfigSpec.BooleanValue FROST_WALKER_FIX;
    public static final ForgeConfigSpec.BooleanValue MULTIPLAYER_FIX;
    public static final ForgeConfigSpec.BooleanValue TAINTEDSCAR_FIX;
    public static final ForgeConfigSpec.BooleanValue MANGLED_MOBS_FIX;
    public static final ForgeConfigSpec.BooleanValue SOUNDS_FIX;
    public static final ForgeConfigSpec.BooleanValue SHADOW_STEP_FIX;
    public static final ForgeConfigSpec.BooleanValue GUIDEBOOKS_FIX;
    public static final ForgeConfigSpec.BooleanValue NPC_PROTECTION_FIX;
    public static final ForgeConfigSpec.BooleanValue SOGGY_BLOCK_FIX;

    /**
     * Dimension-restriction group: two booleans, both defaulting to true, plus two string lists of
     * dimension and entity IDs, all stored under dimensionsRestriction.
     */
    public static final ForgeConfigSpec.BooleanValue      OMEN_SPAWN_FIX;
    public static final ForgeConfigSpec.BooleanValue      OMEN_ONLY_OVERWORLD;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> OMEN_DIMENSION_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> OMEN_ENTITY_IDS;

    /**
     * Cooldown group: disabled by default, with both second bounds starting at 0 and a two-entry
     * default entity list.
     */
    public static final ForgeConfigSpec.BooleanValue      SPAWN_COOLDOWN_ENABLED;
    public static final ForgeConfigSpec.IntValue          SPAWN_COOLDOWN_MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue          SPAWN_COOLDOWN_MAX_SECONDS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SPAWN_COOLDOWN_ENTITIES;

    /**
     * Chase-duration group: disabled by default, with maxDuration 0 and a one-entry default list.
     */
    public static final ForgeConfigSpec.BooleanValue      SPAWN_DURATION_ENABLED;
    public static final ForgeConfigSpec.IntValue          SPAWN_DURATION_MAX_SECONDS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SPAWN_DURATION_ENTITIES;

    /**
     * Structure group: disabled by default, with chance 1.0, a double limited to the 0.0..1.0
     * range.
     */
    public static final ForgeConfigSpec.BooleanValue      STRUCTURE_FREQUENCY_FIX;
    public static final ForgeConfigSpec.DoubleValue       STRUCTURE_CHANCE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> STRUCTURE_BIOME_BLACKLIST;

    /**
     * Block-breaking group: unlike the spawn and structure groups, its enabled toggle defaults to
     * true, as does alwaysBreakableEnabled.
     */
    public static final ForgeConfigSpec.BooleanValue      BLOCK_BREAKING_FIX;
    public static final ForgeConfigSpec.BooleanValue      BLOCK_BREAKING_ALWAYS_BREAKABLE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCK_BREAKING_WHITELIST;

    static {
        // One builder is shared by every section, so push and pop must stay balanced; each define
        // lands at whatever path the pushes currently open form.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Opens the fixes section; every toggle up to the matching pop is keyed as fixes.<name>.
        b.comment("Individual fix toggles.").push("fixes");

        PLAYER_STUCK_FIX = b.comment(
                "Replaces the original 3D-volume /fill with a Frost-Walker-style single floor layer. " +
                "Prevents players from being trapped inside solid blocks during entity pursuit. " +
                "Also fixes the block-update spam (lag) caused by rapid fill/remove cycles.")
                .define("playerStuckFix", true);

        FROST_WALKER_FIX = b.comment(
                "Ensures Frost Walker enchantment ice melts in all dimensions, " +
                "even in dark ones where low ambient light would normally keep it permanent.")
                .define("frostWalkerFix", true);

        MULTIPLAYER_FIX = b.comment("It just works - Steve Howard")
                .define("multiplayerFix", true);

        TAINTEDSCAR_FIX = b.comment(
                "Prevents taintedscar trigger entities from living in the world and causing constant FPS drops " +
                "and repeated block placement every tick. " +
                "Ceiling unknownmoss still fills correctly (~254 blocks per randomTick event). " +
                "Floor roofmatter converts one block per randomTick. " +
                "Blocks destroyed by the player stay destroyed permanently.")
                .define("taintedscarFix", true);

        MANGLED_MOBS_FIX = b.comment(
                "Makes TSO's 'Mangled Mobs' config option actually work.")
                .define("mangledMobsFix", true);

        SOUNDS_FIX = b.comment(
                "Stops TSO sounds when an entity dies or despawns. " +
                "Also suppresses vanilla music in TSO dimensions and during combat. " +
                "Additionally remaps TSO combat/chase music from the Ambient/Environment source to " +
                "the Music source, so Minecraft's built-in Music volume slider controls it (instead of the Ambient slider).")
                .define("soundsFix", true);

        SHADOW_STEP_FIX = b.comment(
                "Fixes the armor set bonus shadow step teleporting the player one block into the ground.")
                .define("shadowStepFix", true);

        GUIDEBOOKS_FIX = b.comment(
                "Fixes guidebooks not opening when right-clicking at air or while looking upward. " +
                "Also prevents the cursor from jumping to screen center when navigating between book pages.")
                .define("guidebooksFix", true);

        NPC_PROTECTION_FIX = b.comment(
                "Prevents hostile and neutral mobs from targeting TSO's non-aggressive entities: " +
                "named NPCs and all docile mob transport entities. " +
                "Player-initiated combat is unaffected.")
                .define("NPCProtectionFix", true);

        // Kept as a toggle independent of playerStuckFix, so either one can be enabled without the
        // other.
        SOGGY_BLOCK_FIX = b.comment(
                "Enable soggy-block cleanup and solidification. " +
                "Cleanup: dissolves soggy blocks back to water or lava on entity death, RMB right-click, " +
                "or the periodic sweep (every 10 s). " +
                "Solidification: makes soggy blocks solid for player physics " +
                "(prevents sinking through the floor placed by playerStuckFix).")
                .define("soggyBlockFix", true);

        b.pop(); // fixes

        // Keys inside this section, such as enabled, are scoped to dimensionsRestriction, which is
        // why the same enabled key can reappear under later sections.
        b.comment("Limits which dimensions certain TSO entities may spawn in.").push("dimensionsRestriction");

        OMEN_SPAWN_FIX = b.comment(
                "Enable spawn restriction for all entity IDs listed in restrictedEntities.")
                .define("enabled", true);

        OMEN_ONLY_OVERWORLD = b.comment(
                "When true, restricted entities may only spawn in minecraft:overworld. " +
                "The dimensionBlacklist option is ignored while this is active.")
                .define("onlyInOverworld", true);

        // defineListAllowEmpty takes the key as a one-element path list, a supplier for the
        // default and a per-element validator; an empty list is accepted, and any element that is
        // not a String fails validation.
        OMEN_DIMENSION_BLACKLIST = b.comment(
                "Dimension IDs where restricted entities cannot spawn. " +
                "Only active when onlyInOverworld = false.")
                .defineListAllowEmpty(List.of("dimensionBlacklist"),
                        () -> List.of("minecraft:the_nether", "minecraft:the_end", "twilightforest:twilight_forest", "aether:the_aether"),
                        o -> o instanceof String);

        // The default list also contains each ID used as a default by the cooldown list
        // (ts_ojumpscare, theslumberingomen) and by the chase-duration list (ts_ochase).
        OMEN_ENTITY_IDS = b.comment(
                "Entity type IDs to restrict to specific dimensions. " +
                "Defaults to all Omen entity IDs (all forms and states).")
                .defineListAllowEmpty(List.of("restrictedEntities"), () -> List.of(
                        "the_slumbering_omen:theslumberingomen",
                        "the_slumbering_omen:theslumberingomenchill",
                        "the_slumbering_omen:theslumberingomenexecute",
                        "the_slumbering_omen:ts_ochase",
                        "the_slumbering_omen:ts_orusher",
                        "the_slumbering_omen:tsopursuit",
                        "the_slumbering_omen:ts_owatching",
                        "the_slumbering_omen:ts_owatchingalt",
                        "the_slumbering_omen:tsowatchingalttwo",
                        "the_slumbering_omen:ts_owatchingglow",
                        "the_slumbering_omen:tsowatchingsit",
                        "the_slumbering_omen:tsowatchingsnooze",
                        "the_slumbering_omen:ts_owatchingillusion",
                        "the_slumbering_omen:to_sstalking",
                        "the_slumbering_omen:to_sstalkingglow",
                        "the_slumbering_omen:ts_ostalkingfreeze",
                        "the_slumbering_omen:ts_ostalkingglowfreeze",
                        "the_slumbering_omen:tsorythmstalk",
                        "the_slumbering_omen:tsostalklook",
                        "the_slumbering_omen:tsopassive",
                        "the_slumbering_omen:tsopassiveend",
                        "the_slumbering_omen:to_sillusion",
                        "the_slumbering_omen:tsopossess",
                        "the_slumbering_omen:tsodefend",
                        "the_slumbering_omen:tsositend",
                        "the_slumbering_omen:tsosnoozeend",
                        "the_slumbering_omen:tsofuku",
                        "the_slumbering_omen:ts_oofferwatcher",
                        "the_slumbering_omen:ts_otriggeroffer",
                        "the_slumbering_omen:ts_otriggerofferfake",
                        "the_slumbering_omen:ts_oofferwatcherfake",
                        "the_slumbering_omen:ts_ojumpscare",
                        "the_slumbering_omen:ts_ogriddy",
                        "the_slumbering_omen:ts_ocorrupt",
                        "the_slumbering_omen:to_savoid",
                        "the_slumbering_omen:skinwalkersteve",
                        "the_slumbering_omen:stalkinghide",
                        "the_slumbering_omen:opticstalker",
                        "the_slumbering_omen:fakewatcher",
                        "the_slumbering_omen:fakechaser",
                        "the_slumbering_omen:omenvillager",
                        "the_slumbering_omen:offerwatchedend",
                        "the_slumbering_omen:triggerofferend",
                        "the_slumbering_omen:to_skillanimals",
                        "the_slumbering_omen:tos_destroy_crops",
                        "the_slumbering_omen:to_sdestroytorches"
                ), o -> o instanceof String);

        b.pop(); // dimensionsRestriction

        // Two nested subsections follow, so their entries resolve to paths such as
        // spawnSettings.entitiesCooldown.enabled.
        b.comment("Controls how often and how long TSO's entities attacks/chases can happen.").push("spawnSettings");

        b.comment(
                "Limits attacks to one at a time and adds a waiting period between consecutive attacks. " +
                "Works in both singleplayer and multiplayer.")
                .push("entitiesCooldown");

        SPAWN_COOLDOWN_ENABLED = b.comment(
                "Enable the cooldown between attacks.")
                .define("enabled", false);

        // The range runs from 0 to Integer.MAX_VALUE, so a negative number of seconds fails
        // validation.
        SPAWN_COOLDOWN_MIN_SECONDS = b.comment(
                "Minimum wait time in seconds after an attack ends before a new one can begin. " +
                "Set to 0 for no extra wait - a new attack can start as soon as the previous one ends.")
                .defineInRange("minCooldown", 0, 0, Integer.MAX_VALUE);

        // Checked only against its own range and not against minCooldown, so a file with
        // minCooldown 30 and maxCooldown 10 still passes the spec's validation.
        SPAWN_COOLDOWN_MAX_SECONDS = b.comment(
                "Maximum wait time in seconds. " +
                "The actual cooldown is a random value between min and max. " +
                "Set to 0 for no extra wait - a new attack can start as soon as the previous one ends.")
                .defineInRange("maxCooldown", 0, 0, Integer.MAX_VALUE);

        // The key entitiesList is reused under fightChaseDuration; the two stay separate because
        // each sits inside its own pushed subsection.
        SPAWN_COOLDOWN_ENTITIES = b.comment(
                "Entity IDs that count as the start of an attack. " +
                "Add only entities that trigger a chase when they interact with the player. " +
                "While one of these is active, a new attack is blocked. " +
                "When the last one despawns, the cooldown timer starts.")
                .defineListAllowEmpty(List.of("entitiesList"), () -> List.of(
                        "the_slumbering_omen:ts_ojumpscare",
                        "the_slumbering_omen:theslumberingomen"
                ), o -> o instanceof String);

        b.pop(); // entitiesCooldown

        b.comment(
                "Sets a maximum time limit for active chases. When the time limit is reached, all listed entities are removed.")
                .push("fightChaseDuration");

        SPAWN_DURATION_ENABLED = b.comment(
                "Enable the maximum chase duration.")
                .define("enabled", false);

        SPAWN_DURATION_MAX_SECONDS = b.comment(
                "How long in seconds a chase can last before it is force-ended. " +
                "Set to 0 to use original TSO despawn timers with no extra limit.")
                .defineInRange("maxDuration", 0, 0, Integer.MAX_VALUE);

        SPAWN_DURATION_ENTITIES = b.comment(
                "Entity IDs to remove when the time limit is reached. " +
                "Add entities with 'chase' in their ID — these are the active chase/combat forms of TSO bosses.")
                .defineListAllowEmpty(List.of("entitiesList"), () -> List.of(
                        "the_slumbering_omen:ts_ochase"
                ), o -> o instanceof String);

        b.pop(); // fightChaseDuration

        b.pop(); // spawnSettings

        // Pushed straight under the root as a sibling of spawnSettings, since both spawnSettings
        // subsections and spawnSettings itself were popped just above.
        b.comment(
                "Controls how often TSO structures generate. Only applies to structures generated in minecraft:overworld. " +
                "TSO uses a custom placed-feature system: structures appear anywhere in the world, " +
                "self-despawn after a while and restore the terrain. " +
                "This option adds an extra rarity check at generation time.")
                .push("structuresSettings");

        STRUCTURE_FREQUENCY_FIX = b.comment(
                "Enable structure frequency control.")
                .define("enabled", false);

        // Worked example: a value of 0.5 lies inside 0.0..1.0 and is accepted, while 1.5 falls
        // outside the range and fails validation.
        STRUCTURE_CHANCE = b.comment(
                "Generation probability multiplier. " +
                "1.0 = default TSO frequency (no change), 0.5 = half as frequent, 0.1 = very rare, 0.0 = never generates.")
                .defineInRange("chance", 1.0, 0.0, 1.0);

        // The default names three vanilla water biomes; because empty lists are allowed, the list
        // can be cleared.
        STRUCTURE_BIOME_BLACKLIST = b.comment(
                "Biome IDs where TSO structures are completely blocked from generating, regardless of the chance setting.")
                .defineListAllowEmpty(List.of("biomesBlacklist"), () -> List.of(
                        "minecraft:river",
                        "minecraft:ocean",
                        "minecraft:frozen_ocean"
                ), o -> o instanceof String);

        b.pop(); // structuresSettings

        b.comment(
                "Controls how entities interact with blocks when TSO's 'Block Breaking' is off.")
                .push("blockBreaking");

        BLOCK_BREAKING_FIX = b.comment(
                "Enable block-breaking interception. " +
                "When TSO's blockBreaking=false, entities no longer destroy blocks to free themselves. " +
                "Instead they teleport near the nearest player after 2 seconds without movement. " +
                "Blocks listed in the whitelist are always destructible regardless of this setting. " +
                "Has no effect when TSO's blockBreaking option is true.")
                .define("enabled", true);

        BLOCK_BREAKING_ALWAYS_BREAKABLE = b.comment(
                "When true, entities can always destroy blocks on the whitelist even if Block Breaking is disabled. " +
                "When false the whitelist is ignored and all block destruction is blocked.")
                .define("alwaysBreakableEnabled", true);

        // Entries prefixed with # use Minecraft's tag notation (#forge:doors names a block tag),
        // the rest are plain block IDs; the validator only checks that each entry is a String, so
        // a malformed ID is not rejected by the spec.
        BLOCK_BREAKING_WHITELIST = b.comment(
                "Blocks or block tags that entities can always destroy regardless of the Block Breaking setting.")
                .defineListAllowEmpty(List.of("whitelist"), () -> List.of(
                        "#forge:doors",
                        "#forge:trapdoors",
                        "#forge:fence_gates",
                        "minecraft:cobweb",
                        "minecraft:sweet_berry_bush"
                ), o -> o instanceof String);

        b.pop(); // blockBreaking

        // Built after the last pop, with the builder back at the root, so every handle assigned
        // above belongs to this SPEC.
        SPEC = b.build();
    }
}
