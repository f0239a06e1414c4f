// Stand-in for The Slumbering Omen's item registry: guide books, chainblade, framed photo and mage armour.
package net.mcreator.theslumberingomen.init;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.theslumberingomen.TheSlumberingOmenMod;
import net.mcreator.theslumberingomen.item.GuideBookItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheSlumberingOmenModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, TheSlumberingOmenMod.MODID);
    public static final Map<String, RegistryObject<Item>> BY_NAME = new LinkedHashMap<>();

    private static final String[] BOOKS = {"grimoireofire", "bookofinfusions", "beastiary"};
    private static final String[] ARMOR_SETS = {"snowfallendarmor", "vantaarmormage", "voicclothmage", "amethystrobes",
            "darakumagegear", "followermagegear"};
    private static final String[] ARMOR_PIECES = {"helmet", "chestplate", "leggings", "boots"};
    private static final String[] PLAIN = {"chainblade", "framedphotoo", "radiantvoidcloth_chestplate"};

    static {
        for (String book : BOOKS) BY_NAME.put(book, REGISTRY.register(book, () -> new GuideBookItem(book)));
        for (String set : ARMOR_SETS) {
            // Armour pieces are plain Items in this stub, with no armour slot or defence, while
            // the mod makes them armour items.
            for (String piece : ARMOR_PIECES) plain(set + "_" + piece);
        }
        for (String name : PLAIN) plain(name);
    }

    private static void plain(String name) {
        BY_NAME.put(name, REGISTRY.register(name, () -> new Item(new Item.Properties())));
    }

    /** The registered item, or null when it is not (yet) registered. */
    public static Item get(String name) {
        RegistryObject<Item> item = BY_NAME.get(name);
        return item != null && item.isPresent() ? item.get() : null;
    }
}
