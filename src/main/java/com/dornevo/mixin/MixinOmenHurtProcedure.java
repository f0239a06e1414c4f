/*
 * Takes over the Omen hurt procedure while MULTIPLAYER_FIX is on, cancelling the original at its
 * head. If a player stands near the hit position on a ServerLevel, the hurt entity is queued for
 * m_146870_ and a ts_ochase entity is spawned there. On a one-in-five roll, a queued task also
 * clears fence, fence gate and Blocks.f_50183_ blocks in a cube around that position.
 * REMOVAL_QUEUED is shared by all calls and keeps an entity from being queued and chased twice
 * before its task runs. Every non-null entity ends with m_20334_(0, 0.6, 0).
 */
package com.dornevo.mixin;

import com.dornevo.DorneVo;
import com.dornevo.config.DorneVoConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces TheslumberingomenEntityIsHurtProcedure.execute().
 *  Entity removal and nearby block removal are deferred to a queued task.
 *  Chase entity creation is skipped if the entity type is missing.
 */
@Mixin(targets = "net.mcreator.theslumberingomen.procedures.TheslumberingomenEntityIsHurtProcedure",
        remap = false)
public class MixinOmenHurtProcedure {

    /**
     * Hurt entities whose removal is queued and not yet run, so a second hurt before the tick
     * spawns no second chase.
     */
    private static final Set<Entity> REMOVAL_QUEUED = new HashSet<>();

    /**
     * After ci.cancel() the original body never runs.
     */
    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true, remap = false)
    private static void safeExecute(LevelAccessor world, double x, double y, double z,
                                    Entity entity, CallbackInfo ci) {
        // With the flag off it returns before cancelling, so the original runs unchanged.
        if (!DorneVoConfig.MULTIPLAYER_FIX.get()) return;
        ci.cancel();
        if (entity == null) return;

        Vec3 center = new Vec3(x, y, z);
        // Any entity that is a Player counts; the box is a zero-size box at (x, y, z) passed
        // through m_82400_(4).
        List<Entity> nearbyPlayers = world.m_6443_(Entity.class,
                new AABB(center, center).m_82400_(4),
                e -> e instanceof Player || e instanceof ServerPlayer);

        // Needs a nearby player, a ServerLevel and no removal already queued for the entity.
        // Otherwise only the velocity change at the end runs.
        if (!nearbyPlayers.isEmpty() && world instanceof ServerLevel level && REMOVAL_QUEUED.add(entity)) {
            DorneVo.queueTask(() -> {
                // Leaves the set before the check so a later hurt can queue it again.
                REMOVAL_QUEUED.remove(entity);
                if (!entity.m_213877_()) entity.m_146870_();
            });

            EntityType<?> chaseType = ForgeRegistries.ENTITY_TYPES.getValue(
                    new ResourceLocation("the_slumbering_omen", "ts_ochase"));
            // A null type or a null from m_20615_ skips only the spawn; the removal stays queued.
            if (chaseType != null) {
                Entity chase = chaseType.m_20615_(level);
                if (chase != null) {
                    chase.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360F, 0F);
                    if (chase instanceof Mob mob) {
                        mob.m_6518_(level, level.m_6436_(new BlockPos(x, y, z)),
                                MobSpawnType.MOB_SUMMONED, null, null);
                    }
                    level.m_7967_(chase);
                }
            }

            // Rolled only inside this branch, so this is a 20% chance per hurt that queued a
            // removal.
            if (Math.random() < 0.2) {
                // Floor rather than a cast: x = -0.5 gives -1, the block that actually contains
                // the point.
                final int bx = (int) Math.floor(x), by = (int) Math.floor(y), bz = (int) Math.floor(z);
                DorneVo.queueTask(() -> {
                    // Inclusive corners 3 blocks out each way give 7 × 7 × 7 = 343 positions, read
                    // when the task runs, not now.
                    for (BlockPos pos : BlockPos.m_121976_(bx - 3, by - 3, bz - 3, bx + 3, by + 3, bz + 3)) {
                        Block block = level.m_8055_(pos).m_60734_();
                        if (block instanceof FenceBlock || block instanceof FenceGateBlock || block == Blocks.f_50183_) {
                            level.m_7471_(pos, false);
                        }
                    }
                });
            }
        }

        // Runs on every path past the null check, including when a removal was just queued, and
        // before any queued task.
        entity.m_20334_(0, 0.6, 0);
    }
}
