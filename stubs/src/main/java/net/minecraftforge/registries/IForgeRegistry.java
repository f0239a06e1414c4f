// Stand-in for Forge's IForgeRegistry: names to objects and back, for what was registered.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation name, V value);

    boolean containsKey(ResourceLocation name);

    V getValue(ResourceLocation name);

    ResourceLocation getKey(V value);
}
