// Stand-in for The Slumbering Omen's guide books: using one on a block opens the book for the player.
package net.mcreator.theslumberingomen.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class GuideBookItem extends Item {
    public record Opening(String book, Player player) {}

    /** Books opened on the server, each sent to its player's client as a menu. */
    public static final List<Opening> OPENED = new ArrayList<>();

    /** Plain uses in the air (the book's own right-click), by book. */
    public static final List<Opening> USED = new ArrayList<>();

    private final String book;

    public GuideBookItem(String book) {
        super(new Item.Properties());
        this.book = book;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        USED.add(new Opening(book, player));
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        if (player == null) return InteractionResult.PASS;
        if (!context.m_43725_().m_5776_()) OPENED.add(new Opening(book, player));
        return InteractionResult.SUCCESS;
    }
}
