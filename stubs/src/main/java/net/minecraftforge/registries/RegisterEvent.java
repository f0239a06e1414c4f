// Stand-in for Forge's RegisterEvent: fired once per registry; puts each supplied object into that registry.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/**
 * Holds only an IForgeRegistry; Forge's RegisterEvent can also wrap a vanilla registry, which this
 * stub cannot.
 */
public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.getRegistryKey();
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
        if (!registryKey.equals(registry.getRegistryKey())) return;
        T value = valueSupplier.get();
        if (value == null) {
            throw new NullPointerException("Can not register a null-object to the registry " + registryKey.m_135782_() + " as " + name);
        }
        ((IForgeRegistry<T>) registry).register(name, value);
    }
}
