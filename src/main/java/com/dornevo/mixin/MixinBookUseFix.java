/*
 * Runs at the start of the base Item in-air use method for every item, but acts only for three
 * book items in the the_slumbering_omen namespace when GUIDEBOOKS_FIX is on. For those, it calls
 * the item's use-on method with a made-up block hit at the player and cancels the original method.
 */
package com.dornevo.mixin;

import com.dornevo.config.DorneVoConfig;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class MixinBookUseFix {

    /**
     * Matched against the registry path alone; the namespace is checked separately.
     */
    private static final Set<String> BOOK_ITEM_PATHS = Set.of(
            "grimoireofire",
            "bookofinfusions",
            "beastiary"
    );

    @Inject(method = "m_7203_", at = @At("HEAD"), cancellable = true, remap = false)
    private void useInAir(Level level, Player player, InteractionHand hand,
                          CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        // Read on every call, so toggling takes effect without restart; when off, every item keeps
        // its normal behavior.
        if (!DorneVoConfig.GUIDEBOOKS_FIX.get()) return;
        // The cast through Object is needed because this class is not an Item at compile time; an
        // unregistered item gives null and returns early.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey((Item) (Object) this);
        if (id == null || !"the_slumbering_omen".equals(id.m_135827_())) return;
        if (!BOOK_ITEM_PATHS.contains(id.m_135815_())) return;

        // Route the in-air use through useOn with a fake hit at the player's position.
        BlockPos pos = player.m_20183_();
        // The hit uses the block at the player's feet, facing UP, with the inside flag false.
        BlockHitResult fakeHit = new BlockHitResult(
                new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()),
                Direction.UP, pos, false);
        UseOnContext ctx = new UseOnContext(level, player, hand, player.m_21120_(hand), fakeHit);
        ((Item) (Object) this).m_6225_(ctx);
        // The use-on result is discarded; setting the return value cancels the original method and
        // returns the stack now in hand.
        cir.setReturnValue(InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_()));
    }
}
