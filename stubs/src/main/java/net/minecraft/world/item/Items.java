// Stand-in for Minecraft's Items: the vanilla items the mod uses, with their ids.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Items {
    /** Every item below by its id, for the item registry to take over. */
    public static final Map<ResourceLocation, Item> REGISTERED = new LinkedHashMap<>();

    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));

    private Items() {
    }

    private static Item register(String path, Item item) {
        REGISTERED.put(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
