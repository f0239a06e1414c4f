/*
 * Sets up the mod and routes server events into fixes, each of which runs only while its config
 * switch is on. The constructor registers both configs, the packet channel and every listener. The
 * start phase of each server tick feeds BlockBreakingHelper. The end phase runs tasks handed to
 * queueTask, then the multiplayer effect sync, and every 200 ticks soggy block dissolution.
 * Removal and death handlers turn the entity's registry id into a "namespace:path" string; for
 * listed types they strip listed effects from nearby players, or lift grabbed players free. Other
 * handlers cancel block breaks, replay guide book use, and drop a player's key state on logout.
 */
package com.dornevo;

import com.dornevo.config.DorneVoClientConfig;
import com.dornevo.config.DorneVoConfig;
import com.dornevo.event.CombatLimiter;
import com.dornevo.event.OmenAttackCooldownHandler;
import com.dornevo.event.OmenSpawnHandler;
import com.dornevo.event.OmenStalkingLimiter;
import com.dornevo.event.SoggyBlockHandler;
import com.dornevo.event.SoundFix;
import com.dornevo.event.StuckEntityHandler;
import com.dornevo.event.TSONPCProtectionHandler;
import com.dornevo.event.TaintedScarHandler;
import com.dornevo.util.BlockBreakingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("dornevo")
public class DorneVo {

    private static final Logger LOGGER = LogManager.getLogger("DorneVo");

    /**
     * The queue is concurrent, so queueTask can be called from any thread; the tasks run on the
     * server thread in the END phase of a server tick.
     */
    private static final ConcurrentLinkedQueue<Runnable> TASK_QUEUE = new ConcurrentLinkedQueue<>();

