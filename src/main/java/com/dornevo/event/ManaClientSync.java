/*
 * Regenerates mana on the client. On the END phase of each client tick, it raises the "mana"
 * double in the persistent data of f_91074_ by 1 while it is below a cap chosen from the worn
 * armour. In the same pass it lowers "magicheld" by 1 while that is above 1. The first tick that
 * passes the guards calls loadItems, which resolves the armour items from the the_slumbering_omen
 * namespace into static fields. getManaCap then compares the four equipment slots against each
 * set.
 */
package com.dornevo.event;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "dornevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ManaClientSync {

    private static final String NS = "the_slumbering_omen";

    /**
     * These stay null until loadItems runs. Each tick calls loadItems before getManaCap reads
     * them.
     */
    private static Item snowfallenBoots, snowfallenLegs, snowfallenChest, snowfallenHelm;
    private static Item vantaBoots, vantaLegs, vantaChest, vantaHelm;
    private static Item voicBoots, voicLegs, voicChest, voicHelm;
    private static Item radiantChest;
    private static Item amethystBoots, amethystLegs, amethystChest, amethystHelm;
    private static Item darakuBoots, darakuLegs, darakuChest, darakuHelm;
    private static Item followerBoots, followerLegs, followerChest, followerHelm;

    /**
     * Set after all lookups finish, so the item registry is read on the first call only.
     */
    private static boolean itemsLoaded = false;

    private static void loadItems() {
        if (itemsLoaded) return;
        snowfallenBoots  = tso("snowfallendarmor_boots");
        snowfallenLegs   = tso("snowfallendarmor_leggings");
        snowfallenChest  = tso("snowfallendarmor_chestplate");
        snowfallenHelm   = tso("snowfallendarmor_helmet");
        vantaBoots       = tso("vantaarmormage_boots");
        vantaLegs        = tso("vantaarmormage_leggings");
        vantaChest       = tso("vantaarmormage_chestplate");
        vantaHelm        = tso("vantaarmormage_helmet");
        voicBoots        = tso("voicclothmage_boots");
        voicLegs         = tso("voicclothmage_leggings");
        voicChest        = tso("voicclothmage_chestplate");
        voicHelm         = tso("voicclothmage_helmet");
        radiantChest     = tso("radiantvoidcloth_chestplate");
        amethystBoots    = tso("amethystrobes_boots");
        amethystLegs     = tso("amethystrobes_leggings");
        amethystChest    = tso("amethystrobes_chestplate");
        amethystHelm     = tso("amethystrobes_helmet");
        darakuBoots      = tso("darakumagegear_boots");
        darakuLegs       = tso("darakumagegear_leggings");
        darakuChest      = tso("darakumagegear_chestplate");
        darakuHelm       = tso("darakumagegear_helmet");
        followerBoots    = tso("followermagegear_boots");
        followerLegs     = tso("followermagegear_leggings");
        followerChest    = tso("followermagegear_chestplate");
        followerHelm     = tso("followermagegear_helmet");
        itemsLoaded = true;
    }

    // Falls back to the air item when the item is not registered
    private static Item tso(String path) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(NS, path));
        return item != null ? item : Items.f_41852_;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (mc.m_91104_()) return;

        loadItems();

        // The tag is changed in place, so the written values are what the next tick reads back.
        CompoundTag nbt = mc.f_91074_.getPersistentData();
        double mana = nbt.m_128459_("mana");
        double cap  = getManaCap(mc.f_91074_);

        // Adds a flat 1 with no clamp, so a value just under the cap can pass it. Mana of 199.5
        // with a cap of 200 becomes 200.5 and then stops rising. If the cap falls after armour is
        // taken off, mana above the new cap is not reduced.
        if (mana < cap) nbt.m_128347_("mana", mana + 1.0);

        double magicheld = nbt.m_128459_("magicheld");
        // Counts down by 1 per tick and stops at a value above 0 and at most 1. For example, 3.5
        // goes to 2.5, then 1.5, then 0.5 and stays there. A value of 1.0 or less is never
        // changed.
        if (magicheld > 1.0) nbt.m_128347_("magicheld", magicheld - 1.0);
    }

    /**
     * Checks the sets in order and returns the first full match, or 200 when no set is complete.
     * The voic boots, leggings and helmet appear in two sets: worn with radiantChest they give
     * 300, and with voicChest they give 280.
     */
    private static double getManaCap(Player player) {
        Item feet  = player.m_6844_(EquipmentSlot.FEET).m_41720_();
        Item legs  = player.m_6844_(EquipmentSlot.LEGS).m_41720_();
        Item chest = player.m_6844_(EquipmentSlot.CHEST).m_41720_();
        Item head  = player.m_6844_(EquipmentSlot.HEAD).m_41720_();

        if (isFullSet(feet, legs, chest, head, snowfallenBoots, snowfallenLegs, snowfallenChest, snowfallenHelm))
            return 320.0;
        if (isFullSet(feet, legs, chest, head, vantaBoots, vantaLegs, vantaChest, vantaHelm))
            return 320.0;
        if (isFullSet(feet, legs, chest, head, voicBoots, voicLegs, radiantChest, voicHelm))
            return 300.0;
        if (isFullSet(feet, legs, chest, head, amethystBoots, amethystLegs, amethystChest, amethystHelm))
            return 280.0;
        if (isFullSet(feet, legs, chest, head, voicBoots, voicLegs, voicChest, voicHelm))
            return 280.0;
        if (isFullSet(feet, legs, chest, head, darakuBoots, darakuLegs, darakuChest, darakuHelm))
            return 280.0;
        if (isFullSet(feet, legs, chest, head, followerBoots, followerLegs, followerChest, followerHelm))
            return 240.0;
        return 200.0;
    }

    private static boolean isFullSet(Item feet, Item legs, Item chest, Item head,
                                     Item reqFeet, Item reqLegs, Item reqChest, Item reqHead) {
        // Compares Item references with ==, and all four slots must match. Three pieces of a set
        // plus an unrelated fourth give the default cap.
        return feet == reqFeet && legs == reqLegs && chest == reqChest && head == reqHead;
    }
}
