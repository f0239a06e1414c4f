// Stand-in for Minecraft's UseOnContext: who used an item on a block, and in which level.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    private final Level level;
    private final Player player;

    /**
     * Ignores the hand, stack and hit, which Minecraft keeps for the clicked block and item.
     */
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.level = level;
        this.player = player;
    }

    public Level m_43725_() {
        return level;
    }

    public Player m_43723_() {
        return player;
    }
}