    /**
     * The protocol version is "1", but both acceptance predicates return true, so a remote side
     * with any version string is accepted.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dornevo", "key_state"),
            () -> "1",
            s -> true,
            s -> true
    );

    /**
     * The configs and message id 0 are registered before any listener is added. Only enqueueIMC
     * goes on the mod event bus; the instance and all handler objects go on the game event bus.
     */
    public DorneVo() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DorneVoConfig.SPEC, "dornevo.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, DorneVoClientConfig.SPEC, "dornevo-client.toml");
        CHANNEL.registerMessage(0, KeyStateSyncPacket.class,
                KeyStateSyncPacket::encode,
                KeyStateSyncPacket::decode,
                KeyStateSyncPacket::handle);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::enqueueIMC);
        // Registering the instance subscribes every non-static @SubscribeEvent method below.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new SoundFix());
        MinecraftForge.EVENT_BUS.register(new OmenSpawnHandler());
        MinecraftForge.EVENT_BUS.register(new OmenStalkingLimiter());
        MinecraftForge.EVENT_BUS.register(new OmenAttackCooldownHandler());
        MinecraftForge.EVENT_BUS.register(new TSONPCProtectionHandler());
        MinecraftForge.EVENT_BUS.register(new CombatLimiter());
        MinecraftForge.EVENT_BUS.register(new StuckEntityHandler());
    }

    /**
     * Sends the blacklist message only when both mod ids are present, so running without either
     * mod sends nothing. The payload is a supplier of one class name string.
     */
    private void enqueueIMC(InterModEnqueueEvent event) {
        // Blacklist ImmediatelyFast's batching render layers from Dark Mode Everywhere's shader
        if (ModList.get().isLoaded("darkmodeeverywhere") && ModList.get().isLoaded("immediatelyfast")) {
            InterModComms.sendTo("darkmodeeverywhere", "dme-shaderblacklist",
                    () -> "net.raphimc.immediatelyfast.feature.batching.BatchingRenderLayers");
        }
    }

    /**
     * A task added while the queue is being drained waits for the next tick's drain, including a
     * task queued by another queued task.
     */
    public static void queueTask(Runnable task) {
        TASK_QUEUE.add(task);
    }

    // ====================================================================
    // Server tick
    // ====================================================================

    private long soggyPeriodicTick = 0;

    /**
     * Each tick raises this twice. START only passes a long taken from the server's primary level
     * to BlockBreakingHelper and returns, so all the work below happens once per tick, in END.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            BlockBreakingHelper.onServerTick(event.getServer().m_129783_().m_46467_());
            return;
        }

        // End phase: run queued tasks
        List<Runnable> tasks = new ArrayList<>();
        Runnable t;
        // The queue is emptied into a local list before anything runs, which bounds this tick's
        // work to the tasks present at this moment.
        while ((t = TASK_QUEUE.poll()) != null) {
            tasks.add(t);
        }
        for (Runnable task : tasks) {
            // Exceptions are logged and go no further, so one failing task cannot stop the rest, or
            // the cleanup below, from running.
            try {
                task.run();
            } catch (Exception e) {
                LOGGER.error("A queued task failed", e);
            }
        }

        // Both sync steps run every tick while the fix is enabled. Each step first resolves its
        // registry entries and does nothing if they are absent.
        if (DorneVoConfig.MULTIPLAYER_FIX.get()) {
            cleanupStunEffects(event.getServer());
            cleanupChainbladeHeat(event.getServer());
        }

        // Tick attack cooldown timers
        OmenAttackCooldownHandler.tick(event.getServer().m_129783_().m_46467_(), event.getServer());

        // Periodic soggy block dissolution (every 200 ticks = 10s)
        if (DorneVoConfig.SOGGY_BLOCK_FIX.get()) {
            // The counter only advances while the fix is enabled; turning the fix off freezes it
            // at its current value rather than resetting it.
            soggyPeriodicTick++;
            // Example: from 0, the 200th enabled tick reaches 200, resets to 0 and runs one pass,
            // so the pass repeats every 200 enabled ticks.
            if (soggyPeriodicTick >= 200) {
                soggyPeriodicTick = 0;
                // Every loaded level gets dissolveOldest with 200, then one dissolveAll call
                // around each of its players using the three-argument form with 32.
                for (ServerLevel level : event.getServer().m_129785_()) {
                    SoggyBlockHandler.dissolveOldest(level, 200);
                    for (ServerPlayer player : level.m_6907_()) {
                        SoggyBlockHandler.dissolveAll(level, player.m_20183_(), 32);
                    }
                }
            }
        }
    }

    // ====================================================================
    // Entity cleanup — player effects
    // ====================================================================

    private static final Set<String> EFFECT_CLEANUP_ENTITY_TYPES = Set.of(
            "the_slumbering_omen:ts_ochase",
            "the_slumbering_omen:ts_orusher",
            "the_slumbering_omen:tsopursuit",
            "the_slumbering_omen:darakuchase",
            "the_slumbering_omen:darakuyoink",
            "the_slumbering_omen:darakucarry",
            "the_slumbering_omen:thelostchase",
            "the_slumbering_omen:thelostjumpscare",
            "the_slumbering_omen:thelostgrab",
            "the_slumbering_omen:theoverseerchase",
            "the_slumbering_omen:theoverseerchasephasetwo",
            "the_slumbering_omen:vantablackchase",
            "the_slumbering_omen:vantablackchaserespawned",
            "the_slumbering_omen:vantablackchasephasetwo",
            "the_slumbering_omen:vantablackchasephasetworespawned",
            "the_slumbering_omen:glykarischase",
            "the_slumbering_omen:glykarisbrokenchase",
            "the_slumbering_omen:kurakaichase",
            "the_slumbering_omen:makarovcombat",
            "the_slumbering_omen:cresaliacombat",
            "the_slumbering_omen:distortis",
            "the_slumbering_omen:distortischase",
            "the_slumbering_omen:distortedstalkerchase",
            "the_slumbering_omen:nyctosisdistortchase",
            "the_slumbering_omen:snowfallen",
            "the_slumbering_omen:snowfalleninjured",
            "the_slumbering_omen:snowfallenspike",
            "the_slumbering_omen:snowfallendespawn",
            "the_slumbering_omen:theslumberingomen",
            "the_slumbering_omen:queen",
            "the_slumbering_omen:queenphaseone",
            "the_slumbering_omen:queenphasetwo"
    );

    /**
     * Kept as ids and resolved on each cleanup, so an effect that is not registered is skipped
     * rather than failing.
     */
    private static final List<ResourceLocation> ENTITY_PLAYER_EFFECTS = List.of(
            new ResourceLocation("the_slumbering_omen", "absolutedread"),
            new ResourceLocation("the_slumbering_omen", "veryverybadomen"),
            new ResourceLocation("the_slumbering_omen", "crushing_omen"),
            new ResourceLocation("the_slumbering_omen", "mash"),
            new ResourceLocation("the_slumbering_omen", "displaymash"),
            new ResourceLocation("the_slumbering_omen", "deepbleeding"),
            new ResourceLocation("the_slumbering_omen", "bleeding"),
            new ResourceLocation("the_slumbering_omen", "curseofradiance"),
            new ResourceLocation("the_slumbering_omen", "curseofgrounding"),
            new ResourceLocation("the_slumbering_omen", "frostbite"),
            new ResourceLocation("the_slumbering_omen", "potent_frostbite"),
            new ResourceLocation("the_slumbering_omen", "stun"),
            new ResourceLocation("the_slumbering_omen", "stunvulnerable"),
            new ResourceLocation("the_slumbering_omen", "markofthevoid"),
            new ResourceLocation("the_slumbering_omen", "exhaustion"),
            new ResourceLocation("the_slumbering_omen", "sleep"),
            new ResourceLocation("the_slumbering_omen", "darastunned"),
            // Vanilla effects
            new ResourceLocation("minecraft", "darkness"),
            new ResourceLocation("minecraft", "blindness")
    );

    /**
     * Runs only for server levels, and only for entities removed as KILLED or DISCARDED; any other
     * removal reason, or none, returns before any work.
     */
    @SubscribeEvent
    public void onEntityLeave(EntityLeaveLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        Entity.RemovalReason reason = event.getEntity().m_146911_();
        if (reason == null) return;
        if (reason != Entity.RemovalReason.KILLED && reason != Entity.RemovalReason.DISCARDED) return;

        // An entity type with no registry key is ignored. The key's string form matches the
        // "namespace:path" entries of the type set.
        ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (typeKey == null) return;
        String typeStr = typeKey.toString();

        // Soggy block dissolution
        if (DorneVoConfig.SOGGY_BLOCK_FIX.get() && SoggyBlockHandler.isSoggyEntity(typeStr)) {
            // Besides the spot where the entity was removed, the area around every player in the
            // level is processed too.
            SoggyBlockHandler.dissolveAll(level, event.getEntity().m_20183_());
            // Also dissolve around every player
            for (ServerPlayer player : level.m_6907_()) {
                SoggyBlockHandler.dissolveAll(level, player.m_20183_());
            }
        }

        // Entity effect cleanup
        if (DorneVoConfig.MULTIPLAYER_FIX.get() && EFFECT_CLEANUP_ENTITY_TYPES.contains(typeStr)) {
            // This runs independently of the soggy step above, so one entity can trigger both.
            runEffectCleanup(level, event.getEntity());
        }

        // Grab cleanup
        if (DorneVoConfig.MULTIPLAYER_FIX.get()
                && (typeStr.equals("the_slumbering_omen:darakucarry")
                || typeStr.equals("the_slumbering_omen:darakuyoink")
                || typeStr.equals("the_slumbering_omen:thelostgrab"))) {
            // Only these three grab types reach this step. A player whose m_20270_ value to the
            // removed entity is at most 4 is moved, keeping the first and third coordinates and
            // adding 1.0 to the second.
            Entity entity = event.getEntity();
            for (ServerPlayer player : level.m_6907_()) {
                if (player.m_20270_(entity) <= 4) {
                    player.m_6021_(player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_());
                }
            }
        }
    }

    /**
     * This repeats the soggy and effect steps of onEntityLeave for living deaths. An entity that
     * dies and is later removed as KILLED can reach both handlers. The check in runEffectCleanup
     * means a second pass only removes effects that are still present.
     */
    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        if (!(event.getEntity().f_19853_ instanceof ServerLevel level)) return;

        ResourceLocation typeKey = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (typeKey == null) return;
        String typeStr = typeKey.toString();

        // Soggy block dissolution
        if (DorneVoConfig.SOGGY_BLOCK_FIX.get() && SoggyBlockHandler.isSoggyEntity(typeStr)) {
            SoggyBlockHandler.dissolveAll(level, event.getEntity().m_20183_());
            for (ServerPlayer player : level.m_6907_()) {
                SoggyBlockHandler.dissolveAll(level, player.m_20183_());
            }
        }

        // The soggy step above depends only on its own switch; only the effect cleanup also needs
        // MULTIPLAYER_FIX.
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) return;
        if (!EFFECT_CLEANUP_ENTITY_TYPES.contains(typeStr)) return;
        runEffectCleanup(level, event.getEntity());
    }

    /**
     * Effects that cannot be resolved are dropped. The entity's box is enlarged with 64.0, and
     * each player whose position point lies inside it loses every listed effect it has. For
     * example, an entity spanning x 0 to 1 reaches players between x -64 and 65.
     */
    private static void runEffectCleanup(ServerLevel level, Entity entity) {
        List<MobEffect> effects = ENTITY_PLAYER_EFFECTS.stream()
                .map(rl -> ForgeRegistries.MOB_EFFECTS.getValue(rl))
                .filter(e -> e != null)
                .toList();
        // With none of the listed effects registered there is nothing to remove, so the player
        // scan is skipped.
        if (effects.isEmpty()) return;

        AABB box = entity.m_20191_().m_82400_(64.0);
        for (ServerPlayer player : level.m_6907_()) {
            if (!box.m_82393_(player.m_20185_(), player.m_20186_(), player.m_20189_())) continue;
            for (MobEffect effect : effects) {
                // Removal is attempted only for effects the player actually has.
                if (player.m_21023_(effect)) {
                    player.m_21195_(effect);
                }
            }
        }
    }

    // ====================================================================
    // Stun sync — remove darastunned only when stun score is 0
    // ====================================================================

    private static final ResourceLocation DARASTUNNED_RL =
            new ResourceLocation("the_slumbering_omen", "darastunned");

    /**
     * Each tick, a player with darastunned keeps it only while their "playerstunned" score is
     * above 0. If the level has no such objective, the score counts as 0 and the effect is
     * removed. A score of 3 keeps it; 0 or a negative score removes it.
     */
    private static void cleanupStunEffects(MinecraftServer server) {
        if (server == null) return;
        MobEffect darastunned = ForgeRegistries.MOB_EFFECTS.getValue(DARASTUNNED_RL);
        if (darastunned == null) return;

        for (ServerLevel level : server.m_129785_()) {
            Scoreboard sb = level.m_6188_();
            Objective stunObj = sb.m_83477_("playerstunned");

            for (ServerPlayer player : level.m_6907_()) {
                if (!player.m_21023_(darastunned)) continue;
                int stunScore = stunObj != null
                        ? sb.m_83471_(player.m_6302_(), stunObj).m_83400_()
                        : 0;
                if (stunScore <= 0) {
                    player.m_21195_(darastunned);
                }
            }
        }
    }

    // ====================================================================
    // Chainblade heat sync
    // ====================================================================

    private static final ResourceLocation OVERHEATONE_RL =
            new ResourceLocation("the_slumbering_omen", "overheatone");
    private static final ResourceLocation CHAINBLADE_RL =
            new ResourceLocation("the_slumbering_omen", "chainblade");

    /**
     * Needs both the effect and the item to resolve, otherwise it returns at once. Every player in
     * every level who has the effect loses it if no stack of that item is found by
     * hasChainbladeInInventory.
     */
    private static void cleanupChainbladeHeat(MinecraftServer server) {
        if (server == null) return;
        MobEffect overheatOne = ForgeRegistries.MOB_EFFECTS.getValue(OVERHEATONE_RL);
        if (overheatOne == null) return;
        Item chainblade = ForgeRegistries.ITEMS.getValue(CHAINBLADE_RL);
        if (chainblade == null) return;

        for (ServerLevel level : server.m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) {
                if (!player.m_21023_(overheatOne)) continue;
                // If player doesn't have a chainblade, remove the effect
                if (!hasChainbladeInInventory(player, chainblade)) {
                    player.m_21195_(overheatOne);
                }
            }
        }
    }

    /**
     * Scans the inventory's three stack lists in order and returns on the first non-empty stack
     * whose item is the same object as the registry's chainblade; a stack of any count qualifies.
     */
    private static boolean hasChainbladeInInventory(ServerPlayer player, Item chainblade) {
        Inventory inv = player.m_150109_();
        for (ItemStack stack : inv.f_35974_) {
            if (!stack.m_41619_() && stack.m_41720_() == chainblade) return true;
        }
        for (ItemStack stack : inv.f_35975_) {
            if (!stack.m_41619_() && stack.m_41720_() == chainblade) return true;
        }
        for (ItemStack stack : inv.f_35976_) {
            if (!stack.m_41619_() && stack.m_41720_() == chainblade) return true;
        }
        return false;
    }

    // ====================================================================
    // Block break interception (SOGGY_BLOCK_FIX + TAINTEDSCAR_FIX)
    // ====================================================================

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // The id can be null, and both steps below test for that before use.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_());

        // Prevent non-creative players from breaking soggy blocks
        if (DorneVoConfig.SOGGY_BLOCK_FIX.get()
                && !event.getPlayer().m_7500_()
                && id != null && SoggyBlockHandler.isSoggyBlock(id)) {
            // Cancelling here does not stop the marking step below, which can still run for the
            // same event.
            event.setCanceled(true);
        }

        // Taintedscar cleanup tracking
        if (DorneVoConfig.TAINTEDSCAR_FIX.get()
                && id != null
                && "the_slumbering_omen".equals(id.m_135827_())
                && "unknownmoss".equals(id.m_135815_())
                && event.getLevel() instanceof ServerLevel sl) {
            // Only the exact block id checked above, broken in a server level, has its position
            // recorded.
            TaintedScarHandler.markPlayerBroken(sl, event.getPos());
        }
    }

    // ====================================================================
    // Guide book right-click (GUIDEBOOKS_FIX)
    // ====================================================================

    private static final Set<String> BOOK_ITEM_PATHS = Set.of("grimoireofire", "bookofinfusions", "beastiary");

    /**
     * Server side only: when m_5776_ is true the handler returns. Only the three listed book paths
     * in that namespace are handled. The book's m_6225_ is called with a hit result built at the
     * player's own position and block. The event is then cancelled with SUCCESS, so the normal
     * right-click use of the item does not run as well.
     */
    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!DorneVoConfig.GUIDEBOOKS_FIX.get()) return;

        Level level = event.getLevel();
        if (level.m_5776_()) return;

        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack stack = player.m_21120_(hand);

        Item item = stack.m_41720_();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null || !"the_slumbering_omen".equals(id.m_135827_())) return;
        if (!BOOK_ITEM_PATHS.contains(id.m_135815_())) return;

        BlockPos pos = player.m_20183_();
        // Nothing is hit: the hit result uses the player's position, the block the player stands
        // in, and Direction.UP as its face.
        BlockHitResult fakeHit = new BlockHitResult(
                new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()),
                Direction.UP, pos, false);

        item.m_6225_(new UseOnContext(level, player, hand, stack, fakeHit));
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    // ====================================================================
    // Block right-click — dissolve soggy blocks on player interaction
    // ====================================================================

    @SubscribeEvent
    public void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!DorneVoConfig.SOGGY_BLOCK_FIX.get()) return;
        // Only server levels are processed, and the event is never cancelled, so the normal click
        // still goes ahead.
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockPos clickPos = event.getPos();
        BlockState state = level.m_8055_(clickPos);
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());

        // The task captures this level and position, so the dissolve acts on them even if the
        // player has moved by the time the task runs.
        if (id != null && SoggyBlockHandler.isSoggyBlock(id)) {
            // Dissolve at the end of the current server tick
            queueTask(() -> SoggyBlockHandler.dissolveAll(level, clickPos));
        }
    }

    // ====================================================================
    // Level unload — clear soggy block registry
    // ====================================================================

    @SubscribeEvent
    public void onLevelUnload(LevelEvent.Unload event) {
        // Clears the registry of each server level as it unloads; client levels are ignored.
        if (event.getLevel() instanceof ServerLevel sl) {
            SoggyBlockHandler.clearRegistry(sl);
        }
    }

    // ====================================================================
    // Player logout — clean up key state
    // ====================================================================

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Removes the player's entry so departed players leave nothing behind in the map; a
            // later lookup for this UUID then reports no keys down.
            KeyStateTracker.remove(sp.m_20148_());
        }
    }
}
