/*
 * Takes over the Daraku hurt procedure while MULTIPLAYER_FIX is on, cancelling the original at its
 * head and doing the work itself. On a rare roll it queues two fill commands around the hurt
 * entity. When a player is the source or is found near the hit position, it queues the entity for
 * m_146870_ and, on a ServerLevel, spawns a darakuchase entity at (x, y, z). REMOVAL_QUEUED is
 * shared by every call and holds each entity from the time its task is queued until that task
 * runs, so repeated hurts in between spawn one chase.
 */
package com.dornevo.mixin;

import com.dornevo.DorneVo;
import com.dornevo.config.DorneVoConfig;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces DarakuEntityIsHurtProcedure.execute().
 *
 * Runs only on a ServerLevel, guards against null entities, and defers block
 * destruction and entity removal to a queued task.
 */
@Mixin(targets = "net.mcreator.theslumberingomen.procedures.DarakuEntityIsHurtProcedure", remap = false)
public class MixinDarakuHurtProcedure {

    /**
     * Hurt entities whose removal is queued and not yet run, so a second hurt before the tick
     * spawns no second chase.
     */
    private static final Set<Entity> REMOVAL_QUEUED = new HashSet<>();

    /**
     * Cancellable HEAD injection: after ci.cancel() none of the original body runs, so everything
     * the procedure did must be done here.
     */
    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true, remap = false)
    private static void safeExecute(LevelAccessor world, double x, double y, double z,
                                    Entity entity, Entity sourceentity, CallbackInfo ci) {
        // With the flag off it returns before cancelling, so the original procedure runs
        // unchanged; cancelling before the null check means null inputs also skip the original.
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) return;
        ci.cancel();


        if (entity == null || sourceentity == null) return;

        // About one call in twenty (0.05) queues the fills.
        if (Math.random() < 0.05) {
            if (world instanceof ServerLevel serverLevel && entity.m_20194_() != null) {
                // The stack is built now, so the queued commands use the values taken at hurt
                // time, not those at the time the task runs.
                CommandSourceStack css = new CommandSourceStack(
                        CommandSource.f_80164_,
                        entity.m_20182_(),
                        entity.m_20155_(),
                        serverLevel,
                        4,
                        entity.m_7755_().getString(),
                        entity.m_5446_(),
                        serverLevel.m_7654_(),
                        entity);

                DorneVo.queueTask(() -> {
                    // Both commands share one try: if the first throws, the second is skipped and
                    // the exception is dropped.
                    try {
                        // Replaces a 5×4×5 box (x and z −2..2, y −1..2) with air in destroy mode,
                        // then a 7×4×7 box (x and z −3..3, y 0..3), relative to the stack's
                        // position.
                        serverLevel.m_7654_().m_129892_().m_230957_(css, "/fill ~2 ~-1 ~2 ~-2 ~2 ~-2 air destroy");
                        serverLevel.m_7654_().m_129892_().m_230957_(css, "/fill ~3 ~0 ~3 ~-3 ~3 ~-3 air destroy");
                    } catch (Exception ignored) {}
                });
            }
        }

        // Short-circuits: a Player source skips both world queries; otherwise a match from either
        // query in the box built from (x, y, z) and 10, 10, 10 counts.
        boolean playerNearby = (sourceentity instanceof Player || sourceentity instanceof ServerPlayer)
                || !world.m_6443_(Player.class, AABB.m_165882_(new Vec3(x, y, z), 10, 10, 10),
                        e -> true).isEmpty()
                || !world.m_6443_(ServerPlayer.class, AABB.m_165882_(new Vec3(x, y, z), 10, 10, 10),
                        e -> true).isEmpty();

        // add returns false for an entity already waiting, so a second hurt before the task runs
        // queues nothing and spawns no chase; add is only tried when a player is near.
        if (playerNearby && REMOVAL_QUEUED.add(entity)) {
            DorneVo.queueTask(() -> {
                // Leaves the set before the check so a later hurt can queue it again.
                REMOVAL_QUEUED.remove(entity);
                if (!entity.m_213877_()) entity.m_146870_();
            });

            // Only the chase spawn needs a ServerLevel; the removal above is queued on any level.
            if (world instanceof ServerLevel level) {
                EntityType<?> chaseType = ForgeRegistries.ENTITY_TYPES.getValue(
                        new ResourceLocation("the_slumbering_omen", "darakuchase"));
                // A null type or a null from m_20615_ skips only the spawn; the removal stays
                // queued.
                if (chaseType != null) {
                    Entity chase = chaseType.m_20615_(level);
                    if (chase != null) {
                        // The fourth argument is a random value scaled by 360.0F, so 0.25 gives
                        // 90.
                        chase.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360.0F, 0.0F);
                        // m_6518_ runs only for Mob instances, before the chase is passed to
                        // m_7967_.
                        if (chase instanceof Mob mob) {
                            mob.m_6518_(level, level.m_6436_(new BlockPos(x, y, z)),
                                    MobSpawnType.MOB_SUMMONED, null, null);
                        }
                        level.m_7967_(chase);
                    }
                }
            }
        }
    }
}
