// Stand-in for Minecraft's ServerPlayer: a player on the server with a connection and received chat.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    /** System (chat) messages sent to this player, in order. */
    public final List<Component> receivedMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    @Override
    public void m_213846_(Component message) {
        receivedMessages.add(message);
    }

    /** Breaking a block (ServerPlayerGameMode): BlockEvent.BreakEvent first; a cancelled break leaves the block. */
    public boolean destroyBlock(BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(f_19853_, pos, f_19853_.m_8055_(pos), this))) return false;
        return f_19853_.m_7471_(pos, false);
    }

    /** Right-click on a block: RightClickBlock first (cancelled: its result), else the held item's use on it. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, hit.m_82425_(), hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        return stack.m_41661_(new UseOnContext(f_19853_, this, hand, stack, hit));
    }

    /** Travel to another level (changeDimension): leaves the old one, joins the new, then PlayerChangedDimensionEvent. */
    public void changeDimension(ServerLevel destination) {
        ResourceKey<Level> from = f_19853_.m_46472_();
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        m_146912_();
        destination.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, destination.m_46472_()));
    }
}
