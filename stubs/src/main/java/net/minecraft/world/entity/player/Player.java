// Stand-in for Minecraft's Player: name, inventory-backed equipment, game mode, touching nearby entities, and right-click in the air.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    protected GameType gameType = GameType.SURVIVAL;

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void setGameMode(GameType gameType) {
        this.gameType = gameType;
    }

    public boolean m_7500_() {
        return gameType == GameType.CREATIVE;
    }

    public boolean m_5833_() {
        return gameType == GameType.SPECTATOR;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public String m_6302_() {
        return name;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    @Override
    public void m_8119_() {
        // Minecraft's player tick also fires the pre-tick event first and does much more. Here
        // only the movement step and the post-tick event run.
        m_8107_();
        ForgeEventFactory.onPlayerPostTick(this);
    }

    /** Movement step: a non-spectator touches every entity its slightly grown box meets. */
    public void m_8107_() {
        if (f_19853_ == null || m_5833_() || m_213877_()) return;
        AABB box = m_20191_().m_82377_(1.0, 0.5, 1.0);
        for (Entity entity : f_19853_.m_6249_(this, box, e -> !e.m_213877_())) {
            m_36277_(entity);
        }
    }

    private void m_36277_(Entity entity) {
        entity.m_6123_(this);
    }

    /** Right-click in the air: RightClickItem first (cancelled: its result), else the held item's use. */
    public InteractionResult useItem(InteractionHand hand) {
        // Minecraft does this in its game mode class, which also passes for spectators and for
        // items on cooldown and puts the returned stack into the hand. Here only the result comes
        // back.
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(this, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        return m_21120_(hand).m_41682_(f_19853_, this, hand).getResult();
    }
}
