// Stand-in for The Slumbering Omen's guide books: using one on a block opens the book; in the air they keep Item's use.
package net.mcreator.theslumberingomen.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class GuideBookItem extends Item {
    public record Opening(String book, Player player) {}

    /** Books opened by a use on a block, on either side (the server's are sent to the player's client as a menu). */
    public static final List<Opening> OPENED = new ArrayList<>();

    private final String book;

    public GuideBookItem(String book) {
        super(new Item.Properties());
        this.book = book;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        if (player == null) return InteractionResult.PASS;
        OPENED.add(new Opening(book, player));
        return InteractionResult.SUCCESS;
    }
}
